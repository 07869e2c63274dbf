/*
 * Reads network state from Android system services: whether a network is up, Wi‑Fi or VPN, and a
 * small code for the cellular type. It also builds an escaped user-agent string and a Wi‑Fi
 * identifier, and lists selected network interfaces with their hardware addresses.
 * getNetworkType() and getConnectionType() both end in mapNetworkType(), which turns
 * TelephonyManager type numbers into byte codes; type 13 is refined through refineNetworkType() by
 * reading the service state. Two static values are shared across calls: the interface list cache
 * and the user agent, which a background thread may overwrite after the first call.
 */
package RORQ.BQBOR.DOBQPOR.network;

import sdk.base.app.AppContext;
import app.shield.sdk.device.ActivityStarter;
import app.shield.sdk.device.PermissionChecker2;
import app.shield.sdk.device.DeviceChecker;
import app.shield.sdk.device.ReflectionHelper;
import sdk.policy.CollectionPolicy;
import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

public class NetworkUtils {
    /**
     * Filled once by loadNetworkInterfaces() and returned directly afterwards; if the first scan
     * finds no match it stays empty, and later calls scan again.
     */
    public static ArrayList<InterfaceInfo> interfaceCache = new ArrayList();

    /**
     * One network interface whose lowercased display name matched the include set, with its
     * non-null hardware address and whether it was up at scan time.
     */
    public static class InterfaceInfo {
        public byte[] hardwareAddress;
        public String name;
        public boolean isUp;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public static byte getConnectionType(Context context, InetAddress inetAddress) {
        // On Wi‑Fi, the result is 8 when the IPv4 address starts with one of two decoded prefixes
        // and 9 otherwise; off Wi‑Fi, it is the telephony-based code.
        return isWifiConnected(context) ? (isPrivateAddress(context, inetAddress) ? (byte) 8 : (byte) 9) : getNetworkTypeFromTelephony(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Any active network info counts as available, whatever its connected state; any
            // Throwable, including a null manager, yields false.
            if (((ConnectivityManager) ActivityStarter.getSystemService(context, StringTable.decode(""))).getActiveNetworkInfo() != null) {
                isAvailable = true;
            }
        } catch (Throwable ignored) {
        }
        return isAvailable;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ActivityStarter.getSystemService(
                context, StringTable.decode(""));
        NetworkInfo wifiNetworkInfo = null;
        try {
            // 1 == ConnectivityManager.TYPE_WIFI
            wifiNetworkInfo = connectivityManager.getNetworkInfo(1);
        } catch (Exception e) {
        }
        // A null manager throws inside the try, so it leaves the info null and the method returns
        // false.
        return null != wifiNetworkInfo ? wifiNetworkInfo.isConnected() : false;
    }

    @SuppressLint({"MissingPermission"})
    public static int refineNetworkType(Context context, int networkType) {
        // Below API 29 or without the decoded permission, the input type is returned unchanged.
        if (Build.VERSION.SDK_INT >= 29 && context.checkSelfPermission(StringTable.decode("")) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringTable.decode(""));
                ServiceState serviceState = null;
                int subId = getDefaultDataSubscriptionId();
                // A value of -1 comes from getDefaultDataSubscriptionId() below API 24, or when
                // the system returns it; in that case the default service state is read.
                if (subId == -1) {
                    if (telephonyManager != null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {

                    // The reflective path depends on the app's target SDK: up to 28, a declared
                    // method named by a decoded string is made accessible and invoked directly;
                    // otherwise ReflectionHelper receives two decoded strings and the int
                    // parameter type.
                    if (context.getApplicationInfo().targetSdkVersion <= 28) {
                        Method method = TelephonyManager.class.getDeclaredMethod(StringTable.decode(""), int.class);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, new Object[]{subId});
                    } else {
                        Object result = ReflectionHelper.invokeMethod(telephonyManager,
                                StringTable.decode(""),
                                StringTable.decode(""),
                                new Class[]{int.class},
                                subId);
                        if (result instanceof ServiceState) {
                            serviceState = (ServiceState) result;
                        }
                    }

                    // If reflection yields nothing, the default service state is used instead.
                    if (serviceState == null) {
                        if (telephonyManager != null) {
                            serviceState = telephonyManager.getServiceState();
                        }
                    }
                }
                // The check matches text markers in the state's toString() output; on a match, 20
                // replaces the input, and mapNetworkType() turns that into 5.
                if (serviceState != null && isFiveGState(serviceState.toString())) {
                    networkType = 20;
                }
            } catch (Throwable ignored) {
            }
        }
        return networkType;
    }

    /**
     * Volatile so that the double-checked lock in getUserAgent() and the background thread's write
     * are seen by other threads.
     */
    public static volatile String userAgent = null;

