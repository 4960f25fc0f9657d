/*
 * Holds process-wide settings as static fields: server and client addresses, a service phone
 * string, feature switches, a list of amount choices, lists of query URLs, region array resource
 * ids, and preference keys with their defaults. Everything is set once when the class initializes,
 * and order matters there. Field initializers and the static block run top to bottom, so fields
 * declared below the block, such as defaultUrl, baseUrl, cityArrayIds and KEY_SHAKE, copy whatever
 * the block has already assigned. Non-final fields can be reassigned later by any caller, while
 * those copies keep their first values.
 */
package com.obronia.base;

import com.obronia.cp.R;

public final class AppConfig
{
    public static String clientBaseUrl;

    public static boolean debugMode;
    public static boolean enableFeatures = true;
    public static int[] iconResIds;
    /**
     * A blank final, so the static block is its only assignment. The reference cannot change but
     * its elements can, so a write into it changes the choices for every reader. The values run
     * ascending from 1 to 100.
     */
    public static final int[] amountOptions;
    public static String serverBaseUrl;
    public static String servicePhone;
    public static boolean showTips = true;
    
    static {
        // The block assigns several fields declared further down, which Java allows on the left
        // side of an assignment. Any initializer below that reads one of them, like defaultUrl or
        // KEY_SHAKE, must stay below this block or it would see null.
        AppConfig.debugMode = false;
        AppConfig.clientBaseUrl = "http://client.lottery-app.example/";
        AppConfig.serverBaseUrl = "http://203.0.113.10:1000/";
        AppConfig.servicePhone = "4000-000-000";
        xuanhaoTag = "dakaiyaodongxuanhao";
        AppConfig.enableFeatures = true;
        amountOptions = new int[] { 1, 2, 3, 4, 5, 6, 10, 20, 30, 50, 80, 100 };
        AppConfig.showTips = true;
        yiLouTag = "dakaiyilou";
        lengReTag = "dakailengre";
        feibenTag = "dakaifeibenjitixing";
        // These arrays are blank finals like amountOptions. Their entries differ in lid and
        // location query parameters, and some arrays hold entries for more than one lid.
        missUrls10001 = new String[] { "http://fx.cp2y.com/call/client_miss.jsp?lid=10001&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10001&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10001&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10001" };
        missUrls10003 = new String[] { "http://fx.cp2y.com/call/client_miss.jsp?lid=10003&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10003&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10003&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10003" };
        missUrls10134 = new String[] { "http://fx.cp2y.com/call/client_miss.jsp?lid=10134&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10134&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10134&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10134&type=1&location=4", "http://fx.cp2y.com/call/client_miss.jsp?lid=10134&type=1&location=5", "http://fx.cp2y.com/call/client_miss.jsp?lid=10135&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10135&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10135&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10135&type=1&location=4", "http://fx.cp2y.com/call/client_miss.jsp?lid=10136&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10136&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10136&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10136", "http://fx.cp2y.com/call/client_miss.jsp?lid=10136&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10136&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10137", "http://fx.cp2y.com/call/client_miss.jsp?lid=10134&type=1&location=5" };
        missUrls10089 = new String[] { "http://fx.cp2y.com/call/client_miss.jsp?lid=10089&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10089&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10089&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10089&type=1&location=4", "http://fx.cp2y.com/call/client_miss.jsp?lid=10089&type=1&location=5", "http://fx.cp2y.com/call/client_miss.jsp?lid=10093" };
        missUrls10105 = new String[] { "http://fx.cp2y.com/call/client_miss.jsp?lid=10105&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10103", "http://fx.cp2y.com/call/client_miss.jsp?lid=10106&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10106&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10105&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10105&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10105&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10106", "http://fx.cp2y.com/call/client_miss.jsp?lid=10107" };
        missUrls10130 = new String[] { "http://fx.cp2y.com/call/client_miss.jsp?lid=10130&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10129", "http://fx.cp2y.com/call/client_miss.jsp?lid=10131&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10131&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10130&type=1&location=1", "http://fx.cp2y.com/call/client_miss.jsp?lid=10130&type=1&location=2", "http://fx.cp2y.com/call/client_miss.jsp?lid=10130&type=1&location=3", "http://fx.cp2y.com/call/client_miss.jsp?lid=10131", "http://fx.cp2y.com/call/client_miss.jsp?lid=10130" };
        // The R.array resource ids, 34 of them. cityArrayIds below is assigned this same array
        // object, so an element changed through either field shows in both.
        AppConfig.iconResIds = new int[] { R.array.cities_beijing, R.array.cities_tianjin, R.array.cities_hebei, R.array.cities_shanxi, R.array.cities_neimenggu, R.array.cities_liaoning, R.array.cities_jilin, R.array.cities_heilongjiang, R.array.cities_shanghai, R.array.cities_jiangsu, R.array.cities_zhejiang, R.array.cities_anhui, R.array.cities_fujian, R.array.cities_jiangxi, R.array.cities_shandong, R.array.cities_henan, R.array.cities_hubei, R.array.cities_hunan, R.array.cities_guangdong, R.array.cities_guangxi, R.array.cities_hainan, R.array.cities_chongqing, R.array.cities_sichuan, R.array.cities_guizhou, R.array.cities_yunnan, R.array.cities_xizang, R.array.cities_shaanxi, R.array.cities_gansu, R.array.cities_qinghai, R.array.cities_ningxia, R.array.cities_xinjiang, R.array.cities_taiwan, R.array.cities_xianggang, R.array.cities_aomen };
    }
    
