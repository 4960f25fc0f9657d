/*
 * Reply handler for the splash screen's version request. The reply's version_content string is
 * parsed again as JSON, and its fields update the service phone, the compress flag, lottery group
 * labels, the stored ad config, the cached splash image URL and the special prize ids, and record
 * update info when an update is offered. A parse failure calls SplashActivity.navigateNext and
 * returns, and the full path ends with the same call.
 */
package com.obronia.cp.activity;

import android.text.TextUtils;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

import org.json.JSONException;

import java.util.List;

final class VersionCheckHandler extends ResponseCallback {
    final SplashActivity activity;
    
    VersionCheckHandler(SplashActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public final void onSuccess(JsonResponse json) {
	activity.lastConfigTime = System.currentTimeMillis();
	// version_content holds a JSON document as a string; the outer reply is kept in response
	// because checkVersionUpdate reads it, while json is reassigned to the inner document.
	String versionContent = json.getString("version_content");
	JsonResponse response = json;
	try {
	    json = new JsonResponse(versionContent);
	} catch (JSONException e2) {
	    e2.printStackTrace();
	    activity.navigateNext();
	    return;
	}
	// Only a value longer than 5 characters replaces the service phone; an empty or missing field
	// keeps the current number.
	String kefuTelephone = json.optString("kefu_telephone", "");
	if (!TextUtils.isEmpty(kefuTelephone) && kefuTelephone.length() > 5) {
	    AppConfig.servicePhone = kefuTelephone;
	}
	
	// A missing compress field counts as 1, turning compression on; any other number turns it off.
	AppConfig.compress = json.optInt("compress", 1) == 1;
	String updateUrl = json.getString("update_url"); // 可选更新地址
	
	List<SelectionGroup> list = LotteryHall.getInstance(activity.getApplicationContext()).getGroups();
	if (list != null) {
	    // A non-empty groupIntro<id> field, e.g. groupIntro3 for id 3, becomes that group's label;
	    // group 0 is then overridden by the long-press hint while the showlongicon preference is
	    // true, its default.
	    for (SelectionGroup group : list) {
	        String title = json.optString("groupIntro" + group.getId());
	        if (!TextUtils.isEmpty(title)) {
	    	group.setLabel(title);
	        }
	        if (group.getId() == 0
	        	&& LotteryUtils.getBooleanPrefWithDefault(activity.getApplicationContext(), "showlongicon", true)) {
	    	group.setLabel("长按彩种可添加到收藏夹");
	        }
	    }
	}
	LotteryUtils.putStringPref(activity, "p_adconfig", json.optString("adConfig"));
	String splashUrl = json.optString("splashUrl");
	// A new non-empty splashUrl is cached for the next launch, an empty one clears the cache so
	// the default image shows, and an unchanged one is not rewritten.
	if (!TextUtils.isEmpty(splashUrl) && !splashUrl.equals(activity.splashImageUrl)) {
	    LotteryUtils.putStringPref(activity, "p_splash_image", splashUrl);
	} else if (TextUtils.isEmpty(splashUrl)) {
	    LotteryUtils.putStringPref(activity, "p_splash_image", "");
	}
	IssueInfo.specialIds = json.optString("addPrizeLotteryIds");
	// Update info is stored only when checkVersionUpdate is non-zero, isInstallerFile accepts the
	// URL and parseUpdateResponse returns a result; navigateNext runs either way.
	if (TextUtils.isEmpty(updateUrl)) {
	    activity.navigateNext();
	} else {
	    if (LotteryUtils.checkVersionUpdate(response) != 0 && LotteryUtils.isInstallerFile(updateUrl)) {
	        if (LotteryUtils.parseUpdateResponse(json) != null) {
	    	CaipiaoApplication.getInstance().setUpdateInfo(json);
	        }
	    }
	    activity.navigateNext();
	}
    }
    
    

}
