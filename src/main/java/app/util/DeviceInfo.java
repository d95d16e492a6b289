/*
 * Reads phone and Wi-Fi identifiers into a lazily built singleton and normalises them into a
 * device key. The constructor reads device ID, subscriber ID and Wi-Fi MAC address. The setters
 * pad or rewrite IMEI and IMSI to 15 characters, and the getters substitute fifteen zeros when a
 * value is absent. getDeviceIdentifier joins IMEI and IMSI with a pipe, and getDeviceKey takes its
 * first eight characters. getNetworkType and getLocale are independent static helpers.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private String imei;
    private String imsi;
    private String macAddress;


    /**
     * Any exception, such as a missing permission or a null manager, is printed and leaves the
     * remaining fields unset. The finally block still puts in a placeholder MAC of zeros when none
     * was read.
     */
    private DeviceInfo(Context context) {
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            setImei(phoneMgr.getDeviceId());
            setImsi(phoneMgr.getSubscriberId());
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "00:00:00:00:00:00";
            }
        }
    }

    public static DeviceInfo getInstance(Context context) {
        // The first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }


    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkType type = NetworkType.NONE;
        try {
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // Mobile connections map their subtype through NetworkType.fromSubtype and Wi-Fi gives
            // WIFI. Other types, no active network or an exception leave NONE.
            if ((info != null) && (info.getType() == ConnectivityManager.TYPE_MOBILE)) type = NetworkType.fromSubtype(info.getSubtype());
            else if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) type = NetworkType.WIFI;
        } catch (Exception e) {
        }

        return type;
    }

    public static String getDeviceKey(Context context) {
        // Eight characters are always available, because the identifier is at least 31 characters:
        // 15, a pipe, and 15.
        return getInstance(context).getDeviceIdentifier().substring(0, 8);
    }

    public static String getLocale(Context context) {
        if (context == null) return "";
        try {
            // A null context, a null configuration or any other failure yields an empty string.
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable t) {
            return "";
        }
    }


    public  String getImsi() {
        if (TextUtils.isEmpty(imsi)) return "000000000000000";
        return imsi;
    }


    public  void setImsi(String imsi) {
        if (imsi != null) {
            // Appending zeros and cutting to 15 pads short IDs and truncates long ones, e.g. a
            // 10-character ID gains five zeros.
            imsi = (imsi + "000000000000000").substring(0, 15);
        }
        this.imsi = imsi;
    }

    public  String getImei() {
        if (TextUtils.isEmpty(imei)) return "000000000000000";
        return imei;
    }


    public  void setImei(String imei) {
        if (imei != null) {
            byte[] bs = imei.getBytes();
            for (int i = 0; i < bs.length; i++)
                if ((bs[i] < 48) || (bs[i] > 57)) bs[i] = 48;
            imei = (new String(bs) + "000000000000000").substring(0, 15);
        }
        this.imei = imei;
    }


    /**
     * 生成由IMEI和IMSI组成的设备标识
     */
    public String getDeviceIdentifier() {
        String deviceId = getImei() + "|";
        String subscriberId = getImsi(); // 获取SIM卡的ID信息
        if (TextUtils.isEmpty(subscriberId)) deviceId += "000000000000000";
        else deviceId += subscriberId;

        return deviceId;
    }

    public String getMacAddress2() {
        return macAddress;
    }
}
