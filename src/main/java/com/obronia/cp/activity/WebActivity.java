/*
 * Activity that shows one page in a WebView with a title bar chosen from the requested URL.
 * onCreate reads intent_url, defaulting to the agreement page; known help paths get a fixed title
 * and have AppConfig.baseUrl prefixed, the k3_howto page gets a title but keeps its URL, a wap-pay
 * URL gets a visible title bar whose back button closes the activity, and any other URL hides the
 * title bar. The load is then posted, LoadingWebViewClient drives the delayed loading indicator
 * through handler2, and the back key steps through WebView history before leaving.
 */
package com.obronia.cp.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.obronia.base.AppConfig;
import com.obronia.cp.R;

public class WebActivity extends ObroniaActivityBase {
	public WebView webView;
	/**
	 * Holds the absolute URL after onCreate; LoadUrlRunnable reads it when it runs.
	 */
	public String url = "";

	/**
	 * Created during construction, so it posts to the thread that built the activity;
	 * removeCallbacks on it touches only the runnables posted here.
	 */
	Handler handler2 = new Handler();
	Runnable showLoadingRunnable = new ShowLoadingRunnable(this);
	Runnable hideLoadingRunnable = new HideLoadingRunnable(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of a back press is consumed, and only when the WebView has
		// history; the matching ACTION_UP and all other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				try {
					if (webView.canGoBack()) {
						webView.goBack(); // 返回上一页面
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		url = getIntent().getStringExtra("intent_url");
		// A null or empty intent_url falls back to help/wttzagreement.html.
		if (!TextUtils.isEmpty(url)) {
		} else {
			url = "help/wttzagreement.html";
		}

		if (url.equals("help/wttzagreement.html")) {
			getTitleBar().setTitle("委托购买协议");
			url = AppConfig.baseUrl + url;
		} else if (url.equals("help/yhfwagreement.html")) {
			getTitleBar().setTitle("用户注册协议");
			url = AppConfig.baseUrl + url;
		} else if (url.equals("help/about.html")) {
			getTitleBar().setTitle("示例应用简介");
			url = AppConfig.baseUrl + url;
		} else if (url.equals("help/help.html")) {
			getTitleBar().setTitle("帮助说明");
			url = AppConfig.baseUrl + url;
		} else if (url.equals("help/safe.html")) {
			getTitleBar().setTitle("安全承诺");
			url = AppConfig.baseUrl + url;
		} else if (url.equals("help/game/jifen_info.html")) {
			url = AppConfig.baseUrl + url;
			getTitleBar().setTitle("积分说明");
		} else if (url.equals("help/game/zajindan.html")) {
			url = AppConfig.baseUrl + url;
			getTitleBar().setTitle("积分兑换说明");
		} else if (url.equals("help/game/hemaishuoming.html")) {
			url = AppConfig.baseUrl + url;
			getTitleBar().setTitle("合买说明");
		} else if (url.contains("k3_howto")) {
			getTitleBar().setTitle("快三玩法介绍");
		} else if (url.startsWith("http://wappay")) {
			getTitleBar().setVisibility(View.VISIBLE);
			getTitleBar().setTitle("支付宝wap支付");
			getTitleBar().addLeft("返回", new CloseClickListener(this));
		} else {
			getTitleBar().setVisibility(View.GONE);
		}

		webView = (WebView) findViewById(R.id.webview_main);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// Set before the load is posted, so the first page's start and finish already drive the
		// loading indicator and its links stay in this WebView.
		webView.setWebViewClient(new LoadingWebViewClient(this));
		// Posted rather than called directly, so the load runs after onCreate returns.
		handler2.post(new LoadUrlRunnable(this));

	}

}
