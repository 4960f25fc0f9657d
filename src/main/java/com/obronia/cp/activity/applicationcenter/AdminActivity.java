/*
 * Lets an administrator switch the server base URL and override the device identifier. onCreate
 * shows a login dialog unless the static lastLoginTime is under 30 minutes old; otherwise it
 * builds the screen at once through initViews. A saved address is written to AppConfig.baseUrl and
 * the "p_baseurl" preference, and the stored session is cleared. checkLinkStatus then marks the
 * matching radio button and posts a version request, whose reply goes to AdminPingCallback. The
 * static fields outlive any one instance, so the login window and the entered imei carry over to
 * later openings.
 */
package com.obronia.cp.activity.applicationcenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.DeviceIdUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.obronia.widget.MyDialog;

public class AdminActivity extends ObroniaActivityBase implements View.OnClickListener {

	/**
	 * Last identifier typed into the imei box; kept static and also saved under "adminImei".
	 */
	public static String imei;
	public static long lastLoginTime = 0;
	public static int retryCount = 0;
	public static long lastLoadTime = 0;
	public static String cachedText = "";
	RadioButton clientRadio, f3322Radio, defaultRadio, customRadio;
	EditText[] ipFields = new EditText[4];
	EditText portEdit;
	Button saveButton;
	TextView ipStatusView;
	TextView statusView;
	ResponseCallback responseListener = new AdminPingCallback(this);
	/**
	 * Set just before each version request is posted; being static, it holds the start of the most
	 * recent check across all instances.
	 */
	static long requestStartTime;

	/**
	 * Looks up every view field the click handler and checkLinkStatus use, so it must run before
	 * either. onCreate calls it only while the login window is still open.
	 */
	final void initViews() {
		setContentView(R.layout.admin_view);
		ipStatusView = (TextView) findViewById(R.id.admin_ipstatus);
		statusView = (TextView) findViewById(R.id.admin_linkstatus);
		saveButton = (Button) findViewById(R.id.btn_ok);
		saveButton.setOnClickListener(this);
		portEdit = (EditText) findViewById(R.id.url_portextra);
		ipFields[0] = (EditText) findViewById(R.id.url_ip1);
		ipFields[1] = (EditText) findViewById(R.id.url_ip2);
		ipFields[2] = (EditText) findViewById(R.id.url_ip3);
		ipFields[3] = (EditText) findViewById(R.id.url_ip4);
		customRadio = (RadioButton) findViewById(R.id.url_custom);
		clientRadio = (RadioButton) findViewById(R.id.url_client);
		f3322Radio = (RadioButton) findViewById(R.id.url_f3322);
		defaultRadio = (RadioButton) findViewById(R.id.url_default);
		// The fixed default address loses its scheme and slash and is split on dots, so it must
		// have exactly four parts, one for each IP field.
		String ipstring = "http://192.168.4.117/".replace("http://", "")
				.replace("/", "");
		String[] parts = ipstring.split("\\.");
		for (int i = 0; i < ipFields.length; i++) {
			ipFields[i].setText(parts[i]);
		}
		customRadio.setText("自定义地址" + "http://192.168.4.117/");
		// Runs only after all radio buttons and status views are looked up, since it sets both.
		checkLinkStatus();
		// The cursor goes to the end of the last field, so typing continues after its current
		// text.
		ipFields[3].requestFocus();
		ipFields[3].setSelection(ipFields[3].getText().toString().length());
		findViewById(R.id.admin_imei).setOnClickListener(this);
		TextView tvCurrentImei=(TextView) findViewById(R.id.admin_current_imei);
		tvCurrentImei.setText("当前imei:"+DeviceIdUtil.getDeviceId2(this));
		// If reading the channel fails, for example because the manifest has no meta-data and
		// metaData is null, the error is caught and the channel label is left unset.
		try{
		ApplicationInfo appInfo = getPackageManager()
				.getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA);
		String msg=appInfo.metaData.getString("UMENG_CHANNEL");
		TextView channel=(TextView) findViewById(R.id.channel);
		channel.setText("渠道号:"+msg);}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * 根据当前地址选中对应项并检测链接状态
	 */
	private void checkLinkStatus() {
		// The checks run in this order, so any address containing "client", even a custom one,
		// selects the client button. Only an address matching none of the three falls to custom.
		if (AppConfig.baseUrl.contains("client")) {
			clientRadio.setChecked(true);
		} else if (AppConfig.baseUrl.equals("http://test.lottery.example:1000/")) {
			f3322Radio.setChecked(true);
		} else if (AppConfig.baseUrl.equals(AppConfig.defaultUrl)) {
			defaultRadio.setChecked(true);
		} else {
			customRadio.setChecked(true);
		}
		ipStatusView.setText("当前链接IP:" + AppConfig.baseUrl);
		statusView.setText("测试链接中...");
		showLoading("检测链接状态中...");
		RequestParams params = new RequestParams();
		params.put("requestType", "2");
		// 记录开始时间
		requestStartTime = System.currentTimeMillis();
		CaipiaoHttp.postSigned("user/app_version.htm", params, responseListener);
	}

