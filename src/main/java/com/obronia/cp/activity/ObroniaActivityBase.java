/*
 * Base activity that gives subclasses shared helpers for dialogs, toasts, a reusable loading
 * dialog, keyboard handling, navigation intents and signed task requests. All delayed work
 * (keyboard, focus, the remote-config dialog, restart) goes through the handler field. Each dialog
 * helper replaces the dialog field with the MyDialog it builds. onCreate reads a remote config
 * entry named after the concrete class and may schedule a one-time dialog, and onPause and
 * onResume report to MobclickAgent. The current user is written to the saved-state bundle and read
 * back only when the app has lost its user but stored credentials exist.
 */
package com.obronia.cp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.account.AlipayActivity;
import com.obronia.cp.activity.account.AlipayWapActivity;
import com.obronia.cp.activity.account.RegistActivity;
import com.obronia.cp.activity.applicationcenter.HongbaogungunActivity;
import com.obronia.cp.activity.applicationcenter.HuodongActivity;
import com.obronia.cp.activity.applicationcenter.InfoActivity;
import com.obronia.cp.activity.applicationcenter.SettingActivity;
import com.obronia.cp.activity.applicationcenter.SignInTaskActivity;
import com.obronia.cp.activity.applicationcenter.TaskWithGroupActivity;
import com.obronia.cp.activity.applicationcenter.VersionActivity;
import com.obronia.cp.activity.other.BaodiUsersActivity;
import com.obronia.cp.activity.other.HemaiUsersActivity;
import com.obronia.cp.activity.other.MyTakePartActivity;
import com.obronia.cp.activity.other.SupportBanksActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ActionBar;
import com.obronia.widget.MyDialog;
import com.obronia.widget.ResizeLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 基础类
 */
