/*
 * Base FragmentActivity implementing BaseView that gives screens shared loading, dialog, toast and
 * keyboard helpers. One loading Dialog is created lazily and reused by both showLoading overloads,
 * while each showMyDialog call builds a new MyDialog, uses "温馨提示" as the title where none is
 * passed, and passes everything on to MyDialog.showDialog. Keyboard show and hide are posted on
 * handler with a 100 ms delay. onResume and onPause keep the resumed flag and analytics session in
 * step, and onResume finishes the screen while CaipiaoApplication.exiting is set.
 */
package com.obronia.cp.activity;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.widget.ActionBar;
import com.obronia.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

public class MyFragmentActivity extends FragmentActivity implements BaseView{
	Dialog loadingDialog;
	public MyDialog myDialog;
	/**
	 * Keyboard runnables are posted here, so they run after the given delay rather than inline.
	 */
	protected Handler handler = new Handler();
	
	private void hideKeyboard(View view,long delay){
		handler.postDelayed(new HideKeyboardRunnable(this,view), delay);
	}
	
	public boolean checkResult(JsonResponse response){
		return LotteryUtils.checkResult(response);
	}
	
	/**
	 * Looks the bar up on first call only and sets its click listener once; the layout must
	 * contain mainActionBar, or setOnClickListener fails on null.
	 */
	public ActionBar getMyActionBar(){
		if(actionBar==null){
			actionBar=(ActionBar)findViewById(R.id.mainActionBar);
			actionBar.setOnClickListener(new EmptyClickListener(this));
		}
		return actionBar;
	}
	
	public BetSelection getCurrentCaipiao(){
		return CaipiaoApplication.getInstance().getCurrentCaipiao();
	}
	
	@Override
	public void hideKeyboard(View view) {
	   hideKeyboard(view,100);
	}

	@Override
	public void hideLoading() {
		try {
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void moveToHome(String message){
		LotteryUtils.startMainTab(message, this);
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before the analytics call, so the flag stays accurate even if that call throws.
		resumed=false;
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True from onResume until the next onPause.
	 */
	public boolean resumed;
	@Override
	protected void onResume() {
		super.onResume();
		try {
			resumed=true;
			MobclickAgent.onResume(this);
			// While exiting is set, every screen based on this class finishes as soon as it
			// resumes.
			if(CaipiaoApplication.exiting){
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showKefuphoneDialog() {
		// Shows AppConfig.servicePhone with the service hours, and passes CallKefuClickListener
		// through the four-argument showMyDialog.
		showMyDialog("您将拨打客服电话\n"+AppConfig.servicePhone+" (8:00~22:00)", "确定", "取消", new CallKefuClickListener(this));
	}

	@Override
	public void showKeyboard(final View view) {
	  handler.postDelayed(new ShowKeyboardRunnable(this,view), 100);
	}

	@Override
	public void showLoading() {
		try {
			String message = "加载中...";
			// The dialog is created once and shared with showLoading(String); this overload always
			// resets the text to "加载中...".
			if(loadingDialog==null){
				loadingDialog = new Dialog(this, R.style.loading_dialog);
				loadingDialog.setContentView(R.layout.loading_layout);
			}
			TextView loadingText = (TextView)loadingDialog.findViewById(R.id.loading_text);
			loadingText.setText(message);
			if(!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void showLoading(String message) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new Dialog(this, R.style.loading_dialog);
				loadingDialog.setContentView(R.layout.loading_layout);
			}
			TextView loadingText = (TextView) loadingDialog.findViewById(R.id.loading_text);
			// Skips when the same message is already showing; a null or empty message keeps the
			// previous text but still shows the dialog.
			if(loadingDialog.isShowing() && loadingText!=null && message!=null && loadingText.getText().toString().equals(message)){
				
			}else{
				if (!TextUtils.isEmpty(message)) {
					loadingText.setText(message);
				}
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoginDialog() {
		showMyDialog("温馨提示", "您还没登录星运哦,请先登录", "去登录", "取消", new LoginClickListener(this));
	}

	/**
	 * Null messages are dropped here, unlike showToast(String), which passes them on.
	 */
	public void showLongToast(String message){
		if(message!=null){
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	public void showMyDialog(String content) {
		try {
			// Each call replaces myDialog with a new instance; the previous one is not dismissed
			// here.
			myDialog = new MyDialog(this);
			myDialog.showDialog(this, "温馨提示", content, "确定", null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMyDialog(String content, String positiveText) {

		try {
			myDialog = new MyDialog(this);
			myDialog.showDialog(this, "温馨提示", content, positiveText, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showMyDialog(String title,String content, String positiveText) {

		try {
			myDialog = new MyDialog(this);
			myDialog.showDialog(this, title, content, positiveText, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMyDialog(String content, String positiveText,
			String negativeText, View.OnClickListener negativeCallback) {
		try {
			myDialog = new MyDialog(this);
			myDialog.showDialog(this, "温馨提示", content, positiveText, negativeText,
					negativeCallback, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMyDialog(String title, String content, String positiveText,
			String negativeText, View.OnClickListener negativeCallback) {
		try {
			myDialog = new MyDialog(this);
			myDialog.showDialog(this, title, content, positiveText, negativeText,
					negativeCallback, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showMyDialog(String title, String content, String positiveText,
			String negativeText, View.OnClickListener negativeCallback, View.OnClickListener neutralCallback) {
		try {
			myDialog = new MyDialog(this);
			myDialog.showDialog(this, title, content, positiveText, negativeText,
					negativeCallback, neutralCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(int id){
		// Short duration, while showLongToast uses the long one; both are centered.
		Toast toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Cached by getMyActionBar after its first lookup.
	 */
	ActionBar actionBar;

}