	/*
	 * 用户自定义的地址
	 */
	private String buildCustomUrl() {
		String result = "http://" + ipFields[0].getText().toString() + "."
				+ ipFields[1].getText().toString() + "."
				+ ipFields[2].getText().toString() + "."
				+ ipFields[3].getText().toString() + "/";
		return result;
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			if (customRadio.isChecked()) {
				AppConfig.baseUrl = buildCustomUrl();
				// The label is rebuilt from the fields before any port is added, so it never shows
				// the port.
				customRadio.setText("自定义地址" + buildCustomUrl());
			} else if (clientRadio.isChecked()) {
				AppConfig.baseUrl = "http://client.lottery.example/";
			} else if (f3322Radio.isChecked()) {
				AppConfig.baseUrl = "http://test.lottery.example:1000/";
			} else if (defaultRadio.isChecked()) {
				AppConfig.baseUrl = AppConfig.defaultUrl;
			}
			if (!TextUtils.isEmpty(portEdit.getText().toString())
					&& !defaultRadio.isChecked() && !f3322Radio.isChecked()) {
				AppConfig.baseUrl = AppConfig.baseUrl.substring(0,
						AppConfig.baseUrl.length() - 1)
						+ ":"
						+ portEdit.getText().toString() + "/";
			}
			// The new address is saved first, then the session is cleared and the link is
			// rechecked against it.
			LotteryUtils.putStringPref(AdminActivity.this, "p_baseurl",
					AppConfig.baseUrl);
			LotteryUtils.clearUserSession(AdminActivity.this);
			showToast("修改成功");
			// 更新链接状态
			checkLinkStatus();
			break;
		case R.id.admin_imei:
			EditText editText=(EditText) findViewById(R.id.admin_et_imei);
			 imei=editText.getText().toString().trim();
			TextView tvCurrentImei=(TextView) findViewById(R.id.admin_current_imei);
			LotteryUtils.putStringPref(this,"adminImei",imei);
			// Read again after saving, so the label shows what getDeviceId2 returns now.
			tvCurrentImei.setText("当前imei:"+DeviceIdUtil.getDeviceId2(this));
			LotteryUtils.clearUserSession(AdminActivity.this);
			showToast("修改成功");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 30 * 60 * 1000 = 1,800,000 ms. Because lastLoginTime starts at 0, the first opening in a
		// process always shows the dialog.
		if (System.currentTimeMillis() - lastLoginTime > 30 * 60 * 1000) {
			MyDialog myDialog=new MyDialog(this);
			// Not cancelable, so neither the back key nor an outside touch dismisses the login
			// dialog.
			myDialog.setCancelable(false);
			myDialog.showAdminLoginDialog(this, new PasswordConfirmClickListener(this,myDialog));
		} else {
			initViews();
		}
	}
}