    public static String getUserAgent(final Context context) {
        if (null == userAgent) {
            synchronized (NetworkUtils.class) {
                if (null == userAgent) {
                    // The first caller gets this escaped system-property value at once; an unset
                    // property gives an empty string.
                    String aguser = System.getProperty(StringTable.decode(""));
                    userAgent = escapeNonPrintable(TextUtils.isEmpty(aguser) ? "" : aguser);
                    // Replaces the fallback value with the WebView user agent in the background
                    final Thread t = new Thread() {
                        @Override
                        public void run() {
                            String ua = null;
                            // Below API 17, or when the WebView call throws, the same system
                            // property is read again.
                            if (Build.VERSION.SDK_INT >= 17) {
                                try {
                                    ua = WebSettings.getDefaultUserAgent(context);
                                } catch (Exception e) {
                                    ua = System.getProperty(StringTable.decode(""));
                                }
                            } else {
                                ua = System.getProperty(StringTable.decode(""));
                            }
                            // This write replaces the fallback without taking the class lock, so
                            // calls after it return the escaped WebView value.
                            setUserAgent(encodeUserAgent(ua));
                        }
                    };
                    t.start();
                }
            }
        }
        return userAgent;
    }

    public static boolean isProxyEnabled() {
        // Only the presence of a default proxy host is checked, not whether it is reachable.
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    public static byte getNetworkTypeFromTelephony(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) ActivityStarter.getSystemService(
                context, StringTable.decode(""));
        // Without a TelephonyManager the code is 0; otherwise the telephony network type goes
        // through mapNetworkType().
        return null != telephonyManager ? mapNetworkType(context, telephonyManager.getNetworkType()) : 0;
    }

