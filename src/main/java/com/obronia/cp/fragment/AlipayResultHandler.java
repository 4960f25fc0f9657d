/*
 * Receives Alipay authorization results on the fragment's handler. For message code 1 it checks
 * the result text for the status 9000, extracts the quoted token and passes it to the fragment's
 * getUserInfoOfAlipay.
 */
package com.obronia.cp.fragment;

import android.os.Handler;
import android.os.Message;

final class AlipayResultHandler extends Handler{
    AlipayResultHandler(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        try
        {
            switch (message.what) {
                case 1:
                    String s = message.obj.toString();
                    // 授权成功时取出 token 获取支付宝用户信息
                    if (s.contains("resultStatus={9000}")) {
                        try {
                            int j = s.indexOf("token=\"");
                            if (j >= 0) {
                                // Example: in resultStatus={9000}&token="abc", the search resumes
                                // after the opening quote, so s2 is abc. A missing closing quote
                                // gives k = -1, and the inner catch swallows the substring error.
                                int k = s.indexOf("\"", "token=\"".length() + j);
                                String s2 = s.substring(j + "token=\"".length(), k);
                                fragment.getUserInfoOfAlipay(s2);
                            }
                        } catch (Exception exception) {
                        }
                    }
                    break;
            }
            // Reached for every message code. A null message.obj in case 1 throws, and the outer
            // catch only prints the trace.
            super.handleMessage(message);
            return;
        } catch (Exception exception2)
        {
            exception2.printStackTrace();
        }
    }




    final UserInfoFragment fragment;
}
