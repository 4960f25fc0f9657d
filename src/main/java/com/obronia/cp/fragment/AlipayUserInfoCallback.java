/*
 * Parses the Alipay user info text into cert_no, user_name and mobile, and offers a dialog listing
 * the items that passed their checks. The dialog's listener starts the AlipayAuthClickListener
 * chain. Name and cert number are kept only as a pair. The mobile is kept only if it matches a
 * phone pattern, and its item number follows the pair.
 */
package com.obronia.cp.fragment;

import android.text.TextUtils;

import com.obronia.json.JsonResponse;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.ResponseCallback;

final class AlipayUserInfoCallback extends ResponseCallback{
    
    AlipayUserInfoCallback(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }

    /**
     * This overload does nothing; the callback acts only on the raw string overload below.
     */
    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
    }

    @Override
    public final void onSuccess(String s)
    {
        super.onSuccess(s);
        // The flag is set before any parsing. While it stays set, later responses return here,
        // even if the first one produced no dialog.
        if (fragment.hasGetAlipayUserInfo)
            return;
        fragment.hasGetAlipayUserInfo = true;
        String certNos = LotteryUtils.extractTagContent("cert_no", s);//身份证
        String userName = LotteryUtils.extractTagContent("user_name", s);//姓名
        String mobile = LotteryUtils.extractTagContent("mobile", s);//手机号码
        // str3 列出授权项，infoText 列出获取到的信息
        String str3;
        String infoText;
        int i;
        // Both values must be non-empty and pass isValidText and isChineseName. Otherwise both are
        // cleared, so neither is passed on alone.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(certNos) && StringUtil.isValidText(certNos) && StringUtil.isChineseName(userName))
        {
            String nameAuth = (new StringBuilder(String.valueOf(1))).append(".\u6388\u6743\u771F\u5B9E\u59D3\u540D\n").toString();
            String nameInfo = (new StringBuilder(String.valueOf(1))).append(".\u59D3\u540D:").append(userName).append("\n").toString();
            str3 = (new StringBuilder(String.valueOf(nameAuth))).append(2).append(".\u6388\u6743\u83B7\u53D6\u8EAB\u4EFD\u8BC1\u53F7\u7801\n").toString();
            infoText = (new StringBuilder(String.valueOf(nameInfo))).append(2).append(".\u8EAB\u4EFD\u8BC1\u53F7\u7801:").append(certNos).append("\n").toString();
            // i counts the items already listed, so the mobile item gets number 3 after the pair,
            // or 1 when the pair was rejected.
            i = 2;
        } else
        {
            i = 0;
            infoText = "";
            str3 = "";
            userName = "";
            certNos = "";
        }
        if (!TextUtils.isEmpty(mobile))
        {
        	// Accepts a landline with an area code, such as 010-12345678, or an 11-digit number
        	// with a listed prefix. Example: 13912345678 matches 139 followed by eight digits.
        	if(mobile.matches(
             "(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$"))
	        {
	            str3 = (new StringBuilder(String.valueOf(str3))).append(String.valueOf(i + 1)).append(".\u6388\u6743\u83B7\u53D6\u624B\u673A\u53F7\u7801").toString();
	            infoText = (new StringBuilder(String.valueOf(infoText))).append(i + 1).append(".\u624B\u673A\u53F7\u7801:").append(mobile).toString();
	        } else
	            mobile = "";
        }
        // str3 stays empty when neither the pair nor the mobile survived, so no dialog appears
        // then.
        if (!TextUtils.isEmpty(str3) && fragment.getActivity() instanceof ActivityDialogHost) {
            ((ActivityDialogHost)fragment.getActivity()).showMyDialog("\u60A8\u662F\u652F\u4ED8\u5B9D\u8D26\u6237\u767B\u5F55\u4F1A\u5458", (new StringBuilder("\u60A8\u4EAB\u6709\u4E00\u952E\u6388\u6743\u7ED1\u5B9A\u4FE1\u606F\u7279\u6743\n")).append(str3).toString(), "\u6388\u6743\u83B7\u53D6", "\u81EA\u884C\u586B\u5199", new AlipayAuthClickListener(this, infoText, certNos, userName, mobile));
        }
        return;


    }

    final UserInfoFragment fragment;
}