    public static byte getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(StringTable.decode(""));
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {

                // The active network's subtype is mapped, so on a Wi‑Fi network this code depends
                // on whatever subtype the system reports.
                return mapNetworkType(context, activeNetworkInfo.getSubtype());
            }
        }
        return 0;
    }

    public static boolean isPrivateAddress(Context context, InetAddress inetAddress) {
        // Only IPv4 addresses are tested; IPv6 and null addresses give false.
        if (inetAddress instanceof Inet4Address) {
            String ip = ((Inet4Address) inetAddress).getHostAddress();
            return ip.startsWith(StringTable.decode(""))
                    || ip.startsWith(StringTable.decode(""));
        }
        return false;
    }

    public static boolean isVpnActive(Context context) {
        // With a null interface name, the pre-21 fallback in hasVpnTransport() must find the name
        // itself.
        return hasVpnTransport(context, null);
    }

    public static String encodeUserAgent(String ua) {
        return escapeNonPrintable(ua);
    }

    public static String setUserAgent(String name) {
        userAgent = name;
        return name;
    }

    /**
     * Characters 32 to 126 are copied as is; all others are written through a decoded format
     * string with their numeric code, so 'é' (233) becomes the formatted form of 233.
     */
    public static String escapeNonPrintable(String ua) {
        StringBuffer sb = new StringBuffer();
        int len = ua.length();
        for (int i = 0; i < len; i++) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format(StringTable.decode(""), (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Without the decoded permission, or on any Throwable, a decoded default string is returned.
     */
    public static String getWifiIdentifier(Context context) {
        if (PermissionChecker2.checkPermission(
                context, StringTable.decode("")) == PackageManager.PERMISSION_GRANTED) {

            // Both the app-level and the policy-level restriction must hold to return the
            // restricted placeholder.
            if (AppContext.isRestrictedMode() && CollectionPolicy.isRestricted()) {
                return StringTable.decode("");
            }

            try {
                WifiManager wifiManager = (WifiManager) ActivityStarter.getSystemService(
                        context, StringTable.decode(""));
                if (null != wifiManager) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (null != wifiInfo) {
                        StringBuilder sb = new StringBuilder();
                        // SSID and BSSID are joined by a decoded separator.
                        sb.append(wifiInfo.getSSID()).append(StringTable.decode("")).append(wifiInfo.getBSSID());
                        return sb.toString();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return StringTable.decode("");
    }

    public static ArrayList<InterfaceInfo> loadNetworkInterfaces() {
        if (!interfaceCache.isEmpty()) {
            return interfaceCache;
        }
        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();
            // Five decoded interface names are compared against lowercased display names, so the
            // stored names must be lowercase to match.
            HashSet<String> includeInterfaces = new HashSet(7);
            includeInterfaces.add(StringTable.decode(""));
            includeInterfaces.add(StringTable.decode(""));
            includeInterfaces.add(StringTable.decode(""));
            includeInterfaces.add(StringTable.decode(""));
            includeInterfaces.add(StringTable.decode(""));
            while (e.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) e.nextElement();
                String name = ni.getDisplayName();
                if (!TextUtils.isEmpty(name)) {
                    name = name.toLowerCase();
                    if (includeInterfaces.contains(name)) {
                        byte[] mac = ni.getHardwareAddress();
                        // Interfaces that report no hardware address are skipped.
                        if (mac != null) {
                            InterfaceInfo ifaceInfo = new InterfaceInfo();
                            ifaceInfo.name = name;
                            ifaceInfo.hardwareAddress = mac;
                            ifaceInfo.isUp = ni.isUp();
                            interfaceCache.add(ifaceInfo);
                        }
                    }
                }
            }
        } catch (SocketException e2) {
        }
        return interfaceCache;
    }

    public static byte mapNetworkType(Context context, int networkType) {
        // Inputs are TelephonyManager network-type numbers, and outputs are this class's byte
        // codes; unknown inputs give -2.
        switch (networkType) {
            case 1:
                return 2;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 3;
            case 7:
                return 3;
            case 8:
                return 3;
            case 9:
                return 3;
            case 10:
                return 3;
            case 11:
                return 2;
            case 12:
                return 3;
            case 13:
                // Type 13 goes through refineNetworkType(): a returned 20 gives 5, and the
                // unchanged 13 gives 4.
                return refineNetworkType(context, networkType) == 20 ? (byte) 5 : (byte) 4;
            case 14:
                return 3;
            case 15:
                return 3;
            case 16:
                return 2;
            case 17:
                return 3;
            case 18:
                return 3;
            case 19:
                return 4;
            case 20:
                return 5;
            default:
                return -2;
        }
    }

    public static byte getNetworkType(Context context) {
        // The checks run in order: no active network gives -1, then Wi‑Fi gives 9 before any
        // cellular lookup.
        if (!isNetworkAvailable(context)) {
            return -1;
        }
        if (isWifiConnected(context)) {
            return 9;
        }
        // From API 29 the active network's subtype is used; below it, the TelephonyManager network
        // type is used.
        return Build.VERSION.SDK_INT >= 29 ? getActiveNetworkType(context) :
                getNetworkTypeFromTelephony(context);
    }

    public static boolean isFiveGState(String serviceStateString) {
        // An empty or null state string never matches; otherwise either of two decoded substrings
        // is enough.
        return !TextUtils.isEmpty(serviceStateString)
                && (serviceStateString.contains(StringTable.decode(""))
                || serviceStateString.contains(StringTable.decode("")));
    }

    public static boolean hasVpnTransport(Context context, String activeInterfaceName) {
        boolean hasVpnTransport = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ActivityStarter.getSystemService(context, StringTable.decode(""));
        // 4 == NetworkCapabilities.TRANSPORT_VPN
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23, only the active network's capabilities are checked for TRANSPORT_VPN.
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    hasVpnTransport = networkCapabilities.hasTransport(4);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            Network[] networkInfos = connectivityManager.getAllNetworks();
            if (networkInfos != null) {
                // On API 21 and 22, every connected network is checked, and one with VPN transport
                // is enough.
                for (Network network2 : networkInfos) {
                    NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(network2);
                    if (networkInfo2 != null && networkInfo2.isConnected()) {
                        NetworkCapabilities networkCapabilities2 = connectivityManager.getNetworkCapabilities(network2);
                        if (networkCapabilities2 != null) {
                            hasVpnTransport |= networkCapabilities2.hasTransport(4);
                        }
                    }
                }
            }
        } else {
            // Below API 21, the given name is used first; when it is empty, the active network's
            // type name is used if the decoded permission is granted.
            String interfaceName = activeInterfaceName;
            if (TextUtils.isEmpty(interfaceName)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringTable.decode(""));
                if (PermissionChecker2.checkPermission(context, StringTable.decode(""))
                        == PackageManager.PERMISSION_GRANTED) {
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        interfaceName = activeNetworkInfo.getTypeName();
                    }
                }
            }
            if (!TextUtils.isEmpty(interfaceName)) {
                // The result is a prefix match against a decoded string.
                hasVpnTransport = interfaceName.startsWith(StringTable.decode(""));
            }
        }
        return hasVpnTransport;
    }

    public static int getDefaultDataSubscriptionId() {
        // The subscription API exists from API 24, and -1 stands in for no subscription below
        // that.
        return Build.VERSION.SDK_INT >= 24 ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    public static boolean isRoaming(Context context) {
        return ((TelephonyManager) ActivityStarter.getSystemService(
                context, StringTable.decode(""))).isNetworkRoaming();
    }

    public static String getUserAgentSafe(Context context) {
        // On an emulator, a decoded constant is returned instead, so getUserAgent() and its
        // background thread are never started there.
        if (!DeviceChecker.isEmulator()) {
            return getUserAgent(context);
        }
        return StringTable.decode("");
    }
}
