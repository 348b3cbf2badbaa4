/*
 * Pairs each constant with the matching TelephonyManager network-type code, for example TYPE_LTE
 * with NETWORK_TYPE_LTE.
 */
package com.lorlator.safe.net;

import android.telephony.TelephonyManager;

public enum TelephonyNetType {
    TYPE_UNKOWN(TelephonyManager.NETWORK_TYPE_UNKNOWN),
    TYPE_GRPS(TelephonyManager.NETWORK_TYPE_GPRS),
    TYPE_EDGE(TelephonyManager.NETWORK_TYPE_EDGE),
    TYPE_UMTS(TelephonyManager.NETWORK_TYPE_UMTS),
    TYPE_CDMA(TelephonyManager.NETWORK_TYPE_CDMA),
    TYPE_EVDO_0(TelephonyManager.NETWORK_TYPE_EVDO_0),
    TYPE_EVDO_A(TelephonyManager.NETWORK_TYPE_EVDO_A),
    TYPE_1xRTT(TelephonyManager.NETWORK_TYPE_1xRTT),
    TYPE_HSDPA(TelephonyManager.NETWORK_TYPE_HSDPA),
    TYPE_HSUPA(TelephonyManager.NETWORK_TYPE_HSUPA),
    TYPE_HSPA(TelephonyManager.NETWORK_TYPE_HSPA),
    TYPE_IDEN(TelephonyManager.NETWORK_TYPE_IDEN),
    TYPE_EVDO_B(TelephonyManager.NETWORK_TYPE_EVDO_B),
    TYPE_LTE(TelephonyManager.NETWORK_TYPE_LTE),
    TYPE_EHRPD(TelephonyManager.NETWORK_TYPE_EHRPD),
    TYPE_HSPAP(TelephonyManager.NETWORK_TYPE_HSPAP);

    /**
     * The platform code lives here, not in ordinal(), so any comparison with a value from
     * TelephonyManager has to read this field rather than rely on the constant's position.
     */
    public final int mType;

    TelephonyNetType(int type) {
        this.mType = type;
    }
}
