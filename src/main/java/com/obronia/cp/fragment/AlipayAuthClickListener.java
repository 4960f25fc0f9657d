/*
 * Handles the click on the dialog built by AlipayUserInfoCallback. It shows the fragment's loading
 * state, then posts AlipayAuthDelayRunnable on the fragment's handler with the collected strings
 * passed on unchanged.
 */
package com.obronia.cp.fragment;

import android.view.View;

final class AlipayAuthClickListener 
        implements android.view.View.OnClickListener{

    private final String certNo;
    private final String infoText;
    private final String mobile;
    private final String userName;
    final AlipayUserInfoCallback owner;

    AlipayAuthClickListener(AlipayUserInfoCallback alipayuserinfocallback, String s, String s1, String s2, String s3)
    {
        owner = alipayuserinfocallback;
        infoText = s;
        certNo = s1;
        userName = s2;
        mobile = s3;
    }

    @Override
    public final void onClick(View view)
    {
        owner.fragment.showLoading();
        // The 800 ms delay keeps the loading state on screen until the runnable hides it and opens
        // the next dialog.
        owner.fragment.handler.postDelayed(new AlipayAuthDelayRunnable(this, infoText, certNo, userName, mobile), 800L);
    }
}
