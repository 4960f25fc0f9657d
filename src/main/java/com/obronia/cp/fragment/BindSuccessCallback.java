/*
 * Handles the reply to a binding request. It always ends the loading state. On a passed flag it
 * shows a dialog whose listener reloads the fragment's data.
 */
package com.obronia.cp.fragment;

import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

final class BindSuccessCallback extends ResponseCallback{

    final UserInfoFragment fragment;
    
    BindSuccessCallback(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        fragment.hideLoading();
        // On a failed flag, or a host that is not an ActivityDialogHost, nothing is shown, so
        // nothing triggers getData here.
        if (LotteryUtils.checkResponseFlag(jsonresponse) && fragment.getActivity() instanceof ActivityDialogHost)
            ((ActivityDialogHost)fragment.getActivity()).showMyDialog("\u7ED1\u5B9A\u6210\u529F", fragment.getActivity().getString(android.R.string.ok), null, new BindSuccessOkClickListener(this));
        return;
    }
}
