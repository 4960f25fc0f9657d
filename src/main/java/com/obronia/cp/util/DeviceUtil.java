package com.obronia.cp.util;

import android.content.Context;

public final class DeviceUtil {

    /** The device id the server knows this install by (the "accessID" request parameter). */
    public static String getAccessId(Context context) {
        return DeviceIdUtil.getDeviceId2(context);
    }
}
