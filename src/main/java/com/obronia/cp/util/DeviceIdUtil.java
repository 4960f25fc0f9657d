/*
 * Builds a device identifier string from telephony and Wi-Fi data, trying sources in order. The
 * phone's device ID, lower-cased and trimmed, gets a "0" suffix. Without a device ID, the
 * subscriber ID is used as is; without that, the Wi-Fi MAC with its colons removed gets "000".
 * Failures return the strings "error" or "imsierror" rather than throwing.
 */
package com.obronia.cp.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceIdUtil {
    public static String getDeviceIdOrFallback(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService("phone");
            String deviceId = tm.getDeviceId();

            if (deviceId != null) {
                deviceId = deviceId.toLowerCase();
            }

            if (TextUtils.isEmpty(deviceId)) {
                return getSubscriberIdOrMac(ctx).trim();
            } else {
                // For example, a device ID "ABC123 " yields "abc1230".
                return deviceId.trim() + "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    private static String getSubscriberIdOrMac(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService("phone");
            String subscriberId = tm.getSubscriberId();

            if (subscriberId == null || subscriberId.equals("")) {
                // 15 is only the starting capacity, and a longer MAC grows the buffer.
                StringBuffer sb = new StringBuffer(15);
                WifiManager wm = (WifiManager) ctx.getSystemService("wifi");
                WifiInfo winfo = wm.getConnectionInfo();
                String mac = winfo.getMacAddress();

                // A null MAC throws here and ends in the "imsierror" result.
                for (String part : mac.split(":")) {
                    sb.append(part);
                }

                return sb.toString() + "000";
            } else {
                return subscriberId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "imsierror";
        }
    }

    public static String getDeviceId2(Context ctx) {
        try {
            String imei;
            // Unlike getDeviceIdOrFallback, a whitelisted device first returns a non-empty stored
            // "adminImei" preference. Otherwise the same fallback chain runs.
            if (LotteryUtils.isDeviceWhitelisted()) {
                imei = LotteryUtils.getStringPref(ctx, "adminImei", "");
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            }

            TelephonyManager tm = (TelephonyManager) ctx.getSystemService("phone");
            imei = tm.getDeviceId();

            if (imei != null) {
                imei = imei.toLowerCase();
            }

            if (!TextUtils.isEmpty(imei)) {
                return imei.trim() + "0";
            }

            return getSubscriberIdOrMac(ctx).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }
}