public class ObroniaActivityBase extends Activity implements ActivityDialogHost {
/**
 * Resolved lazily by getTitleBar and cached.
 */
private ActionBar actionBar;
public MyDialog alertDialog;
/**
 * Created by the first showLoading call and reused afterwards; hideLoading dismisses it but keeps
 * the instance.
 */
Dialog loadingDialog;
public boolean paused = false;
/**
 * Overwritten by each helper that builds a MyDialog, so it only references the most recent one.
 */
public MyDialog dialog;
/**
 * Created with the activity, so it posts to the main thread; the keyboard, focus, remote-config
 * and restart tasks are all delayed through it.
 */
public Handler handler = new Handler();
/**
 * Set by setupKeyboardResize; it stays null until then, or when the layout has no R.id.root.
 */
public ScrollView scrollView;

/**
 * Every response check in this class funnels into LotteryUtils.checkResponseFlag; isSuccess,
 * isResponseOk and checkUserState below are plain aliases of it.
 */
public static boolean checkResponse(JsonResponse paramJsonResponse)
	 {
	    return LotteryUtils.checkResponseFlag(paramJsonResponse);
	 }
	 
/**
 * Reads the user held by the application singleton; getLoginUser and getCurrentUser are aliases
 * that return the same value.
 */
public static UserInfo getUserInfo()
{
    return CaipiaoApplication.getInstance().getUserInfo();
}

public static boolean isSuccess(JsonResponse paramJsonResponse)
{
    return checkResponse(paramJsonResponse);
}

public static boolean isResponseOk(JsonResponse paramJsonResponse)
{
    return checkResponse(paramJsonResponse);
}

public static boolean checkUserState(JsonResponse paramJsonResponse)
{
    return checkResponse(paramJsonResponse);
}

public static UserInfo getLoginUser()
{
    return getUserInfo();
}

public static UserInfo getCurrentUser()
{
    return getUserInfo();
}

/**
 * Despite its name this dials nothing: it opens the main tab with the given label.
 */
public final void dialNumber(String paramString)
{
  openMainTab(paramString);
}

/**
 * Like dialNumber, this navigates to the main tab named by the string and does not finish the
 * current activity.
 */
public final void goBack(String paramString)
{
  openMainTab(paramString);
}

public final void scheduleRefresh()
{
  postRestartTask();
}

public final void showAlert(String paramString1, String paramString2, String paramString3)
{
  showNotice(paramString1, paramString2, paramString3);
}

public final void showCenterToast(String paramString)
{
  showToast(paramString);
}

/**
 * Tags the Alipay recharge screen with the caller's simple class name, the same value openRecharge
 * sends.
 */
public final void payWithAlipay()
{
  openAlipayRecharge(getClass().getSimpleName());
}

/**
 * Returns the window's decor view, the root of the whole window, rather than the view passed to
 * setContentView.
 */
public final View getContentView()
{
  return getWindow().getDecorView();
}

protected void initResizeLayout()
{
  setupKeyboardResize();
}

public final void showNewUserPopup()
{
  showDefaultRegistPop();
}

public final void loadVerification(TaskItem paramTaskItem, boolean paramBoolean)
{
  requestTaskVerification(paramTaskItem, paramBoolean);
}

public static BetSelection getBetSelection()
{
    return CaipiaoApplication.getInstance().getBetSelection();
}

/**
 * 公共请求参数
 * @return
 */
public static RequestParams getRequestParams()
{
    return CaipiaoApplication.getInstance().getRequestParams();
}

public final void openChooseNumber(int paramInt)
{
  LotteryUtils.startChooseNumber(paramInt, true, this);
}

public final void openBuyRecordDetail(int paramInt1, int paramInt2)
{
  LotteryUtils.startBuyRecordDetail(paramInt1, paramInt2, false, this);
}

/**
 * Builds a MyDialog that cannot be cancelled, with the two strings handed on in reverse order,
 * second before first. Any exception is printed and no dialog appears.
 */
public final void showBuySuccessDialog(int paramInt, String paramString1, String paramString2)
{
  try
  {
    this.dialog = new MyDialog(this);
    this.dialog.setCancelable(false);
    this.dialog.showBuySuccessDialog(this, paramInt, paramString2, paramString1);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
    return;
  }
}

/**
 * Same as the three-argument form, but also forwards the second int and the BetSlip; the strings
 * again swap places.
 */
public final void showBuySuccessDialog(int paramInt1, String paramString1, String paramString2, int paramInt2, BetSlip paramBetSlip)
{
  try
  {
    this.dialog = new MyDialog(this);
    this.dialog.setCancelable(false);
    this.dialog.showBuySuccessDialog(this, paramInt1, paramString2, paramString1, paramInt2, paramBetSlip);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
    return;
  }
}

public final void openBaodiUsers(int paramInt, String paramString)
{
  // Uses the same schemeId and titleStr extra keys as openHemaiUsers and openMyTakePart.
  Intent localIntent = new Intent(this, BaodiUsersActivity.class);
  localIntent.putExtra("schemeId", paramInt);
  localIntent.putExtra("titleStr", paramString);
  startActivity(localIntent);
}

public final void showFieldError(TextView paramTextView, String paramString)
{
  // The error shows at once, while RequestFocusRunnable is posted 100 ms later on the handler.
  paramTextView.setError(paramString);
  this.handler.postDelayed(new RequestFocusRunnable(this, paramTextView), 100L);
}

public final void openSignInTask(TaskItem paramTaskItem)
{
  Intent localIntent = new Intent(this, SignInTaskActivity.class);
  localIntent.putExtra("task", paramTaskItem);
  startActivity(localIntent);
}

public final void requestTaskVerification(TaskItem paramTaskItem, boolean paramBoolean)
{
  // The loading dialog is optional, so a caller that wants a silent check passes false.
  if (paramBoolean)
    showLoading();
  RequestParams localRequestParams = CaipiaoApplication.getInstance().getRequestParams();
  // taskId is sent as a string through CaipiaoHttp.postSigned, and TaskRewardCallback handles the
  // reply.
  localRequestParams.put("taskId", String.valueOf(paramTaskItem.getId()));
  CaipiaoHttp.postSigned("user/getVerification.htm", localRequestParams, new TaskRewardCallback(this));
}

public final void openMainTab(String paramString)
{
  LotteryUtils.startMainTab(paramString, this);
}

/**
 * Turns the TextView into a tap target. With focus disabled it no longer takes keyboard input, and
 * a tap is handled by an InputDialogClickListener built from both strings, the view and the
 * validator.
 */
public final void bindInputDialog(String paramString1, TextView paramTextView, InputValidator paramInputValidator, String paramString2)
{
  try
  {
    paramTextView.setFocusable(false);
    paramTextView.setOnClickListener(new InputDialogClickListener(this, paramString1, paramTextView, paramString2, paramInputValidator));
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final void showTwoButtonDialog(String paramString1, String paramString2, String paramString3, String paramString4, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2)
{
  try
  {
    this.dialog = new MyDialog(this);
    this.dialog.showDialog(this, paramString1, paramString2, paramString3, paramString4, paramOnClickListener1, paramOnClickListener2);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final void showNotice(String paramString1, String paramString2, String paramString3)
{
  try
  {
    // Without a URL, a non-blank title gives a one-button dialog labelled 我知道了 ("Got it"), and a
    // blank title falls back to showWarning with the message. With a URL, an empty title becomes
    // 温馨提示 ("Kind reminder") and OpenUrlClickListener receives the URL. For example, showNotice("
    // ", "m", null) trims the title to empty and calls showWarning("m").
    if (TextUtils.isEmpty(paramString3))
    {
      if (!TextUtils.isEmpty(paramString1.trim()))
        showMyDialog(paramString1, paramString2, "我知道了", null, null);
      else
        showWarning(paramString2);
    }
    else
    {
      if (TextUtils.isEmpty(paramString1))
        paramString1 = "温馨提示";
      showMyDialog(paramString1, paramString2, "确定", "取消", new OpenUrlClickListener(this, paramString3));
    }
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final void openPayConfirm(List paramList, BetSlip paramBetSlip)
{
  LotteryUtils.startPayConfirm(paramList, paramBetSlip, this);
}

public final String getDownloadUrl()
{
    // Reads the MobclickAgent online config parameter under the key doloadurl, spelled exactly as
    // shown.
    return MobclickAgent.getConfigParams(getApplicationContext(), "doloadurl");
}

/**
 * Shows a custom loading text, then posts the task id to user/gainGift.htm;
 * GroupTaskResultCallback is given the id as well.
 */
public void gainTaskGift(int paramInt)
{
  showLoading("领取奖励中...");
  RequestParams localRequestParams = CaipiaoApplication.getInstance().getRequestParams();
  localRequestParams.put("taskId", String.valueOf(paramInt));
  CaipiaoHttp.postSigned("user/gainGift.htm", localRequestParams, new GroupTaskResultCallback(this, paramInt));
}

public final void openHemaiUsers(int paramInt, String paramString)
{
  Intent localIntent = new Intent(this, HemaiUsersActivity.class);
  localIntent.putExtra("schemeId", paramInt);
  localIntent.putExtra("titleStr", paramString);
  startActivity(localIntent);
}

public final void showLongToast(String paramString)
{
  if (paramString != null)
  {
    // Duration 1 is Toast.LENGTH_LONG and gravity 17 is Gravity.CENTER; a null message shows
    // nothing.
    Toast localToast = Toast.makeText(this, paramString, 1);
    localToast.setGravity(17, 0, 0);
    localToast.show();
  }
}

public final void showSimpleDialog(String paramString1, String paramString2, String paramString3)
{
  try
  {
    this.dialog = new MyDialog(this);
    // A single-button dialog: the second button text and both listeners are null.
    this.dialog.showDialog(this, paramString1, paramString2, paramString3, null, null, null);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final ActionBar getTitleBar()
{
  // The first call finds R.id.title and attaches EmptyClickListener2. Later calls return the
  // cached bar, so the listener is set only once.
  if (this.actionBar == null)
  {
    this.actionBar = ((ActionBar)findViewById(R.id.title));
    this.actionBar.setOnClickListener(new EmptyClickListener2(this));
  }
  return this.actionBar;
}

public final void showNewRegistPop(int paramInt)
{
  try
  {
    // The shown flag is committed before any view work, so it stays true even if building the
    // popup fails below.
    LotteryUtils.getObroniaPrefs(this).edit().putBoolean("hasShowNewRegistPop", true).commit();
    View localView = getLayoutInflater().inflate(R.layout.activity_completion_pop, null);
    // -1 for both sizes is LayoutParams.MATCH_PARENT, so the popup covers the window.
    PopupWindow localPopupWindow = new PopupWindow(localView, -1, -1);
    Button localButton = (Button)localView.findViewById(R.id.btn_bind_mobile);
      View localView1 = localView.findViewById(R.id.pop_mark);
    View localView2 = localView.findViewById(R.id.ll_complete_btn);
    // One listener instance serves all six clickable views of the popup.
    CompletionPopClickListener localCompletionPopClickListener = new CompletionPopClickListener(this);
    localView.findViewById(R.id.tv_bind_phone).setOnClickListener(localCompletionPopClickListener);
    localButton.setOnClickListener(localCompletionPopClickListener);
    localView1.setOnClickListener(localCompletionPopClickListener);
    localView2.setOnClickListener(localCompletionPopClickListener);
    localView.findViewById(R.id.tv_bind_id).setOnClickListener(localCompletionPopClickListener);
    localView.findViewById(R.id.btn_complete_cancel).setOnClickListener(localCompletionPopClickListener);
    // Mode 1 removes the cancel button and replaces the message. Any other value, such as the 0
    // from showDefaultRegistPop, keeps the layout as inflated.
    if (paramInt == 1)
    {
      localView.findViewById(R.id.btn_complete_cancel).setVisibility(View.GONE);
      ((TextView)localView.findViewById(R.id.tv_message)).setText("成功领取2元彩金");
    }
    localPopupWindow.setFocusable(true);
    localPopupWindow.setOutsideTouchable(true);
    // This has its own try, so a failing animation style does not stop the popup from being shown.
    try
    {
      localPopupWindow.setAnimationStyle(R.style.AnimationPreview2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Anchored below the title bar, which getTitleBar resolves if needed.
    localPopupWindow.showAsDropDown(getTitleBar());
    localPopupWindow.update();
  }
  catch (Exception localException)
  {
      localException.printStackTrace();
      // When the popup cannot be shown, the user is sent to the main tab 我的账户 ("My account")
      // instead.
      LotteryUtils.startMainTab("我的账户", this);
  }
}

public final void openMyTakePart(int paramInt, String paramString)
{
  Intent localIntent = new Intent(this, MyTakePartActivity.class);
  localIntent.putExtra("schemeId", paramInt);
  localIntent.putExtra("titleStr", paramString);
  startActivity(localIntent);
}

protected final void openAlipayRecharge(String paramString)
{
  Intent localIntent = new Intent(this, AlipayActivity.class);
  // The rechargefromwhere extra carries the caller's name into AlipayActivity.
  localIntent.putExtra("rechargefromwhere", paramString);
  startActivity(localIntent);
}

public final void openInfo()
{
  Intent localIntent = new Intent(this, InfoActivity.class);
  localIntent.putExtra("index", 0);
  startActivity(localIntent);
}

public final void showWarning(String paramString)
{
  try
  {
    this.dialog = new MyDialog(this);
    this.dialog.showDialog(this, "温馨提示", paramString, "确定", null, null, null);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final void openSetting()
{
  startActivity(new Intent(this, SettingActivity.class));
}

public final void openWebActivity(String paramString)
{
  Intent localIntent = new Intent(this, WebActivity.class);
  localIntent.putExtra("intent_url", paramString);
  startActivity(localIntent);
}

public final void openHongbaogungun()
{
  startActivity(new Intent(this, HongbaogungunActivity.class));
}

public final void openWeb(String paramString)
{
  LotteryUtils.startWeb(this, paramString);
}

public final void openHuodong()
{
  startActivity(new Intent(this, HuodongActivity.class));
}

public final void openSupportBanks(String paramString)
{
  Intent localIntent = new Intent(this, SupportBanksActivity.class);
  localIntent.putExtra("type", paramString);
  startActivity(localIntent);
}

public final void openDefaultChooseNumber()
{
  LotteryUtils.startChooseNumber(0, false, this);
}

public final void openActivityByName(String paramString)
{
  try
  {
    // Expects a fully qualified class name; an unknown class or an activity that cannot be started
    // is printed and ignored.
    Class localClass = Class.forName(paramString);
    startActivity(new Intent(this, localClass));
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

@Override
public void hideKeyboard(View paramView)
{
  // Delayed 100 ms on the handler, like showKeyboard, so it runs after the current UI event has
  // been processed.
  this.handler.postDelayed(new HideKeyboardRunnable2(this, paramView), 100L);
}

@Override
public void hideLoading()
{
  try
  {
    // Dismisses only a dialog that exists and is showing; the instance is kept for the next
    // showLoading.
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final void openRegist()
{
  startActivity(new Intent(this, RegistActivity.class));
}

public final void openUserInfoCenter()
{
  LotteryUtils.startUserInfoCenter(2, this);
}

public final void openRecharge()
{
  // A user whose nickname equals OPEN_PLATFORM_ALIPAY goes straight to AlipayActivity. Everyone
  // else, including the case with no user set, gets the generic recharge screen from LotteryUtils.
  if ((CaipiaoApplication.getInstance().getUserInfo() != null) && ("OPEN_PLATFORM_ALIPAY".equals(CaipiaoApplication.getInstance().getUserInfo().getNickName())))
    openAlipayRecharge(getClass().getSimpleName());
  else
    LotteryUtils.startRecharge(this);
}

public final void openAlipayWap()
{
  startActivity(new Intent(this, AlipayWapActivity.class));
}

protected void setupKeyboardResize()
{
  // Both R.id.root and R.id.relative_id must exist; if either is missing, no listener is attached
  // and keyboard resize handling stays off.
  this.scrollView = ((ScrollView)findViewById(R.id.root));
  ResizeLayout localResizeLayout = (ResizeLayout)findViewById(R.id.relative_id);
  if ((localResizeLayout != null) && (this.scrollView != null))
  {
    localResizeLayout.setOnResizeListener(new KeyboardResizeListener(this));
    this.scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
  }
}

@Override
protected void onCreate(Bundle paramBundle)
{
  super.onCreate(paramBundle);
    // The remote config is keyed by the concrete class's simple name, and an empty value means no
    // automatic dialog.
    String str = MobclickAgent.getConfigParams(getApplicationContext(), getClass().getSimpleName());
  try
  {
    if (!TextUtils.isEmpty(str))
    {
      // The expected form is four #-separated fields with the delay in ms last. For example,
      // "promo#A#B#100" parses a delay of 100, which is raised to 300, and DelayedCallRunnable
      // then runs 300 ms later. Fewer fields or a non-numeric delay throw before anything is
      // recorded, and the catch below skips the dialog.
      String[] arrayOfString = str.split("#");
      int i = Integer.valueOf(arrayOfString[3]).intValue();
      String dialogName = arrayOfString[0];
      // Each dialog name is shown only once. The name is recorded before the post, so it counts as
      // shown even if the activity closes before the delay ends.
      if (LotteryUtils.containsAutoDialog(this, dialogName)) return;
        LotteryUtils.appendAutoDialog(this, dialogName);
      String str2 = arrayOfString[1];
      String str3 = arrayOfString[2];
      // 300 ms is the shortest delay allowed.
      if (i < 300)
        i = 300;
      if (!TextUtils.isEmpty(str))
        this.handler.postDelayed(new DelayedCallRunnable(this, arrayOfString, dialogName, str2, str3), i);
    }
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

@Override
public void onLowMemory()
{
    super.onLowMemory();
    try
    {
    	com.a.a.b.f.a().b();
   }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
}

@Override
protected void onPause()
{
    super.onPause();
    try
    {
    // Pairs with MobclickAgent.onResume in onResume for session tracking.
    MobclickAgent.onPause(this);
    	return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
}

@Override
protected void onRestoreInstanceState(Bundle savedInstanceState)
{
    super.onRestoreInstanceState(savedInstanceState);
    try
    {
    	// Restores the saved user only when the application has none and either a stored password
    	// or a stored openId exists, so a logged-out user is not logged back in from the bundle.
    	if (CaipiaoApplication.getInstance().getUserInfo() == null)
    	{
    		SharedPreferences localSharedPreferences = LotteryUtils.getObroniaPrefs(this);
    		if (TextUtils.isEmpty(localSharedPreferences.getString("password", "")))
    			if (TextUtils.isEmpty(localSharedPreferences.getString("openId", "")))
    				return;
    		// Reads the user parcel that onSaveInstanceState wrote.
    		UserInfo localUserInfo = (UserInfo) savedInstanceState.getParcelable("user");
    		if (localUserInfo != null)
    			CaipiaoApplication.getInstance().setUserInfo(localUserInfo);
    	}
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
}

@Override
protected void onResume()
{
  super.onResume();
  try
  {
    MobclickAgent.onResume(this);
    // While CaipiaoApplication.exiting is set, each activity derived from this one finishes as
    // soon as it resumes, which closes the stack screen by screen.
    if (CaipiaoApplication.exiting)
      finish();
    return;
  }
  catch (Exception localException)
  {
      localException.printStackTrace();
  }
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    try {
        // Puts the user into the bundle so it survives when the process is recreated;
        // onRestoreInstanceState reads it back under the same user key.
        if (CaipiaoApplication.getInstance().getUserInfo() != null)
        	outState.putParcelable("user", CaipiaoApplication.getInstance().getUserInfo());
    } catch (Exception e) {
        e.printStackTrace();
    }
    super.onSaveInstanceState(outState);
}

public final void applyFadeTransition()
{
  try
  {
    // Looked up by reflection; if the method cannot be found or invoked, the exception is printed
    // and no transition is applied.
    Method localMethod = getClass().getMethod("overridePendingTransition", new Class[] { Integer.TYPE, Integer.TYPE });
    if (localMethod != null)
      localMethod.invoke(this, new Object[] { Integer.valueOf(R.anim.fade_in), Integer.valueOf(R.anim.hold) });
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

public final void openTaskWithGroup()
{
  startActivity(new Intent(this, TaskWithGroupActivity.class));
}

public final void openVersion()
{
  startActivity(new Intent(this, VersionActivity.class));
}

protected final void postRestartTask()
{
  // Runs RestartTaskActivityRunnable 800 ms later on the handler.
  this.handler.postDelayed(new RestartTaskActivityRunnable(this), 800L);
}

@Override
public void showKefuphoneDialog() {
	// The message shows AppConfig.servicePhone with the service hours under the default title, and
	// KefuClickListener is the only listener passed.
	showMyDialog("您将拨打客服电话\n" + AppConfig.servicePhone + " (8:00~22:00)", "确定",
				"取消", new KefuClickListener(this));
}

@Override
public void showKeyboard(View paramView)
{
    this.handler.postDelayed(new ShowKeyboardRunnable2(this, paramView), 100L);
}

@Override
public void showLoading()
{
  try
  {
    // Built once and reused; later calls only refresh the text.
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new Dialog(this, R.style.Dialog);
      this.loadingDialog.setContentView(R.layout.loading_dialog);
    }
    TextView localTextView = (TextView)this.loadingDialog.findViewById(R.id.text_msg);
    // Always resets the text to 加载中... ("Loading..."), overwriting any custom message set by
    // showLoading(String).
    localTextView.setText("加载中...");
    if (!this.loadingDialog.isShowing())
      this.loadingDialog.show();
      return;
  }
  catch (Exception localException)
  {
      localException.printStackTrace();
  }
}

@Override
public void showLoading(String str)
{
  try
  {
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new Dialog(this, R.style.Dialog);
      this.loadingDialog.setContentView(R.layout.loading_dialog);
    }
    TextView localTextView = (TextView)this.loadingDialog.findViewById(R.id.text_msg);
    // Skips work only when the dialog is already showing the same text. A null or empty message
    // keeps the previous text, so after showLoading("领取奖励中...") a later showLoading(null) shows
    // that message again.
    if ((!this.loadingDialog.isShowing()) || (localTextView == null) || (str == null) || (!localTextView.getText().toString().equals(str)))
    {
      if (!TextUtils.isEmpty(str))
        localTextView.setText(str);
      if (!this.loadingDialog.isShowing())
        this.loadingDialog.show();
    }
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

@Override
public void showMyDialog(String paramString1, String paramString2)
{
  try
  {
    this.dialog = new MyDialog(this);
    // Two-argument form: the message and one button text under the default title.
    this.dialog.showDialog(this, "温馨提示", paramString1, paramString2, null, null, null);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

@Override
public void showMyDialog(String paramString1, String paramString2, String paramString3, View.OnClickListener paramOnClickListener)
{
  try
  {
    this.dialog = new MyDialog(this);
    // The message plus two button texts under the default title, with the listener in the first
    // listener slot and null in the second.
    this.dialog.showDialog(this, "温馨提示", paramString1, paramString2, paramString3, paramOnClickListener, null);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

@Override
public void showMyDialog(String paramString1, String paramString2, String paramString3, String paramString4, View.OnClickListener paramOnClickListener)
{
  try
  {
    this.dialog = new MyDialog(this);
    this.dialog.showDialog(this, paramString1, paramString2, paramString3, paramString4, paramOnClickListener, null);
    return;
  }
  catch (Exception localException)
  {
    localException.printStackTrace();
  }
}

@Override
public void showToast(String paramString)
{
  if (paramString != null)
  {
    // Duration 0 is Toast.LENGTH_SHORT, and the toast is centered like in showLongToast.
    Toast localToast = Toast.makeText(this, paramString, 0);
    localToast.setGravity(17, 0, 0);
    localToast.show();
  }
}

public final void showToast(int paramInt)
{
  showToast(getString(paramInt));
}

public final void showLoginDialog()
{
  // Offers 去登录 ("Log in") and 取消 ("Cancel"), with LoginClickListener2 as the only listener passed.
  showMyDialog("温馨提示", "您还没登录星宇哦,请先登录", "去登录", "取消", new LoginClickListener2(this));
}

public final void showDefaultRegistPop()
{
  // Mode 0 keeps the popup's cancel button and default message.
  showNewRegistPop(0);
}

}
