/*
 * Lists mobile network generations, from an unknown value through 4G.
 */
package com.lorlator.safe.net;

public enum MobileNetworkType {
    NET_UNKONWN,
    NET_2_G,
    NET_3_G,
    NET_4_G
}
