/*
 * Keeps app-wide state in one Application object reached through a static instance set in
 * onCreate, so every static getter returns null until the platform has created the application.
 * Screens read and write the user, current lottery, basket, slips, task and update info through
 * plain getters and setters. Many of these are aliases that forward to one real accessor and add
 * no logic. A null user means logged out, and the session string, the request parameters and the
 * login checks all derive from it. Login requests are posted signed with parameters built from
 * getRequestParams, and their replies go to callback objects that are handed this application;
 * saveLoginInfo writes the session and remembered credentials to the shared preferences.
 */
package com.obronia.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.SchemeDetail;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.data.TicketOrder;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.SoundPlayer;
import com.obronia.cp.util.dbutil.DatabaseHelper;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.json.JsonResponse;
import com.obronia.widget.XuanhaoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user, the current lottery and its number-choosing view,
 * the bet basket, the football bet slip and ticket order, the task in progress, update info, the
 * sound player and the database helper, and does the logins.
 */
public class CaipiaoApplication extends Application
{
    /**
     * Set only in onCreate and never cleared; getInstance, k and getApp all return it, so they
     * give null if called before the application has been created.
     */
    private static CaipiaoApplication instance;

    // Set while the app is exiting: every screen finishes as soon as it resumes.
    public static boolean exiting = false;
    public static boolean launchFlag = true;

    /**
     * Null means logged out: isLoggedIn, getSession and getRequestParams all test this field,
     * directly or through getUserInfo.
     */
    private UserInfo user;
    private BetSelection currentLottery;
    private XuanhaoLinearLayout xuanhaoLayout;
    /**
     * Raw basket list: getBetList creates it on first use, and setBetList may replace it with any
     * list, null included, which the next getBetList swaps for a new empty one.
     */
    private List betList;
    private BetSlip2 betSlip;
    private TicketOrder ticketOrder;
    private TaskItem taskItem;
    private SchemeDetail schemeDetail;
    private JsonResponse updateInfo;
    /**
     * soundPlayer and databaseHelper are both made on first request and then kept for the life of
     * the application.
     */
    private SoundPlayer soundPlayer;
    private DatabaseHelper databaseHelper;
    private boolean appStarted;
    private boolean needRefresh;

    @Override
    public void onCreate()
    {
        // super.onCreate runs first, then the instance is published so later code can reach the
        // application.
        super.onCreate();
        instance = this;
        // A server address chosen on the admin screen survives restarts.
        String savedUrl = LotteryUtils.getStringPref(this, "p_baseurl", "");
        // A missing preference reads as the empty default and, like an empty saved value, leaves
        // AppConfig.baseUrl as it was.
        if (!TextUtils.isEmpty(savedUrl)) {
            AppConfig.baseUrl = savedUrl;
        }
    }

    public static CaipiaoApplication getInstance()
    {
        return instance;
    }

    public static CaipiaoApplication k()
    {
        return getInstance();
    }

    public static CaipiaoApplication getApp()
    {
        return getInstance();
    }

    // ---- user and session ----

    // Not getUser(): that name is Context.getUser() (the android.os.UserHandle).
    public UserInfo getUserInfo()
    {
        return user;
    }

    /**
     * getLoginUser, getAccount and getOpenUser are aliases of getUserInfo with no logic of their
     * own.
     */
    public UserInfo getLoginUser() { return getUserInfo(); }

    public UserInfo getAccount() { return getUserInfo(); }

    public UserInfo getOpenUser() { return getUserInfo(); }

    public void setUserInfo(UserInfo userInfo)
    {
        user = userInfo;
    }

    public void saveUserInfo(UserInfo userInfo) { setUserInfo(userInfo); }

    /** Stores the user and, when remember is set, the user name and password for the next start. */
    public void saveUserInfo(UserInfo userInfo, boolean remember)
    {
        // The user is kept in memory even when remember is false; only the preferences write
        // depends on the flag.
        setUserInfo(userInfo);
        if (remember) {
            // With remember set, userInfo must be non-null because its name and encoded data are
            // read; the value stored under "password" comes from getEncodedData.
            SharedPreferences.Editor editor = LotteryUtils.getObroniaPrefs(this).edit();
            editor.putString("username", userInfo.getUsername());
            editor.putString("password", userInfo.getEncodedData());
            // commit writes synchronously, so the values are on disk when this method returns.
            editor.commit();
        }
    }

