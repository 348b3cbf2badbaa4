/*
 * Static helpers over Android connectivity and telephony services. They rewrite a URL's host to
 * its resolved IP address, check whether a network is connected or is Wi-Fi, classify the active
 * connection and map the telephony network type to a 2G, 3G or 4G generation. Each call looks up
 * its system service from the given Context and keeps no state.
 */
package com.lorlator.safe.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lorlator.safe.util.Base64Cipher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Takes the first regex match in the URL as the host, resolves it with a blocking DNS lookup
     * and substitutes the address text. Returns null for null input, for no match or for a failed
     * lookup; String.replace swaps every occurrence of the host text, not only the first.
     */
    public static String resolveHost(String urlString) {
        if (urlString == null) {
            return null;
        }
        String host = null;
        Matcher matcher = Pattern.compile(Base64Cipher.decrypt("", "")).matcher(urlString);
        if (matcher.find()) {
            host = matcher.group();
        }
        if (host == null) {
            return null;
        }
        String ip = null;
        try {
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
        }
        if (ip == null) {
            return null;
        }
        return urlString.replace(host, ip);
    }

    /**
     * Returns false when there is no active network; if the service throws SecurityException, the
     * result stays true, so a missing permission reads as connected.
     */
    public static boolean isConnected(Context context) {
        boolean result = true;
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Base64Cipher.decrypt("", ""))).getActiveNetworkInfo();
            if (info != null) {
                result = info.isConnected();
            } else {
                result = false;
            }
        } catch (SecurityException e) {
        }
        return result;
    }

    /**
     * Only the type of the active network is checked, not whether it is connected; no active
     * network gives false, while a SecurityException gives true.
     */
    public static boolean isWifi(Context context) {
        boolean result = false;
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Base64Cipher.decrypt("", ""))).getActiveNetworkInfo();
            if (info != null) {
                result = info.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (SecurityException e) {
            result = true;
        }
        return result;
    }

    /**
     * Classifies Wi-Fi and mobile; mobile is refined by its upper-cased extra info into the WAP or
     * NET variant, with the WAP check first, so text matching both gives WAP. No active network or
     * any other type gives TYPE_UNKOWN, and SecurityException is not caught here.
     */
    public static NetworkType getConnectionType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Base64Cipher.decrypt("", ""))).getActiveNetworkInfo();
        if (info == null) {
            return NetworkType.TYPE_UNKOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (extraInfo == null) {
                return NetworkType.TYPE_MOBILE;
            }
            if (extraInfo.toUpperCase().contains(Base64Cipher.decrypt("", ""))) {
                return NetworkType.TYPE_MOBILE_WAP;
            }
            if (extraInfo.toUpperCase().contains(Base64Cipher.decrypt("", ""))) {
                return NetworkType.TYPE_MOBILE_NET;
            }
            return NetworkType.TYPE_MOBILE;
        }
        return NetworkType.TYPE_UNKOWN;
    }

    /**
     * Picks the first TelephonyNetType whose mType equals the platform's network type code,
     * falling back to TYPE_UNKOWN, then buckets it by generation; a code with no matching constant
     * gives NET_UNKONWN.
     */
    public static MobileNetworkType getNetworkGeneration(Context context) {
        int networkType = ((TelephonyManager) context.getSystemService(Base64Cipher.decrypt("", ""))).getNetworkType();
        TelephonyNetType telephonyNetType = TelephonyNetType.TYPE_UNKOWN;
        for (TelephonyNetType type : TelephonyNetType.values()) {
            if (type.mType == networkType) {
                telephonyNetType = type;
                break;
            }
        }
        switch (telephonyNetType) {
            case TYPE_UNKOWN:
                return MobileNetworkType.NET_UNKONWN;
            case TYPE_GRPS:
            case TYPE_EDGE:
            case TYPE_CDMA:
            case TYPE_1xRTT:
            case TYPE_IDEN:
                return MobileNetworkType.NET_2_G;
            case TYPE_LTE:
                return MobileNetworkType.NET_4_G;
            case TYPE_UMTS:
            case TYPE_EVDO_0:
            case TYPE_EVDO_A:
            case TYPE_HSDPA:
            case TYPE_HSUPA:
            case TYPE_HSPA:
            case TYPE_EVDO_B:
            case TYPE_EHRPD:
            case TYPE_HSPAP:
                return MobileNetworkType.NET_3_G;
            // Constants not listed above also map to unknown.
            default:
                return MobileNetworkType.NET_UNKONWN;
        }
    }
}
