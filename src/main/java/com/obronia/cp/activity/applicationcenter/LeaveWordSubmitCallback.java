/*
 * Handles the server reply to posting a feedback entry: the loading indicator is hidden, and once
 * checkResponse accepts the reply the list is reloaded and a thanks dialog is shown.
 */
package com.obronia.cp.activity.applicationcenter;

import com.obronia.http.ResponseCallback;
import com.obronia.json.JsonResponse;

/**
 * 添加用户留言回调
 */
final class LeaveWordSubmitCallback extends ResponseCallback{
    final LeaveWordActivity activity;
    
    LeaveWordSubmitCallback(LeaveWordActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onSuccess(JsonResponse response){
        super.onSuccess(response);
        activity.hideLoading();
        if(LeaveWordActivity.checkResponse(response)){
            activity.refreshWords();
            // The dialog's button listener gets this callback so it can reach the activity.
            activity.showMyDialog("感谢您的反馈", activity.getString(android.R.string.ok), null, new LeaveWordThanksClickListener(this));
        }
    }
}