    public boolean isLoggedIn()
    {
        // Login state is just a non-null user; no session is checked, so a user with an empty
        // session still counts as logged in.
        return getUserInfo() != null;
    }

    public boolean isLogin() { return isLoggedIn(); }

    public boolean isUserLogin() { return isLoggedIn(); }

    // With no user logged in, the device itself (its accessID) asks for its pushes.
    public boolean isDeviceLogin()
    {
        return !isLoggedIn();
    }

    public String getSession()
    {
        // Logged out gives the empty string rather than null; logged in gives whatever session the
        // user object holds.
        return user == null ? "" : user.getClientSession();
    }

    /** Parameters every request starts from: the session of the logged-in user. */
    public RequestParams getRequestParams()
    {
        // A new RequestParams on each call, so a caller can add its own fields without touching
        // another request's parameters.
        RequestParams params = new RequestParams();
        // The session is added only when non-empty. Example: a user with session s1 yields
        // {clientUserSession: s1}, while a logged-out user gets empty parameters.
        if (user != null && !TextUtils.isEmpty(user.getClientSession())) {
            params.put("clientUserSession", user.getClientSession());
        }
        return params;
    }

    /**
     * Every method from here down to getJincaiRequestParams is an alias returning the same fresh,
     * session-only parameters.
     */
    public RequestParams newRequestParams() { return getRequestParams(); }

    public RequestParams createRequestParams() { return getRequestParams(); }

    public RequestParams createParams() { return getRequestParams(); }

    public RequestParams getBaseParams() { return getRequestParams(); }

    public RequestParams getCommonParams() { return getRequestParams(); }

    public RequestParams newPageParams() { return getRequestParams(); }

    public RequestParams newListRequestParams() { return getRequestParams(); }

    public RequestParams getBaseRequestParams() { return getRequestParams(); }

    public RequestParams newParams() { return getRequestParams(); }

    public RequestParams getSignedRequestParams() { return getRequestParams(); }

    public RequestParams getUserParams() { return getRequestParams(); }

    public RequestParams createUserParams() { return getRequestParams(); }

    public RequestParams getJincaiRequestParams() { return getRequestParams(); }

    // ---- logins ----

    /** Logs in with user name and password; the outcome goes to handler (see LoginResultCallback). */
    public void login(String username, String password, boolean remember, Handler handler)
    {
        // Username and password go on top of the session parameters; LoginResultCallback receives
        // them, with null in the place where openLogin passes its token.
        RequestParams params = getRequestParams();
        params.put("username", username);
        params.put("password", password);
        CaipiaoHttp.postSigned("user/login.htm", params,
                new LoginResultCallback(this, handler, username, password, null, remember));
    }

    /** Logs in with an open-platform id (QQ, Weibo, Alipay, partner); flag 10 if no account is bound to it. */
    public void openLogin(String openId, String openType, String token, boolean remember, Handler handler)
    {
        RequestParams params = getRequestParams();
        params.put("openId", openId);
        params.put("openType", openType);
        params.put("accessToken", token);
        // Same callback class as login, with openType and openId in the places login gives
        // username and password, and the token where login passes null.
        CaipiaoHttp.postSigned("user/open_login.htm", params,
                new LoginResultCallback(this, handler, openType, openId, token, remember));
    }

    public void openPlatformLogin(String openId, String openType, String token, boolean remember, Handler handler) { openLogin(openId, openType, token, remember, handler); }

    /**
     * loginWithOpenId takes the activity and uses its handler field instead of taking a Handler
     * itself.
     */
    public void loginWithOpenId(String openId, String openType, String token, boolean remember, LoginActivity activity) { openLogin(openId, openType, token, remember, activity.handler); }

    /**
     * Logs the open id in with the user data its platform gave, making its account when none is
     * bound; with checkBind 1 the reply may instead offer an existing account to bind (flag 11).
     */
    public void completeLogin(String openId, String openType, String token, boolean remember, LoginActivity activity,
            String email, String certNo, String mobile, int checkBind)
    {
        RequestParams params = getRequestParams();
        params.put("openId", openId);
        params.put("openType", openType);
        params.put("accessToken", token);
        params.put("email", email);
        params.put("certNo", certNo);
        params.put("mobile", mobile);
        // checkBind goes as its decimal string, such as "1"; bindOpenAccount sends "0" with empty
        // email, certNo and mobile.
        params.put("checkBind", String.valueOf(checkBind));
        CaipiaoHttp.postSigned("user/open_register.htm", params,
                new LoginResultCallback(this, activity.handler, openType, openId, token, remember));
    }

