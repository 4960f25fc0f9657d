/*
 * Displays the current and latest version information. onCreate renders the version info cached in
 * the application, and checkVersion posts a version query answered through versionCallback.
 * showVersionInfo picks one of three states: no data, up to date, or an update with its
 * description and latest version, which may also raise the update dialog.
 */
package com.obronia.cp.activity.applicationcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.umeng.update.UmengUpdateAgent;

/**
 * 版本信息显示
 */
public class VersionActivity extends ObroniaActivityBase {	
	TextView updateTitleText;
	TextView latestVersionText;
	TextView updateDescText;
	TextView currentVersionText;
	/**
	 * Created once with the activity and reused for every checkVersion request.
	 */
	ResponseCallback versionCallback = new VersionInfoCallback(this);

	// 检查新版本
	final void checkVersion() {
		showLoading("检测中...");
		// Uses a fresh RequestParams instead of the application's base parameters, so only these
		// two fields are added.
		RequestParams data = new RequestParams();
		data.put("requestType", "2");
		data.put("where", "versioncheckpage");
		CaipiaoHttp.postSigned("user/app_version.htm", data, versionCallback);
	}

	// 解析版本更新信息
	final void showVersionInfo(JsonResponse jobj) {
		// Null means no version data: the update title is hidden, and the latest version and
		// description are cleared.
		if (jobj == null) {
			currentVersionText.setText("当前版本v2.0.8");
			updateTitleText.setVisibility(View.GONE);
			updateDescText.setText("");
			latestVersionText.setText("");
		} else {
			String update_url = jobj.getString("update_url");
			// An empty update URL is treated as up to date without calling checkVersionUpdate.
			if (TextUtils.isEmpty(update_url)) {
				showToast("已经是最新版本");
				currentVersionText.setText("当前版本v2.0.8,已经是最新版本");
			} else {
				int ret = LotteryUtils.checkVersionUpdate(jobj);
				// A zero from checkVersionUpdate also counts as up to date; any other value shows
				// the update details.
				if (ret == 0) {
					showToast("已经是最新版本");
					currentVersionText.setText("当前版本v2.0.8,已经是最新版本");
				} else {
					currentVersionText.setText("当前版本v2.0.8");
					updateTitleText.setVisibility(View.VISIBLE);
					updateTitleText.setText("新版更新说明:");
					updateDescText.setText(jobj.optString("update_desc", ""));
					latestVersionText.setText("最新版本v"
							+ jobj.optString("current_version", ""));
					// The dialog is raised only when the URL passes isInstallerFile and
					// parseUpdateResponse is non-null; the response is parsed a second time for
					// the call.
					if (LotteryUtils.isInstallerFile(update_url)
							&& LotteryUtils.parseUpdateResponse(jobj) != null) {
						UmengUpdateAgent.showUpdateDialog(this,
								LotteryUtils.parseUpdateResponse(jobj));// 自动弹出版本更新对话框
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_app_update);
		getTitleBar().setTitle("版本信息");
		updateTitleText = (TextView) findViewById(R.id.au_update_title);
		latestVersionText = (TextView) findViewById(R.id.au_version);
		currentVersionText = (TextView) findViewById(R.id.au_current_version);
		updateDescText = (TextView) findViewById(R.id.au_update_desc);
		// Renders whatever version info the application holds, which may be null, before this
		// screen sends any request.
		showVersionInfo(CaipiaoApplication.getInstance().getVersionInfo()); // 初始化显示

		findViewById(R.id.ia_task_actionbtn).setOnClickListener(
				new VersionUpdateClickListener(this));
	}
}
