/*
 * Completes an Alipay payment. When the signing reply passes checkResponseFlag, it URL-encodes
 * signData, appends it and an RSA sign type to the stored order string, and starts
 * AlipayClient.pay with the fragment's zhifubaoHandler2.
 */
package com.obronia.cp.fragment;

import java.net.URLEncoder;

import com.obronia.json.JsonResponse;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;
import com.obronia.net.AlipayClient;

final class AlipaySignCallback extends ResponseCallback{
    
    private final String orderInfo;
    
    AlipaySignCallback(UserInfoFragment userinfofragment, String s)
    {
        fragment = userinfofragment;
        orderInfo = s;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        
        if (LotteryUtils.checkResponseFlag(jsonresponse))
        {
            String s1 = URLEncoder.encode(jsonresponse.optString("signData"));
            // Example: orderInfo a="1" with signData x y gives a="1"&sign="x+y"&sign_type="RSA",
            // because the encoder turns the space into +.
            String s3 = (new StringBuilder(String.valueOf(orderInfo))).append("&sign=\"").append(s1).append("\"&sign_type=\"RSA\"").toString();
            (new AlipayClient()).pay(s3, fragment.zhifubaoHandler2, fragment.getActivity());
        }
    }

    final UserInfoFragment fragment;
}
