/*
 * Launch screen that prepares app-wide state, asks the server for version and config data, then
 * moves on to the intro pages or MainActivity. onCreate sets config flags, starts MessageService
 * if it is not running, shows a cached or bundled splash image, saves open-login parameters from
 * the launch URI and posts user/app_version.htm with versionHandler. Two paths lead on:
 * VersionCheckHandler calls navigateNext when the reply arrives, and delayRunnable fires after 6
 * or 10 seconds as a fallback; both end in jumpRunnable, whose canJump flag lets only the first
 * run start MainActivity.
 */
package com.obronia.cp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.activity.other.AppIntroduceActivity;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.service.MessageService;
import com.obronia.cp.util.CrashHandler;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends ObroniaActivityBase {
	/**
	 * Cleared by SplashJumpRunnable once MainActivity is started; later jump runs then only finish
	 * and delay runs do nothing.
	 */
	boolean canJump = true;
	SharedPreferences prefs;
	d_2 imageOptions;
	ImageView splashImage;
	String splashImageUrl;
	/**
	 * Stays true until navigateNext writes false under the install key, which happens only on the
	 * intro path.
	 */
	boolean isFirstInstall;
	protected com.a.a.b.f imageLoader = com.a.a.b.f.a();
	long reserved = 0;
	/**
	 * Static, set in onCreate; navigateNext measures the minimum splash time from it.
	 */
	private static long launchTime;
	/**
	 * Set when the launch URI carries a non-empty userId; it makes navigateNext skip the intro
	 * pages even on first install.
	 */
	private boolean hasOpenLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a non-whitelisted device, a baseurl online config value longer than 7 characters
		// replaces AppConfig.baseUrl; a shorter or missing value keeps the current one.
		try {
			if (!LotteryUtils.isDeviceWhitelisted()) {
				String reserved = MobclickAgent.getConfigParams(getApplicationContext(), "baseurl");
				if (reserved != null && reserved.length() > 7) {
					AppConfig.baseUrl = reserved;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		prefs = LotteryUtils.getObroniaPrefs(this);
		// Defaults to true, so a fresh install with no stored flag counts as the first install.
		isFirstInstall = prefs.getBoolean("2.0.8justinstall", true);

		imageOptions = new e_2().b().a().a(com.a.a.b.a.e.EXACTLY_STRETCHED).a(new com.a.a.b.c.b()).c();

		CaipiaoApplication.launchFlag = false;
		AppConfig.isWap = LotteryUtils.isWapNetwork(this);
		LotteryHallActivity.startTime = System.currentTimeMillis();

		setContentView(R.layout.activity_splash);
		// Set as the default handler, it covers every thread in the process that has no handler of
		// its own.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
		if (!LotteryUtils.isServiceRunning(this, MessageService.class.getName())) {
			Intent serviceIntent = new Intent(this, MessageService.class);
			this.startService(serviceIntent);
		}
		splashImage = (ImageView) findViewById(R.id.main_view);
		LotteryHall.getInstance(this.getApplicationContext());

		MobclickAgent.updateOnlineConfig(this);

		if (!LotteryUtils.isDeviceWhitelisted()) {
			MobclickAgent.onError(this);
		}
		canJump = true;
		// Clears any pending jumpRunnable before the timing below starts.
		handler.removeCallbacks(jumpRunnable);

		prefs.getLong("lastUpdateDialogShowTime", 0);
		// The static field gets the previous launch's stored time before the current time is
		// written back, so readers see the last launch time, or 0 on the very first.
		lastUpdateDialogShowTime = prefs.getLong("lastUpdateDialogShowTime", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("lastUpdateDialogShowTime", System.currentTimeMillis());
		editor.commit();
		launchTime = System.currentTimeMillis();
		handler.removeCallbacks(delayRunnable);
		// The fallback waits 6 s on a returning launch when isWifiEnabled2 is true and 10 s
		// otherwise; a first install always waits 10 s.
		if (!isFirstInstall) {
			handler.postDelayed(delayRunnable, LotteryUtils.isWifiEnabled2(this) ? 6000 : 10000);
		} else {
			handler.postDelayed(delayRunnable, 10000);
		}

		// compress is false while postSigned is called and true afterwards; the reply handler
		// later overwrites it from the server's compress field.
		AppConfig.compress = false;
		RequestParams mPrefs = CaipiaoApplication.getInstance().createRequestParams();
		mPrefs.put("requestType", "2");
		CaipiaoHttp.postSigned("user/app_version.htm", mPrefs, versionHandler);
		AppConfig.compress = true;
		try {
			splashImageUrl = LotteryUtils.getStringPref(this, "p_splash_image", null);

			// The URL was cached from an earlier version reply, so a new splash image first shows
			// on the next launch. A URL containing kuai3huodong uses a bundled drawable, and no
			// cached URL uses the default start drawable.
			if (!TextUtils.isEmpty(splashImageUrl)) {
				if (splashImageUrl.contains("kuai3huodong")) {
					splashImage.setBackgroundResource(R.drawable.kuai3_start);
				} else {
					imageLoader.a(splashImageUrl, splashImage, imageOptions);
				}
			} else {
				splashImage.setBackgroundResource(R.drawable.obronia_start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		CaipiaoApplication.getInstance().setAppStarted(true);
		TextView versionTextView = (TextView) findViewById(R.id.version_text);
		versionTextView.setText("2013 Fsample-app.example. All Rights Reserved  V 2.0.8");
		LotteryHall.getInstance(this).buildGroups();

		try {
			Intent intent = getIntent();
			Uri data = intent.getData();
			// Nothing is stored unless userId is non-empty; code is stored only when non-empty,
			// openType and userName when non-null. For example userId=42&code= stores p_openid
			// only.
			if (data != null) {
				String openId = data.getQueryParameter("userId");
				String userName = data.getQueryParameter("userName");
				String code = data.getQueryParameter("code");
				String openType = data.getQueryParameter("openType");
				if (!TextUtils.isEmpty(openId)) {
					hasOpenLogin = true;
					if (!TextUtils.isEmpty(code)) {
						LotteryUtils.putStringPref(this, "p_code", code);
					}
					LotteryUtils.putStringPref(this, "p_openid", openId);
					if (openType != null) {
						LotteryUtils.putStringPref(this, "p_opentype", openType);
					}

					if (userName != null) {
						LotteryUtils.putStringPref(this, "p_username", userName);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	public static long lastUpdateDialogShowTime = 0;

	/**
	 * Set by VersionCheckHandler to the time the version reply arrived.
	 */
	long lastConfigTime = 0;

	/**
	 * A first install without open login clears the install flag, cancels both pending runnables
	 * and opens AppIntroduceActivity at once. Otherwise jumpRunnable is scheduled so the splash
	 * lasts at least 3200 ms from launchTime: a reply 1000 ms after launch posts it with a 2200 ms
	 * delay, one after 4000 ms posts it immediately.
	 */
	public final void navigateNext() {
		try {
			if (isFirstInstall && !hasOpenLogin) {
				try {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("2.0.8justinstall", false);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

				this.handler.removeCallbacks(delayRunnable);
				this.handler.removeCallbacks(jumpRunnable);
				Intent intent = new Intent(SplashActivity.this, AppIntroduceActivity.class);
				startActivity(intent);
				finish();
			} else {
				handler.removeCallbacks(jumpRunnable);
				long elapsedTime = System.currentTimeMillis() - launchTime;
				if (elapsedTime < 3200) {
					handler.postDelayed(jumpRunnable, 3200 - elapsedTime);
				} else {
					handler.post(jumpRunnable);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built once per activity, so the same instances are posted and removed throughout the splash
	 * flow.
	 */
	ResponseCallback versionHandler = new VersionCheckHandler(this);

	Runnable jumpRunnable = new SplashJumpRunnable(this);

	Runnable delayRunnable = new SplashDelayRunnable(this);

}