    public void bindOpenAccount(String openId, String openType, String token, boolean remember, LoginActivity activity) { completeLogin(openId, openType, token, remember, activity, "", "", "", 0); }

    /** Binds the open id to the account of username and password and logs that account in. */
    public void bindAccount(ObroniaActivityBase activity, String username, String password, String openId,
            String openType, boolean remember)
    {
        RequestParams params = getRequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("openId", openId);
        params.put("openType", openType);
        // Unlike the other logins, the reply goes to LoginSuccessCallback with the activity itself
        // instead of a Handler.
        CaipiaoHttp.postSigned("user/openUserloginWithBind.htm", params,
                new LoginSuccessCallback(this, activity, openType, openId, remember));
    }

    /**
     * loginWithCredentials is bindAccount with the activity first, so it also sends the open id
     * and binds it.
     */
    public void loginWithCredentials(LoginActivity activity, String username, String password, String openId, String openType, boolean remember) { bindAccount(activity, username, password, openId, openType, remember); }

    /**
     * Keeps the session of the user just logged in and, when remember is set, what logs in again
     * at the next start: user name and password (screenName null), else the open id and type.
     */
    public void saveLoginInfo(String key, String name, String screenName, boolean remember)
    {
        // Runs whether or not remember is set: the current session, or the empty string when no
        // user is held, is always written.
        SharedPreferences.Editor editor = LotteryUtils.getObroniaPrefs(this).edit();
        editor.putString("clientUserSession", getSession());
        if (remember) {
            // screenName chooses the branch: when it is null, key is stored as the password and
            // name as the username; otherwise key is the open id and name the open type.
            if (screenName == null) {
                editor.putString("username", name);
                editor.putString("password", key);
            } else {
                editor.putString("openId", key);
                editor.putString("openType", name);
                editor.putString("screenName", screenName);
            }
        }
        editor.commit();
    }

    /**
     * Argument order matters: openId goes in as key and openType as name. With a non-null
     * screenName they land under "openId" and "openType"; with a null one they are written under
     * "password" and "username".
     */
    public void rememberLogin(String openId, String openType, String screenName, boolean remember) { saveLoginInfo(openId, openType, screenName, remember); }

    // ---- current lottery ----

    public BetSelection getCurrentLottery()
    {
        // Null until one of the setters has run.
        return currentLottery;
    }

    /**
     * Every BetSelection getter from here to getDrawCache is an alias of getCurrentLottery and
     * returns that same object, whatever its name says.
     */
    public BetSelection l() { return getCurrentLottery(); }

    public BetSelection getLotteryManager() { return getCurrentLottery(); }

    public BetSelection getLotteryInfo() { return getCurrentLottery(); }

    public BetSelection getCurrentCaipiao() { return getCurrentLottery(); }

    public BetSelection getCurrentSelection() { return getCurrentLottery(); }

    public BetSelection getBetSelection() { return getCurrentLottery(); }

    public BetSelection getSelectedLottery() { return getCurrentLottery(); }

    public BetSelection getAppData() { return getCurrentLottery(); }

    public BetSelection getBetModel() { return getCurrentLottery(); }

    public BetSelection getDataManager() { return getCurrentLottery(); }

    public BetSelection getLotteryState() { return getCurrentLottery(); }

    public BetSelection getNumberSource() { return getCurrentLottery(); }

    public BetSelection getBetContext() { return getCurrentLottery(); }

    public BetSelection getAppConfig() { return getCurrentLottery(); }

    public BetSelection getSettings() { return getCurrentLottery(); }

    public BetSelection getDrawCache() { return getCurrentLottery(); }

    /**
     * setCurrentCaipiao is the one writer; the setters after it forward to it.
     */
    public void setCurrentCaipiao(BetSelection selection)
    {
        currentLottery = selection;
    }

    public void setCurrentLottery(BetSelection selection) { setCurrentCaipiao(selection); }