    /**
     * These have no initializers, so they keep the values the static block gave them. An
     * initializer added here would run after the block and overwrite them.
     */
    public static String feibenTag;
    public static String xuanhaoTag;
    public static String yiLouTag;
    public static final String[] missUrls10001;    
    public static final String[] missUrls10003;
    
    public static final String[] missUrls10134;
    public static final String[] missUrls10089;
    
    public static final String[] missUrls10105;
    public static final String[] missUrls10130;
    
    
    
    public static String lengReTag;

    // The default server; the start and the online parameter "baseurl" replace baseUrl.
    public static String defaultUrl = serverBaseUrl;
    /**
     * Takes defaultUrl's value at class initialization, which is the serverBaseUrl set in the
     * block. Reassigning serverBaseUrl or defaultUrl later does not move baseUrl.
     */
    public static String baseUrl = defaultUrl;
    public static boolean compress;
    public static boolean isWap;

    // String-array ids of each province's cities, in the order of the provinces array.
    public static int[] cityArrayIds = iconResIds;

    // Preference keys and their defaults
    public static final String KEY_SHAKE = xuanhaoTag;
    public static final boolean DEFAULT_SHAKE = true;
    /**
     * SHAKE_SELECT_KEY and SHAKE_PREF_KEY hold the same string as KEY_SHAKE, so all three name one
     * stored preference with default true. Because xuanhaoTag is not final, KEY_SHAKE is not a
     * compile-time constant: it is read at class initialization, not inlined.
     */
    public static final String SHAKE_SELECT_KEY = KEY_SHAKE;
    public static final boolean SHAKE_SELECT_DEFAULT = DEFAULT_SHAKE;
    public static final String SHAKE_PREF_KEY = KEY_SHAKE;
    public static final boolean SHAKE_PREF_DEFAULT = DEFAULT_SHAKE;
    /**
     * These copy yiLouTag and lengReTag at initialization, so reassigning the tags later leaves
     * the keys unchanged.
     */
    public static final String KEY_SHOW_YILOU = yiLouTag;
    public static final String KEY_SHOW_LENGRE = lengReTag;
    public static final String KEY_SHOW_DATA_ANALYSE = "p_xuanhaoqushujufenxi";
    public static final String KEY_KUAI3_ZHUOMIAN = "p_kuai3zhuomian";
    public static final boolean KUAI3_ZHUOMIAN_DEFAULT = true;
    /**
     * Same key as KEY_KUAI3_ZHUOMIAN, so reads and writes through either name reach one stored
     * value.
     */
    public static final String PREF_YAOYIYAO_AUTO = KEY_KUAI3_ZHUOMIAN;
    public static final String KEY_LOTTERY_VOICE = "caipiaovoiceon";
    public static final String KEY_PUSH_NOTICE = "P_xiaoxitongzhi";
    public static final boolean PUSH_NOTICE_DEFAULT = true;
    /**
     * An alias of KEY_PUSH_NOTICE: one stored setting under two names.
     */
    public static final String KEY_PUSH_ENABLED = KEY_PUSH_NOTICE;
    public static final String KEY_PUSH_SOUND = "P_tongzhishengyin";
    public static final String KEY_PUSH_VIBRATE = "P_tongzhizhendong";
}
