/*
 * Runs 800 ms after AlipayAuthClickListener posts it. It clears the loading state and shows a
 * second dialog that appends the collected info text to a fixed first line, with
 * AlipayBindClickListener as the button listener.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.activity.ActivityDialogHost;

final class AlipayAuthDelayRunnable implements Runnable{

    /**
     * Kept so that AlipayBindClickListener can reach the fragment through owner.owner.owner.
     */
    final AlipayAuthClickListener owner;
        private final String certNo;
        private final String infoText;
        private final String mobile;
        private final String userName;

        AlipayAuthDelayRunnable(AlipayAuthClickListener alipayauthclicklistener, String s, String s1, String s2, String s3)
        {
            owner = alipayauthclicklistener;
            infoText = s;
            certNo = s1;
            userName = s2;
            mobile = s3;
        }

        @Override
        public final void run()
        {
            owner.owner.fragment.hideLoading();
            // The fragment may be detached during the delay, so getActivity() can be null;
            // instanceof is false for null, and then no dialog is shown.
            if (owner.owner.fragment.getActivity() instanceof ActivityDialogHost)
                ((ActivityDialogHost)owner.owner.fragment.getActivity()).showMyDialog("\u60A8\u662F\u652F\u4ED8\u5B9D\u8D26\u6237\u767B\u5F55\u4F1A\u5458", (new StringBuilder("\u83B7\u53D6\u6210\u529F\n")).append(infoText).toString(), "\u786E\u8BA4\u7ED1\u5B9A", "\u53D6\u6D88", new AlipayBindClickListener(this, certNo, userName, mobile));
        }

}