    public void setBettingGame(BetSelection selection) { setCurrentCaipiao(selection); }

    public void setCurrentGame(BetSelection selection) { setCurrentCaipiao(selection); }

    public void setCurrentSelection(BetSelection selection) { setCurrentCaipiao(selection); }

    public void setSelection(BetSelection selection) { setCurrentCaipiao(selection); }

    public XuanhaoLinearLayout getXuanhaoLayout()
    {
        return xuanhaoLayout;
    }

    public void setXuanhaoLayout(XuanhaoLinearLayout layout)
    {
        xuanhaoLayout = layout;
    }

    public void setView(XuanhaoLinearLayout layout) { setXuanhaoLayout(layout); }

    // ---- bet basket, bet slip, ticket order ----

    /** The basket of chosen tickets, made empty on first use. */
    public List getBetList()
    {
        // Creates the list lazily and returns the same instance each time, so a caller's changes
        // to it change the shared basket; BettingConfirmActivity copies it before editing.
        if (betList == null) {
            betList = new ArrayList();
        }
        return betList;
    }

    public List getHaomalanList() { return getBetList(); }

    public List getBetTickets() { return getBetList(); }

    public List getOrderList() { return getBetList(); }

    public List getSelectedNumbers() { return getBetList(); }

    public void setBetList(List list)
    {
        // Replaces the basket outright; passing null makes the next getBetList start a new empty
        // list.
        betList = list;
    }

    public void setHaomalanList(List list) { setBetList(list); }

    public void setList(List list) { setBetList(list); }

    public BetSlip2 getBetSlip()
    {
        // betSlip, ticketOrder and schemeDetail are not created lazily and stay null until set.
        return betSlip;
    }

    public BetSlip2 getJincaiData() { return getBetSlip(); }

    public void setBetSlip(BetSlip2 slip)
    {
        betSlip = slip;
    }

    public void setJincaiData(BetSlip2 slip) { setBetSlip(slip); }

    public void setJincaiListData(BetSlip2 slip) { setBetSlip(slip); }

    public TicketOrder getTicketOrder()
    {
        return ticketOrder;
    }

    public void setTicketOrder(TicketOrder order)
    {
        ticketOrder = order;
    }

    public SchemeDetail getSchemeDetail()
    {
        return schemeDetail;
    }

    public void setSchemeDetail(SchemeDetail detail)
    {
        schemeDetail = detail;
    }

    public void setCurrentScheme(SchemeDetail detail) { setSchemeDetail(detail); }

    // ---- task in progress ----

    public TaskItem getTaskItem()
    {
        // Null until setTaskItem or one of its aliases runs; getPendingTask, getTask, getRootTask
        // and getCurrentTask all return this same value.
        return taskItem;
    }

    public TaskItem getPendingTask() { return getTaskItem(); }

    public TaskItem getTask() { return getTaskItem(); }

    public TaskItem getRootTask() { return getTaskItem(); }

    public TaskItem getCurrentTask() { return getTaskItem(); }

    public void setTaskItem(TaskItem item)
    {
        taskItem = item;
    }

    public void setPendingTask(TaskItem item) { setTaskItem(item); }

    public void setCurrentTask(TaskItem item) { setTaskItem(item); }

    // ---- update info, sound, database, state ----

    public JsonResponse getUpdateInfo()
    {
        // Holds whatever JsonResponse was last set; nothing here parses it.
        return updateInfo;
    }

    public JsonResponse getVersionInfo() { return getUpdateInfo(); }

    public void setUpdateInfo(JsonResponse info)
    {
        updateInfo = info;
    }

    public SoundPlayer getSoundPlayer(Activity activity)
    {
        // Only the first caller's activity is used to build the player; later calls with other
        // activities get that same instance.
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer(activity);
        }
        return soundPlayer;
    }

    public SoundPlayer getActivityHelper(Activity activity) { return getSoundPlayer(activity); }

    public DatabaseHelper getDatabaseHelper()
    {
        if (databaseHelper == null) {
            // Built on the application object, so one helper is shared across every screen.
            databaseHelper = new DatabaseHelper(this);
        }
        return databaseHelper;
    }

    public void setAppStarted(boolean started)
    {
        appStarted = started;
    }

    public void setNeedRefresh(boolean refresh)
    {
        needRefresh = refresh;
    }
}
