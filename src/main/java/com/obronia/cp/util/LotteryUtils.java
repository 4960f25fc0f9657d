package com.obronia.cp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.bet.play.DirectSelector;
import com.obronia.bet.play.MinTwoOption;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.WebActivity;
import com.obronia.cp.activity.Jifenjingcai.JifenjingcaiActivity;
import com.obronia.cp.activity.Jifenjingcai.QuizDetailActivity;
import com.obronia.cp.activity.account.AccountDetailActivity;
import com.obronia.cp.activity.account.BuyLotteryRecordActivity;
import com.obronia.cp.activity.account.BuyLotteryRecordDetailActivity;
import com.obronia.cp.activity.account.ForgetPasswordActivity;
import com.obronia.cp.activity.account.IDCardAndBankBindingActivity;
import com.obronia.cp.activity.account.IDCardBindingActivity;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.account.PhoneBindingActivity;
import com.obronia.cp.activity.account.RechargeActivity;
import com.obronia.cp.activity.account.RegistActivity;
import com.obronia.cp.activity.account.UserInfoCenterActivity;
import com.obronia.cp.activity.account.WithdrawActivity;
import com.obronia.cp.activity.applicationcenter.LeaveWordActivity;
import com.obronia.cp.activity.buy.BeitouActivity;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.buy.HmDetailActivity;
import com.obronia.cp.activity.buy.Kuai3ZhuomianActivity;
import com.obronia.cp.activity.buy.PayConfirmActivity;
import com.obronia.cp.activity.other.BangzhuzhongxinActivity;
import com.obronia.cp.activity.other.HistoryIssueActivity;
import com.obronia.cp.activity.other.InfoDetailActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.MatchDay;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.data.Wager;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.model.UserInfo;
import com.obronia.widget.ChoosePopListener;
import com.umeng.update.UpdateResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The app's shared helpers: preferences, number and text formats, bet-string splitting,
 * combination counting, network state, screen starts and the choose popups.
 */
public class LotteryUtils {

    /** The single preferences file of the app. */
    public static final String PREFS_NAME = "obronia";

    /** Two decimals, e.g. odds 2.1 give "2.10". */
    public static DecimalFormat decimalFormat = format("0.00");

    /** The popup shown by the last show or create call on this instance. */
    public PopupWindow popupWindow;

    private static final Random random = new Random();

    /** Numbers always with "." as the decimal point, whatever the device's language. */
    private static DecimalFormat format(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    // ------------------------------------------------------------------ preferences

    public static SharedPreferences getObroniaPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getObroniaPrefs(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getObroniaPrefs(context);
    }

    public static SharedPreferences getAppPrefs(Context context) {
        return getObroniaPrefs(context);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return getObroniaPrefs(context).getString(key, defValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        getObroniaPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanPrefWithDefault(Context context, String key, boolean defValue) {
        return getObroniaPrefs(context).getBoolean(key, defValue);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return getBooleanPrefWithDefault(context, key, defValue);
    }

    public static boolean getBooleanPref(Context context, String key) {
        return getBooleanPrefWithDefault(context, key, false);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        getObroniaPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getIntPref(Context context, String key) {
        return getObroniaPrefs(context).getInt(key, 0);
    }

    /** Shake to pick (摇一摇) on or off. */
    public static void saveFlagE(boolean on, Context context) {
        putBooleanPref(context, AppConfig.KEY_SHAKE, on);
    }

    /** Miss counts (遗漏) shown or hidden. */
    public static void saveFlagG(boolean on, Context context) {
        putBooleanPref(context, AppConfig.KEY_SHOW_YILOU, on);
    }

    /** Hot and cold counts (冷热) shown or hidden. */
    public static void saveFlagH(boolean on, Context context) {
        putBooleanPref(context, AppConfig.KEY_SHOW_LENGRE, on);
    }

    /** The pick tool bar (工具栏) shown or hidden. */
    public static void saveXuanhaoFlag(boolean on, Context context) {
        putBooleanPref(context, "p_xuanhaoqugongjulan", on);
    }

    /** Whether the server-scheduled dialog of this name was shown already. */
    public static boolean containsAutoDialog(Context context, String name) {
        String shown = getStringPref(context, "p_autodialogs", "");
        for (String s : shown.split(",")) {
            if (s.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void appendAutoDialog(Context context, String name) {
        String shown = getStringPref(context, "p_autodialogs", "");
        putStringPref(context, "p_autodialogs", TextUtils.isEmpty(shown) ? name : shown + "," + name);
    }

    /** Forgets the logged-in user and the stored credentials, so no auto login follows. */
    public static void clearUserSession(Context context) {
        CaipiaoApplication.getInstance().setUserInfo((UserInfo) null);
        getObroniaPrefs(context).edit().remove("username").remove("password").remove("openId")
                .remove("openType").remove("screenName").remove("clientUserSession").commit();
    }

    // ------------------------------------------------------------------ replies

    /** flag 1 is success; any other flag shows the reply's errorMessage, if it has one. */
    public static boolean checkResponseFlag(JSONObject response) {
        if (response == null) {
            return false;
        }
        if (response.optInt("flag", 0) == 1) {
            return true;
        }
        String message = response.optString("errorMessage", "");
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
        return false;
    }

    public static boolean checkResult(JSONObject response) {
        return checkResponseFlag(response);
    }

    public static boolean responseSuccess(Context context, JSONObject response) {
        return checkResponseFlag(response);
    }

    /**
     * 0: no newer version, 1: a newer version that must be installed (push_update 1), 2: a newer
     * optional version. Takes the app_version reply or the version_content object inside it.
     */
    public static int checkVersionUpdate(JSONObject response) {
        JSONObject json = versionContent(response);
        if (json == null || TextUtils.isEmpty(json.optString("update_url", ""))) {
            return 0;
        }
        if (compareVersions(json.optString("current_version", ""), getAppVersion()) <= 0) {
            return 0;
        }
        return "1".equals(json.optString("push_update", "0")) ? 1 : 2;
    }

    /** The update dialog's data, or null when there is no update to offer. */
    public static UpdateResponse parseUpdateResponse(JSONObject response) {
        JSONObject json = versionContent(response);
        if (json == null || checkVersionUpdate(json) == 0) {
            return null;
        }
        return new UpdateResponse(json.optString("current_version", ""), json.optString("update_desc", ""));
    }

    private static JSONObject versionContent(JSONObject response) {
        if (response == null) {
            return null;
        }
        String content = response.optString("version_content", "");
        if (TextUtils.isEmpty(content)) {
            return response;
        }
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getAppVersion() {
        try {
            Context context = CaipiaoApplication.getInstance();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "0" : name;
        } catch (Exception e) {
            return "0";
        }
    }

    /** Compares dotted versions part by part as numbers: "2.0.10" is above "2.0.8". */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseIntSafe(pa[i]) : 0;
            int vb = i < pb.length ? parseIntSafe(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isInstallerFile(String url) {
        return url != null && url.trim().toLowerCase(Locale.US).endsWith(".apk");
    }

    /** The text between &lt;tag&gt; and &lt;/tag&gt;, or "" when the tag is absent. */
    public static String extractTagContent(String tag, String text) {
        if (text == null) {
            return "";
        }
        String open = "<" + tag + ">";
        String close = "</" + tag + ">";
        int start = text.indexOf(open);
        if (start < 0) {
            return "";
        }
        start += open.length();
        int end = text.indexOf(close, start);
        return end < 0 ? "" : text.substring(start, end);
    }

    // ------------------------------------------------------------------ licence gate

    /** No device is whitelisted: every check that asks this stays in force. */
    public static boolean isDeviceWhitelisted() {
        return false;
    }

    // ------------------------------------------------------------------ lottery kinds

    /** The 11选5 lotteries. */
    public static boolean isSpecialLotteryC(int lotteryId) {
        return lotteryId == 10046 || lotteryId == 10060 || lotteryId == 10068 || lotteryId == 10069;
    }

    public static boolean isSpecialLotteryFlag(int lotteryId) {
        return isSpecialLotteryC(lotteryId);
    }

    public static boolean isLeadingNumberLottery(int lotteryId) {
        return isSpecialLotteryC(lotteryId);
    }

    /** The 快3 dice lotteries. */
    public static boolean isTypeMatch10067(int lotteryId) {
        return lotteryId == 10067 || lotteryId == 10070;
    }

    public static boolean isKuai3(int lotteryId) {
        return isTypeMatch10067(lotteryId);
    }

    public static boolean isDarkStyle(int lotteryId) {
        return isTypeMatch10067(lotteryId);
    }

    /** High-frequency lotteries: fixed prizes, a draw every few minutes, live draw shown. */
    public static boolean isSpecialLotteryType(int lotteryId) {
        return isSpecialLotteryC(lotteryId) || isTypeMatch10067(lotteryId) || lotteryId == 10038
                || lotteryId == 10066 || lotteryId == 10047;
    }

    public static boolean hasLiveDraw(int lotteryId) {
        return isSpecialLotteryType(lotteryId);
    }

    public static boolean isDigitLottery(int lotteryId) {
        return isSpecialLotteryType(lotteryId);
    }

    /** 竞彩足球. */
    public static boolean isSpecialLottery10059(int lotteryId) {
        return lotteryId == 10059;
    }

    /** Lotteries with many plays, whose play list is shown in three columns. */
    public static boolean isGroupedWanfa(int lotteryId) {
        return isSpecialLotteryC(lotteryId) || lotteryId == 10038 || lotteryId == 10066
                || lotteryId == 10047 || lotteryId == 10025;
    }

    public static boolean isGroupedLottery(int lotteryId) {
        return isGroupedWanfa(lotteryId);
    }

    /** Lotteries whose number panel title depends on the play. */
    public static boolean needsWanfaChangeEvent(int lotteryId) {
        return isTypeMatch10067(lotteryId) || lotteryId == 10025;
    }

    /** Lotteries drawn so often that an expired issue is fetched again at once. */
    public static boolean needsImmediateRefresh(int lotteryId) {
        return isTypeMatch10067(lotteryId);
    }

    /** Push kinds that report on a scheme (wins and scheme news). */
    public static boolean isFootballPlayType(int kind) {
        return kind == 131 || kind == 132 || kind == 135 || kind == 136;
    }

    /** Draws per day. */
    public static int getMaxNumberCount(int lotteryId) {
        switch (lotteryId) {
            case 10038:
                return 120;
            case 10066:
                return 84;
            case 10067:
            case 10070:
                return 79;
            case 10069:
                return 90;
            case 10068:
                return 79;
            default:
                return 78;
        }
    }

    /** The id the server knows: 排列5 (100240) shares the draw of 排列3 (10024). */
    public static String lotteryIdString(int lotteryId) {
        return lotteryId == 100240 ? "10024" : String.valueOf(lotteryId);
    }

    public static String getRequestLotteryId(int lotteryId) {
        return lotteryIdString(lotteryId);
    }

    /** The lottery of that name in the hall, or 0. */
    public static int findLotteryTypeId(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        List<BetSelection> games = LotteryHall.getInstance(CaipiaoApplication.getInstance()).getGames();
        for (BetSelection game : games) {
            if (name.equals(game.getName())) {
                return game.getExtra();
            }
        }
        for (BetSelection game : games) {
            if (!TextUtils.isEmpty(game.getName()) && name.contains(game.getName())) {
                return game.getExtra();
            }
        }
        return 0;
    }

    /** The hall's lottery with that play made current, or null for an unknown lottery. */
    public static BetSelection findModelByIds(int lotteryId, int playType) {
        BetSelection game = LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(lotteryId);
        if (game != null) {
            BetSelector selector = game.findWanfa(playType);
            if (selector != null) {
                game.setCurrentWanfa(selector);
            }
        }
        return game;
    }

    public static String getPrizeTypeName(int type) {
        switch (type) {
            case 2:
                return "彩金";
            case 3:
                return "金币";
            default:
                return "积分";
        }
    }

    /** A joint scheme's secrecy as HmConfirmActivity sends it: 1, 3 or 4 (its three security buttons). */
    public static String getStatusLabel(int openStatus) {
        switch (openStatus) {
            case 1:
                return "公开";
            case 3:
                return "仅跟单人可见";
            default:
                return "保密";
        }
    }

    /** Football play codes as shown to users. */
    public static String getPlayLabel(String playTypeName) {
        if ("NSP".equals(playTypeName) || "SPF".equals(playTypeName)) {
            return "胜平负";
        }
        if ("SP".equals(playTypeName) || "RQSPF".equals(playTypeName)) {
            return "让球胜平负";
        }
        return playTypeName;
    }

    /** 大, 小, 单, 双 in the order the 大小单双 rows show them. */
    public static List<String> getBigSmallOddEvenLabels() {
        List<String> labels = new ArrayList<String>();
        labels.add("大");
        labels.add("小");
        labels.add("单");
        labels.add("双");
        return labels;
    }

    /** Every result of three dice, each once: [1,1,1], [1,1,2], ... [6,6,6]. */
    public static List getDiceCombos() {
        List combos = new ArrayList();
        for (int a = 1; a <= 6; a++) {
            for (int b = a; b <= 6; b++) {
                for (int c = b; c <= 6; c++) {
                    List combo = new ArrayList();
                    combo.add(Integer.valueOf(a));
                    combo.add(Integer.valueOf(b));
                    combo.add(Integer.valueOf(c));
                    combos.add(combo);
                }
            }
        }
        return combos;
    }

    /**
     * How many numbers a random ticket of the lottery's current play takes: the numbers of one bet,
     * 2 for 组三, 前二组选, 二星组选 and 围二, 4 for 围四, 3 for the other group plays.
     */
    public static int getDisplayColumns(BetSelection model) {
        BetSelector play = model.getCurrentWanfa();
        return play instanceof DirectSelector || play instanceof MinTwoOption || play.getType() == 72 ? 2
                : play.getType() == 74 ? 4 : 3;
    }

    // ------------------------------------------------------------------ counting

    /** C(n, k): the ways to choose k of n; 0 when k is negative or above n. */
    public static int countCombinations(int n, int k) {
        if (k < 0 || n < 0 || k > n) {
            return 0;
        }
        if (k > n - k) {
            k = n - k;
        }
        long result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return (int) result;
    }

    /**
     * Every choice of k of n positions, each as an int[n] mask of 0 and 1 with exactly k ones, in
     * lexicographic order; empty when k is above n.
     */
    public static List<int[]> buildCombinationsWithRepeats(int n, int k) {
        List<int[]> result = new ArrayList<int[]>();
        if (k < 0 || k > n) {
            return result;
        }
        int[] picks = new int[k];
        for (int i = 0; i < k; i++) {
            picks[i] = i;
        }
        while (true) {
            int[] mask = new int[n];
            for (int p : picks) {
                mask[p] = 1;
            }
            result.add(mask);
            int i = k - 1;
            while (i >= 0 && picks[i] == n - k + i) {
                i--;
            }
            if (i < 0) {
                return result;
            }
            picks[i]++;
            for (int j = i + 1; j < k; j++) {
                picks[j] = picks[j - 1] + 1;
            }
        }
    }

    /** k distinct random indexes below n, in random order. */
    public static int[] randomSample(int n, int k) {
        List<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            all.add(Integer.valueOf(i));
        }
        java.util.Collections.shuffle(all, random);
        int[] result = new int[Math.min(k, n)];
        for (int i = 0; i < result.length; i++) {
            result[i] = all.get(i).intValue();
        }
        return result;
    }

    public static List selectByIndexes(List items, int[] indexes) {
        List result = new ArrayList();
        for (int index : indexes) {
            result.add(items.get(index));
        }
        return result;
    }

    private static boolean isOn(Object o) {
        if (o instanceof View) {
            return ((View) o).isSelected();
        }
        return Boolean.TRUE.equals(o);
    }

    /** The selected views (or true flags) of a row. */
    public static int countSelectedViews(List views) {
        int count = 0;
        if (views != null) {
            for (Object o : views) {
                if (isOn(o)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countTrue(List flags) {
        return countSelectedViews(flags);
    }

    /** The positions of the selected views (or true flags) of a row. */
    public static List<Integer> selectedIndexes(List views) {
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; views != null && i < views.size(); i++) {
            if (isOn(views.get(i))) {
                result.add(Integer.valueOf(i));
            }
        }
        return result;
    }

    /** Whether some position is on in both rows, i.e. a number picked twice. */
    public static boolean anyBothTrue(List first, List second) {
        for (int i = 0; i < Math.min(first.size(), second.size()); i++) {
            if (isOn(first.get(i)) && isOn(second.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDuplicate(String[] values) {
        for (int i = 0; i < values.length; i++) {
            for (int j = i + 1; j < values.length; j++) {
                if (values[i].trim().equals(values[j].trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsNumber(String number, String[] numbers) {
        if (numbers == null || number == null) {
            return false;
        }
        for (String n : numbers) {
            if (number.trim().equals(n.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The matches marked as banker (胆). */
    public static int countSelectedFlags(List matches) {
        int count = 0;
        for (Object o : matches) {
            if (((SportMatch) o).isConfirmed()) {
                count++;
            }
        }
        return count;
    }

    /** Bets of a parlay: over every match combination, the product of each match's picks. */
    public static int sumProducts(List combinations) {
        int sum = 0;
        for (Object o : combinations) {
            int product = 1;
            for (Object m : (List) o) {
                product *= ((SportMatch) m).countSelected();
            }
            sum += product;
        }
        return sum;
    }

    /** Bets in a basket: the sum of each ticket's bet count. */
    public static int sumQuantity(List tickets) {
        int sum = 0;
        if (tickets != null) {
            for (Object o : tickets) {
                sum += ((BetTicket) o).getMultiplier();
            }
        }
        return sum;
    }

    public static boolean isEmptySelection(BetTicket ticket) {
        if (ticket == null || ticket.getSelections() == null) {
            return true;
        }
        for (Object row : ticket.getSelections()) {
            if (countSelectedViews((List) row) > 0) {
                return false;
            }
        }
        return true;
    }

    /** {smaller, larger}. */
    public static int[] sortedPair(int a, int b) {
        return new int[] { Math.min(a, b), Math.max(a, b) };
    }

    /**
     * Guarantee limits of a joint scheme: at least the required guarantee (never more than what
     * is left) and at most what is left unsold.
     */
    public static int[] computeSplit(int remain, int total, int required) {
        return new int[] { Math.min(required, remain), remain };
    }

    /** The group and child (-1 for the group row) at a position of a list of match days. */
    public static int[] findNthSelected(int position, List days) {
        int p = position;
        for (int g = 0; g < days.size(); g++) {
            if (p <= 0) {
                return new int[] { g, -1 };
            }
            p--;
            MatchDay day = (MatchDay) days.get(g);
            if (day.isExpanded() && day.getMatches() != null) {
                int n = day.getMatches().size();
                if (p < n) {
                    return new int[] { g, p };
                }
                p -= n;
            }
        }
        return new int[] { days.size() - 1, -1 };
    }

    // ------------------------------------------------------------------ number lists

    /** "from" to "to"; two digits ("01") when the range reaches 10. */
    public static List<String> buildNumberRange(int from, int to) {
        List<String> result = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            result.add(to >= 10 && i < 10 ? "0" + i : String.valueOf(i));
        }
        return result;
    }

    public static List<String> createNumberList(int from, int to) {
        return buildNumberRange(from, to);
    }

    /** "from" to "to" as plain labels: "3", "4", ... "18". */
    public static List<String> buildStringRange(int from, int to) {
        List<String> result = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    public static List<String> numberRange(int from, int to) {
        return buildStringRange(from, to);
    }

    // ------------------------------------------------------------------ bet and draw strings

    private static String[] tokens(String part) {
        if (part == null || part.trim().length() == 0) {
            return new String[0];
        }
        return part.trim().split("\\s*[,\\s]\\s*");
    }

    /**
     * The numbers before the zone mark ("#" or "+"): "01,05,12#07" gives [01, 05, 12]. Numbers
     * are separated by commas or spaces.
     */
    public static String[] splitBetsString(String number) {
        if (number == null) {
            return new String[0];
        }
        return tokens(number.split("[#+]")[0]);
    }

    public static String[] splitDrawNumber(String number) {
        return splitBetsString(number);
    }

    public static String[] splitNumbers(String number) {
        return splitBetsString(number);
    }

    /** The numbers after the zone mark: "01,05,12#07" gives [07]; null without a mark. */
    public static String[] splitAfterHash(String number) {
        if (number == null) {
            return null;
        }
        int mark = indexOfZoneMark(number);
        return mark < 0 ? null : tokens(number.substring(mark + 1));
    }

    public static String[] splitHouquDrawNumber(String number) {
        return splitAfterHash(number);
    }

    public static String[] splitAfterPlusOrHash(String number) {
        return splitAfterHash(number);
    }

    private static int indexOfZoneMark(String number) {
        int hash = number.indexOf('#');
        int plus = number.indexOf('+');
        if (hash < 0) {
            return plus;
        }
        return plus < 0 ? hash : Math.min(hash, plus);
    }

    /**
     * The numbers before the zone mark; a run without separators is cut into pieces of "length"
     * characters: ("0512", 2) gives [05, 12], ("345", 1) gives [3, 4, 5].
     */
    public static String[] splitSpec(String number, int length) {
        if (number == null) {
            return new String[0];
        }
        int mark = indexOfZoneMark(number);
        return chunk(mark < 0 ? number : number.substring(0, mark), length);
    }

    public static String[] parseDrawNumber(String number, int length) {
        return splitSpec(number, length);
    }

    /** The numbers after the zone mark, cut as splitSpec does; an empty array without a mark. */
    public static String[] splitAfterPlus(String number, int length) {
        if (number == null) {
            return new String[0];
        }
        int mark = indexOfZoneMark(number);
        return mark < 0 ? new String[0] : chunk(number.substring(mark + 1), length);
    }

    private static String[] chunk(String part, int length) {
        String text = part.trim();
        if (text.length() == 0) {
            return new String[0];
        }
        if (text.matches(".*[,\\s|].*") || length <= 0) {
            return text.split("\\s*[,\\s|]+\\s*");
        }
        List<String> pieces = new ArrayList<String>();
        for (int i = 0; i < text.length(); i += length) {
            pieces.add(text.substring(i, Math.min(text.length(), i + length)));
        }
        return pieces.toArray(new String[pieces.size()]);
    }

    /** A ticket's number as the server takes it; the pick strategies build it already so. */
    public static String passThrough(String number) {
        return number;
    }

    /** Each number of a ticket joined with "|": "123" gives "1|2|3", "01 02" gives "01|02". */
    public static String joinWithPipe(String number) {
        String text = number.trim();
        String[] parts = text.matches(".*[,\\s].*") ? text.split("[,\\s]+") : text.split("");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /** A ticket as one line of text, read back by parseSelection. */
    public static String encodeTicket(BetTicket ticket) {
        StringBuilder rows = new StringBuilder();
        List selections = ticket.getSelections();
        for (int i = 0; selections != null && i < selections.size(); i++) {
            if (i > 0) {
                rows.append(';');
            }
            for (Object flag : (List) selections.get(i)) {
                rows.append(isOn(flag) ? '1' : '0');
            }
        }
        try {
            return ticket.getGameId() + "_" + ticket.getPlayId() + "_" + ticket.getMultiplier() + "_"
                    + URLEncoder.encode(ticket.getNumberText() == null ? "" : ticket.getNumberText(), "UTF-8")
                    + "_" + rows;
        } catch (Exception e) {
            return "";
        }
    }

    /** The ticket that encodeTicket wrote, or null for a malformed line. */
    public static BetTicket parseSelection(String code) {
        try {
            String[] parts = code.trim().split("_", -1);
            BetTicket ticket = new BetTicket();
            ticket.setIds(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            ticket.setMultiplier(Integer.parseInt(parts[2]));
            ticket.setNumber(URLDecoder.decode(parts[3], "UTF-8"));
            List selections = new ArrayList();
            if (parts.length > 4 && parts[4].length() > 0) {
                for (String row : parts[4].split(";")) {
                    List flags = new ArrayList();
                    for (char c : row.toCharArray()) {
                        flags.add(Boolean.valueOf(c == '1'));
                    }
                    selections.add(flags);
                }
            }
            ticket.setSelections(selections);
            return ticket;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ issues

    /** Drops the century of a dated issue: "2013121508" gives "13121508". */
    public static String stripPrefix2013(String issue) {
        if (issue != null && issue.length() > 6 && issue.startsWith("20") && issue.matches("\\d+")) {
            return issue.substring(2);
        }
        return issue;
    }

    public static String stripPrefix2013(int issue) {
        return stripPrefix2013(String.valueOf(issue));
    }

    public static String toDisplayText(String issue) {
        return stripPrefix2013(issue);
    }

    /** High-frequency issues carry the date and are shortened; others are shown whole. */
    public static String stripPrefixIfNeeded(int lotteryId, String issue) {
        return isSpecialLotteryType(lotteryId) ? stripPrefix2013(issue) : issue;
    }

    /** "2013121508" gives "20131215-08": the date, then the number of the day. */
    public static String formatIssue(String issue) {
        if (issue != null && issue.length() > 8 && issue.matches("\\d+")) {
            return issue.substring(0, 8) + "-" + issue.substring(8);
        }
        return issue;
    }

    /** "2013-12-15 20:30:00" gives "12-15 20:30". */
    public static String formatIssueTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /** The issue "offset" issues after the bet's issue (the current issue when the bet has none). */
    public static long addOffsetToNumber(String currentIssue, int offset, String issue) {
        String start = TextUtils.isEmpty(issue) ? currentIssue : issue;
        try {
            return Long.parseLong(start.trim()) + offset;
        } catch (Exception e) {
            return offset;
        }
    }

    /** The issue "offset" issues after the bet's issue, as shown. */
    public static String getRemainderText(String currentIssue, int offset, String issue) {
        return stripPrefix2013(String.valueOf(addOffsetToNumber(currentIssue, offset, issue)));
    }

    public static String getRemainderText(int lotteryId, int offset, String issue) {
        return getRemainderText(issue, offset, issue);
    }

    // ------------------------------------------------------------------ multiplier plans

    /**
     * A chase plan (倍投): one Wager per issue, each with the smallest multiple from
     * startMultiple up that reaches the target. Mode 1: the win minus all cost so far is at least
     * cumulativeProfit. Mode 2: that profit is at least fullProfitRate percent of the cost so far.
     * Mode 3: profitRate percent for the first periodCount issues, secondProfitRate after. The win
     * of one multiple is the lowest prize in prizes; one multiple costs orderCount × 2, and
     * startAmount was spent before. The plan stops at the first issue no multiple up to 99999
     * reaches; null when not even the first does.
     */
    public static List buildMultiplierPlan(String startIssue, int mode, int startMultiple, int issueCount,
            int cumulativeProfit, int fullProfitRate, int periodCount, int profitRate, int secondProfitRate,
            long[] prizes, int startAmount, int orderCount) {
        if (prizes == null || prizes.length == 0 || orderCount <= 0) {
            return null;
        }
        long prize = prizes[0];
        for (long p : prizes) {
            prize = Math.min(prize, p);
        }
        long unitCost = orderCount * 2L;
        long spent = startAmount;
        List plan = new ArrayList();
        for (int i = 0; i < issueCount; i++) {
            int rate = mode == 2 ? fullProfitRate : (mode == 3 ? (i < periodCount ? profitRate : secondProfitRate) : 0);
            int multiple = -1;
            for (int m = Math.max(1, startMultiple); m <= 99999; m++) {
                long cost = spent + m * unitCost;
                long profit = m * prize - cost;
                boolean reached = mode == 1 ? profit >= cumulativeProfit : profit * 100 >= cost * (long) rate;
                if (reached && profit > 0) {
                    multiple = m;
                    break;
                }
            }
            if (multiple < 0) {
                break;
            }
            spent += multiple * unitCost;
            Wager wager = new Wager();
            wager.setTimes(multiple);
            wager.setGameType(i);
            wager.setBetContent(startIssue);
            plan.add(wager);
        }
        return plan.isEmpty() ? null : plan;
    }

    /** Hands a finished plan to payment. */
    public static void submitOrder(List tickets, BetSlip slip, Context context) {
        startPayConfirm(tickets, slip, context);
    }

    // ------------------------------------------------------------------ numbers and money

    /** Two decimals: 3 gives "3.00". */
    public static String formatTwoDecimals(double value) {
        return format("0.00").format(value);
    }

    public static String formatTwoDecimal(double value) {
        return formatTwoDecimals(value);
    }

    /** One decimal: 2.45 gives "2.5". */
    public static String formatOneDecimal(double value) {
        return format("0.0").format(value);
    }

    /** Whole units, rounded: 2.5 gives "3". */
    public static String formatZeroDecimals(double value) {
        return format("0").format(value);
    }

    public static String formatRoundedInt(double value) {
        return formatZeroDecimals(value);
    }

    /** Money with at most two decimals and no needless zeros: 10.0 gives "10", 2.5 gives "2.5". */
    public static String formatMoney(double value) {
        return format("0.##").format(value);
    }

    public static String formatAmount(double value) {
        return formatMoney(value);
    }

    /** Rounded to the cent. */
    public static double roundMoney(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Amounts of 10000 and more in 万 with two decimals: "12345678" gives "1234.57万". */
    public static String formatAmountWan(String amount) {
        try {
            double value = Double.parseDouble(amount.trim());
            if (value >= 10000) {
                return formatTwoDecimals(value / 10000) + "万";
            }
            return formatMoney(value);
        } catch (Exception e) {
            return amount;
        }
    }

    /** A remaining time in milliseconds: "05:09", "1:05:09" or "2天1:05:09"; "00:00" when over. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d", minutes, secs);
        if (days > 0) {
            return days + "天" + hours + ":" + time;
        }
        return hours > 0 ? hours + ":" + time : time;
    }

    public static String formatCountdown(long millis) {
        return formatDuration(millis);
    }

    public static String formatHourMinute(long millis) {
        return formatDuration(millis);
    }

    /** Time left in milliseconds, with a leading "-" once it has run out. */
    public static String getCountdown(long millisLeft) {
        return millisLeft < 0 ? "-" + formatDuration(-millisLeft) : formatDuration(millisLeft);
    }

    /** "12-05" for December 5. */
    public static String formatMonthDay(int month, int day) {
        return String.format(Locale.US, "%02d-%02d", month, day);
    }

    /** "yyyy-MM-dd" as a date; today when the text does not parse. */
    public static Date parseYmd(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (Exception e) {
            return new Date();
        }
    }

    public static Long parseSignedId(String id) {
        try {
            return Long.valueOf(id.trim());
        } catch (Exception e) {
            return Long.valueOf(0);
        }
    }

    public static String removeSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    public static String removeSuffix(String text, String suffix) {
        return text != null && text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    /** The word before the first space: "2013-12-15 20:30:00" gives "2013-12-15". */
    public static String firstWord(String text) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        int space = t.indexOf(' ');
        return space < 0 ? t : t.substring(0, space);
    }

    public static String firstWord(double value) {
        return formatMoney(value);
    }

    public static String lastPathSegment(String url) {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    /** A name with all but its first character hidden: "张三丰" gives "张**"; phone numbers as maskPhoneNumber. */
    public static String maskName(String name) {
        if (name == null || name.length() <= 1) {
            return name;
        }
        if (name.matches("1\\d{10}")) {
            return maskPhoneNumber(name);
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < Math.min(name.length(), 4); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    public static String maskUserName(String name) {
        return maskName(name);
    }

    /** The middle four digits hidden: "13812345678" gives "138****5678". */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhone(String phone) {
        return maskPhoneNumber(phone);
    }

    public static String hidePhoneNumber(String phone) {
        return maskPhoneNumber(phone);
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5Hex(String text) {
        return md5(text);
    }

    /** A unique WeChat transaction id: "img" gives "img1387101234567". */
    public static String appendTimestamp(String type) {
        return type + System.currentTimeMillis();
    }

    public static String buildTransaction(String type) {
        return appendTimestamp(type);
    }

    // ------------------------------------------------------------------ text views

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static String wrapColorHtml(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static String fontColor(String text, String color) {
        return wrapColorHtml(text, color);
    }

    /**
     * A bet text with the front numbers red and those after the zone mark ("#", "+" or "|")
     * blue, cut to maxLength characters with "...".
     */
    public static CharSequence buildColoredBetText(String text, int maxLength, int lotteryId) {
        if (text == null) {
            return "";
        }
        String shown = text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
        SpannableString span = new SpannableString(shown);
        int mark = -1;
        for (int i = 0; i < shown.length(); i++) {
            char c = shown.charAt(i);
            if (c == '#' || c == '+' || c == '|') {
                mark = i;
                break;
            }
        }
        int end = mark < 0 ? shown.length() : mark;
        span.setSpan(new ForegroundColorSpan(0xffde2626), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mark >= 0) {
            span.setSpan(new ForegroundColorSpan(0xff1e6fd0), mark + 1, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** A draw as "01 05 12 + 07", front numbers red and back numbers blue. */
    public static CharSequence buildColoredResultText(String drawNumber) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(TextUtils.join(" ", splitBetsString(drawNumber)));
        sb.setSpan(new ForegroundColorSpan(0xffde2626), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String[] back = splitAfterHash(drawNumber);
        if (back != null && back.length > 0) {
            sb.append(" + ");
            int start = sb.length();
            sb.append(TextUtils.join(" ", back));
            sb.setSpan(new ForegroundColorSpan(0xff1e6fd0), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** The number part in bigSize sp and the unit after it (e.g. "元") in smallSize sp. */
    public static void setTextWithSmallUnit(TextView view, String text, int smallSize, int bigSize) {
        if (text == null) {
            view.setText("");
            return;
        }
        int end = 0;
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.'
                || text.charAt(end) == '-' || text.charAt(end) == ',')) {
            end++;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(smallSize, true), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /** A round label (a ball) with the given background. */
    public static View createLabelView(Context context, String text, int backgroundRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setBackgroundResource(backgroundRes);
        return view;
    }

    /** Adds delta to the number in the field; never below 1. */
    public static void adjustNumberText(TextView view, int delta) {
        adjustNumberTextClamped(view, delta, 1, Integer.MAX_VALUE);
    }

    /** Adds delta to the number in the field, kept within min and max. */
    public static void adjustNumberTextClamped(TextView view, int delta, int min, int max) {
        int value;
        try {
            value = Integer.parseInt(view.getText().toString().trim());
        } catch (Exception e) {
            value = min;
        }
        value = Math.max(min, Math.min(max, value + delta));
        view.setText(String.valueOf(value));
        if (view instanceof android.widget.EditText) {
            ((android.widget.EditText) view).setSelection(view.getText().length());
        }
    }

    /**
     * Fills miss or hit counts ("3,0,12,...") into the views from startIndex on; counts of max
     * and more are shown red.
     */
    public static void fillStatViews(TextView[] views, String data, int max, int startIndex) {
        String[] values = data.split(",");
        for (int i = 0; i < views.length; i++) {
            int index = startIndex + i;
            if (views[i] == null || index >= values.length) {
                continue;
            }
            String value = values[index].trim();
            views[i].setText(value);
            views[i].setTextColor(parseIntSafe(value) >= max ? Color.RED : Color.GRAY);
        }
    }

    /** The stats pages of each lottery's number rows (miss and hot/cold counts), or null. */
    private static String[] missUrls(int lotteryId) {
        if (isSpecialLotteryC(lotteryId)) {
            return AppConfig.missUrls10089;
        }
        switch (lotteryId) {
            case 10025:
                return AppConfig.missUrls10001;
            case 10024:
                return AppConfig.missUrls10003;
            case 10038:
                return AppConfig.missUrls10134;
            case 10067:
                return AppConfig.missUrls10105;
            case 10070:
                return AppConfig.missUrls10130;
            default:
                return null;
        }
    }

    public static boolean hasMissStats(int lotteryId) {
        return missUrls(lotteryId) != null;
    }

    /**
     * Fills the views with the miss counts (or, with hotCold, the hot/cold counts) of number row
     * "row": from the cache when it is under ten minutes old, otherwise from the cache at once and
     * then from the stats page.
     */
    public static void loadMissStats(Context context, int lotteryId, int row, TextView[] views, boolean hotCold) {
        String[] urls = missUrls(lotteryId);
        if (urls == null || row < 0 || row >= urls.length) {
            return;
        }
        SharedPreferences prefs = getObroniaPrefs(context);
        String cacheKey = (hotCold ? "p_bingo_" : "p_miss_") + lotteryId + "_" + row;
        String cached = prefs.getString(cacheKey, "");
        String[] parts = cached.split("&");
        boolean hasCache = parts.length == 3;
        if (hasCache) {
            fillStatViews(views, parts[1], parseIntSafe(parts[2]), 0);
            long age = System.currentTimeMillis() - Long.parseLong(parts[0]);
            if (age >= 0 && age < 10 * 60 * 1000L) {
                return;
            }
        }
        com.obronia.http.ResponseCallback callback;
        if (hotCold) {
            callback = new BingoStatCallback(views, prefs, cacheKey);
        } else if (hasCache) {
            callback = new MissStatUpdateCallback(views, prefs, cacheKey);
        } else {
            callback = new MissStatCallback(views, prefs, cacheKey);
        }
        com.obronia.http.CaipiaoHttp.get(urls[row], new com.obronia.http.RequestParams(), callback);
    }

    /** Each cell shown when its level is above 0, with the level on its icon. */
    public static void updateStatusIcons(int[] levels, View[] cells, ImageView[] icons) {
        for (int i = 0; i < cells.length; i++) {
            int level = levels != null && i < levels.length ? levels[i] : 0;
            if (cells[i] != null) {
                cells[i].setVisibility(level > 0 ? View.VISIBLE : View.GONE);
            }
            if (icons[i] != null) {
                icons[i].setImageLevel(level);
            }
        }
    }

    /** Marks the steps a scheme has reached (0 to step) as selected, cells and icons alike. */
    public static void showStepStates(int step, View[] cells, ImageView[] icons) {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null) {
                cells[i].setSelected(i <= step);
            }
            if (i < icons.length && icons[i] != null) {
                icons[i].setSelected(i <= step);
            }
        }
    }

    /** Gives a list inside a scroll view the height of all its rows. */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    // ------------------------------------------------------------------ bitmaps

    public static Bitmap viewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureViewBitmap(View view) {
        return viewToBitmap(view);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return bitmapToPngBytes(bitmap);
    }

    /** A picture from the app's assets, or null. */
    public static Bitmap loadAssetBitmap(String name, Context context) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens a joint scheme's detail. */
    public static void loadAssetBitmap(int schemeId, Context context) {
        startHmDetail(schemeId, context);
    }

    // ------------------------------------------------------------------ device and network

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiEnabled2(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A mobile connection through a WAP gateway (its access point name contains "wap"). */
    public static boolean isWapNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null
                && info.getExtraInfo().toLowerCase(Locale.US).contains("wap");
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showShortToast(String text) {
        Toast.makeText(CaipiaoApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(CaipiaoApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    /** Opens the dialer with the number filled in. */
    public static void dialPhone(String phone, Context context) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens the SMS app with the text, addressed to "to" when given. */
    public static void sendSms(Context context, String to, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (to == null ? "" : to)));
        intent.putExtra("sms_body", text);
        start(context, intent);
    }

    /** Records a usage event for the statistics. */
    public static void trackEvent(Context context, String event, Map map) {
        Log.i("LotteryUtils", "event " + event + " " + map);
    }

    public static void debugLog() {
    }

    public static void emptyHook() {
    }

    public static void onOrderSubmitted() {
    }

    public static void onPushSuppressed() {
    }

    public static void onRandomPicked() {
    }

    // ------------------------------------------------------------------ transitions

    /** Back: the screen slides out to the right. */
    public static void overrideTransitionA(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /** Forward: the next screen slides in from the right. */
    public static void overrideTransitionB(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /** A chart rises from the bottom over the current screen. */
    public static void overrideTransitionC(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
    }

    public static void applyOpenAnimation(Activity activity) {
        overrideTransitionC(activity);
    }

    // ------------------------------------------------------------------ starting screens

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void start(Context context, Class<?> target) {
        start(context, new Intent(context, target));
    }

    /** Brings the main screen back with the named bottom tab (彩票大厅, 合买中心, 我的账户, ...). */
    public static void startMainTab(String tab, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("intent_tab_change", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void goBackTo(String tab, Context context) {
        startMainTab(tab, context);
    }

    public static void moveToHome(String tab, Context context) {
        startMainTab(tab, context);
    }

    /** Number picking for the current lottery, on the given tab; picking in the 快3 desktop play (210) has its own page. */
    public static void startChooseNumber(int tab, boolean clearBasket, Context context) {
        BetSelection game = CaipiaoApplication.getInstance().getCurrentLottery();
        Intent intent = new Intent(context, tab == 0 && game != null && game.getCurrentWanfa() != null
                && game.getCurrentWanfa().getType() == 210 ? Kuai3ZhuomianActivity.class : ChooseNumberActivity.class);
        intent.putExtra("intent_tab_change", tab);
        intent.putExtra("intent_clear_haomalan", clearBasket);
        start(context, intent);
    }

    public static void openBuyPage(int tab, boolean clearBasket, Context context) {
        startChooseNumber(tab, clearBasket, context);
    }

    public static void startLotteryHall(int tab, boolean clearBasket, Context context) {
        startChooseNumber(tab, clearBasket, context);
    }

    public static void startJincaizuqiu(Context context) {
        start(context, JincaizuqiuActivity.class);
    }

    /** Football on its joint-buying (合买) tab. */
    public static void startJincaizuqiuTab(Context context) {
        Intent intent = new Intent(context, JincaizuqiuActivity.class);
        intent.putExtra("intent_tab_change", 1);
        start(context, intent);
    }

    public static void startJifenjingcai(Context context) {
        start(context, JifenjingcaiActivity.class);
    }

    /** The bet slip with these tickets, handed over as the application's bet list. */
    public static void startBettingConfirm(Context context, List tickets) {
        CaipiaoApplication.getInstance().setBetList(tickets);
        start(context, BettingConfirmActivity.class);
    }

    /** The chase planner (智能追号) for these tickets, starting at that multiple after amount spent. */
    public static void startContinueBetting(Context context, List tickets, int multiple, int amount) {
        BetSlip slip = new BetSlip();
        slip.setLotteryId(CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId());
        slip.createBets(1, 1);
        Intent intent = beitouIntent(context, tickets, slip, 1);
        intent.putExtra("qishibeishu", multiple);
        intent.putExtra("qishizijin", amount);
        start(context, intent);
    }

    /**
     * The chase planner (倍投) for a slip of these tickets, on tab index 0 (计划追号) or 1 (智能追号):
     * the tickets become the app's bet list and give the slip its bet count, scheme text, prize
     * range per multiple (their positions) and whether they are all of one play.
     */
    public static Intent beitouIntent(Context context, List tickets, BetSlip slip, int index) {
        CaipiaoApplication.getInstance().setBetList(tickets);
        slip.setOrderCount(sumQuantity(tickets));
        String names = "";
        long low = Long.MAX_VALUE, high = 0;
        for (Object o : tickets) {
            BetTicket ticket = (BetTicket) o;
            names += (names.length() > 0 ? ";" : "") + ticket.getKeyValue();
            int[] prizes = ticket.getPositions();
            if (prizes != null && prizes.length == 2) {
                low = Math.min(low, prizes[0]);
                high = Math.max(high, prizes[1]);
            }
        }
        slip.setLotteryName(names);
        if (high > 0) {
            slip.setNumbers(new long[] { low, high });
        }
        slip.setUpdated(slip.isSameGameTypeHigh());
        slip.syncBets();
        Intent intent = new Intent(context, BeitouActivity.class);
        intent.putExtra("goumaidata", slip);
        intent.putExtra("index", index);
        return intent;
    }

    /** Payment of a slip; tickets, when given, become the app's bet list. */
    public static void startPayConfirm(List tickets, BetSlip slip, Context context) {
        if (tickets != null) {
            CaipiaoApplication.getInstance().setBetList(tickets);
        }
        Intent intent = new Intent(context, PayConfirmActivity.class);
        intent.putExtra("goumaidata", slip);
        start(context, intent);
    }

    public static void startHmDetail(int schemeId, Context context) {
        Intent intent = new Intent(context, HmDetailActivity.class);
        intent.putExtra("schemeId", schemeId);
        intent.putExtra("from_activity", context.getClass().getSimpleName());
        start(context, intent);
    }

    public static void startBuyRecordDetail(int schemeId, int participantId, boolean newlyWon, Context context) {
        Intent intent = new Intent(context, BuyLotteryRecordDetailActivity.class);
        intent.putExtra("schemeId", schemeId);
        intent.putExtra("participantId", participantId);
        intent.putExtra("newlywon", newlyWon);
        start(context, intent);
    }

    /** Purchase records: 0 all purchases, 1 chases, 2 joint schemes, 3 started, 4 joined. */
    public static void startBuyRecordWithType(int type, Context context) {
        Intent intent = new Intent(context, BuyLotteryRecordActivity.class);
        intent.putExtra("goucaitype", type);
        start(context, intent);
    }

    public static void startBuyRecord(Context context) {
        startBuyRecordWithType(0, context);
    }

    /** Capital records of one kind (现金明细, 充值明细, ...; empty for all). */
    public static void startAccountDetail(String type, Context context) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        intent.putExtra("goucaitype", type);
        start(context, intent);
    }

    /** Opens a lottery's draw history (not the message board, despite the name). */
    public static void startLeaveWord(int lotteryId, Context context) {
        Intent intent = new Intent(context, HistoryIssueActivity.class);
        intent.putExtra("intent_cpid", lotteryId);
        start(context, intent);
    }

    /** The message board, with the text to start from. */
    public static void startLeaveWord(String defaultMessage, Context context) {
        Intent intent = new Intent(context, LeaveWordActivity.class);
        intent.putExtra("defaultMsg", defaultMessage);
        start(context, intent);
    }

    public static void startLogin(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginfromwhere", from);
        start(context, intent);
    }

    public static void startRegist(Context context) {
        start(context, RegistActivity.class);
    }

    public static void startForgetPassword(Context context) {
        start(context, ForgetPasswordActivity.class);
    }

    public static void startRecharge(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("rechargefromwhere", context.getClass().getSimpleName());
        start(context, intent);
    }

    public static void startWithdraw(Context context) {
        start(context, WithdrawActivity.class);
    }

    public static void startPhoneBinding(Context context) {
        start(context, PhoneBindingActivity.class);
    }

    public static void startIdCardBinding(Context context) {
        start(context, IDCardBindingActivity.class);
    }

    public static void startIdCardAndBankBinding(Context context) {
        start(context, IDCardAndBankBindingActivity.class);
    }

    public static void startUserInfoCenter(int index, Context context) {
        Intent intent = new Intent(context, UserInfoCenterActivity.class);
        intent.putExtra("index", index);
        start(context, intent);
    }

    public static void startBangzhu(int index, Context context) {
        Intent intent = new Intent(context, BangzhuzhongxinActivity.class);
        intent.putExtra("index", index);
        start(context, intent);
    }

    /** A page of the server (a path such as "help/about.html") or a full address. */
    public static void startWeb(Context context, String path) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intent_url", path != null && path.startsWith("http") ? path : AppConfig.baseUrl + path);
        start(context, intent);
    }

    public static void startInfoDetail(Context context, Serializable article) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra("info", article);
        start(context, intent);
    }

    public static void startQuizDetail(Context context, Serializable quizResult) {
        Intent intent = new Intent(context, QuizDetailActivity.class);
        intent.putExtra("myQuizLogData", quizResult);
        start(context, intent);
    }

    // ------------------------------------------------------------------ choose popups

    private TextView popupCell(Context context, String text, boolean current) {
        TextView cell = new TextView(context);
        int pad = dpToPx(context, 8);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setText(text);
        cell.setTextColor(current ? Color.WHITE : Color.BLACK);
        cell.setBackgroundColor(current ? 0xffde2626 : Color.WHITE);
        return cell;
    }

    private GridView popupGrid(final Context context, final String[] items, int from, int to, int columns,
            final String current) {
        GridView grid = new GridView(context);
        grid.setNumColumns(Math.max(1, columns));
        int gap = dpToPx(context, 4);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setPadding(gap, gap, gap, gap);
        final String[] part = new String[Math.max(0, to - from)];
        System.arraycopy(items, from, part, 0, part.length);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, part) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return popupCell(context, part[position], TextUtils.equals(part[position], current));
            }
        });
        return grid;
    }

    private PopupWindow newPopup(View content, int columns) {
        popupWindow = new PopupWindow(content, columns > 1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xfff0f0f0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (columns <= 1) {
            content.measure(0, 0);
            popupWindow.setWidth(content.getMeasuredWidth());
        }
        return popupWindow;
    }

    /**
     * A popup of items in "columns" columns with the current one marked; a tap reports the item's
     * position to the listener and closes the popup. arrowX is where the popup's arrow points, as
     * a fraction of its width.
     */
    public PopupWindow showChoosePopup(Context context, String[] items, ChoosePopListener listener, float arrowX,
            int columns, String current) {
        return showChoosePopupFull(context, items, listener, arrowX, columns, current, false, null);
    }

    public PopupWindow createListPopup(Context context, String[] items, ChoosePopListener listener, float arrowX,
            int columns, String current) {
        return showChoosePopup(context, items, listener, arrowX, columns, current);
    }

    public PopupWindow createRatioPopWindow(Context context, String[] items, ChoosePopListener listener,
            float arrowX, int columns, String current) {
        return showChoosePopup(context, items, listener, arrowX, columns, current);
    }

    /** showChoosePopup with an optional title and close button above the items. */
    public PopupWindow showChoosePopupFull(Context context, String[] items, ChoosePopListener listener,
            float arrowX, int columns, String current, boolean closeButton, String title) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (closeButton || title != null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title == null ? "" : title);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (closeButton) {
                Button close = new Button(context);
                close.setText("关闭");
                close.setOnClickListener(new PopCloseClickListener(this));
                bar.addView(close);
            }
            root.addView(bar);
        }
        GridView grid = popupGrid(context, items, 0, items.length, columns, current);
        grid.setOnItemClickListener(new PopSimpleItemClickListener(this, new Handler(), listener));
        root.addView(grid);
        PopupWindow popup = newPopup(root, columns);
        popup.setOnDismissListener(new PopupDismissListener(this, listener));
        return popup;
    }

    /**
     * The plays of a lottery: normal plays in one grid and, when there are any, the 胆拖 plays
     * (which follow them in the list) in a second grid behind a tab. A tap reports the play's
     * position in the whole list.
     */
    public PopupWindow showChoosePopupWithTab(Context context, String[] labels, ChoosePopListener listener,
            int columns, String current, List selectors) {
        int split = labels.length;
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null && labels[i].contains("胆拖")) {
                split = i;
                break;
            }
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Handler handler = new Handler();
        GridView gridA = popupGrid(context, labels, 0, split, columns, current);
        gridA.setOnItemClickListener(new PopItemClickListener(this, handler, listener, 0));
        if (split > 0 && split < labels.length) {
            GridView gridB = popupGrid(context, labels, split, labels.length, columns, current);
            gridB.setOnItemClickListener(new PopItemClickListener(this, handler, listener, split));
            LinearLayout tabs = new LinearLayout(context);
            Button buttonA = new Button(context);
            buttonA.setText("普通玩法");
            Button buttonB = new Button(context);
            buttonB.setText("胆拖玩法");
            tabs.addView(buttonA, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.addView(buttonB, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button close = new Button(context);
            close.setText("关闭");
            close.setOnClickListener(new PopCloseClickListenerAlt(this));
            tabs.addView(close);
            buttonA.setOnClickListener(new GridTabClickListenerReverse(this, gridA, gridB, buttonA, buttonB));
            buttonB.setOnClickListener(new GridTabClickListener(this, gridA, gridB, buttonA, buttonB));
            root.addView(tabs);
            root.addView(gridA);
            root.addView(gridB);
            boolean currentIsB = false;
            for (int i = split; i < labels.length; i++) {
                currentIsB |= TextUtils.equals(labels[i], current);
            }
            gridA.setVisibility(currentIsB ? View.GONE : View.VISIBLE);
            gridB.setVisibility(currentIsB ? View.VISIBLE : View.GONE);
            buttonA.setSelected(!currentIsB);
            buttonB.setSelected(currentIsB);
        } else {
            root.addView(popupGrid(context, labels, 0, labels.length, columns, current));
            ((GridView) root.getChildAt(0)).setOnItemClickListener(new PopItemClickListener(this, handler, listener, 0));
        }
        PopupWindow popup = newPopup(root, columns);
        popup.setOnDismissListener(new PopupDismissListenerAlt(this, listener));
        return popup;
    }

    public PopupWindow createPopWindow(Context context, String[] labels, ChoosePopListener listener, int columns,
            String current, List selectors) {
        return showChoosePopupWithTab(context, labels, listener, columns, current, selectors);
    }

    public PopupWindow createWanfaPopup(Context context, String[] labels, ChoosePopListener listener, int columns,
            String current, List selectors) {
        return showChoosePopupWithTab(context, labels, listener, columns, current, selectors);
    }

    public PopupWindow showChoosePopupSimple(Context context, String[] labels, ChoosePopListener listener,
            int columns, List selectors) {
        return showChoosePopupWithTab(context, labels, listener, columns, null, selectors);
    }
}
