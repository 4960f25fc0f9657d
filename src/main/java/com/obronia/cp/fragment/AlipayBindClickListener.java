/*
 * Final step of the Alipay binding chain. A click passes certNo, userName and mobile to the
 * fragment's alipayBinding, reached through three owner links.
 */
package com.obronia.cp.fragment;

import android.view.View;

final class AlipayBindClickListener implements android.view.View.OnClickListener{

    final AlipayAuthDelayRunnable owner;
    private final String certNo;
    private final String mobile;
    private final String userName;
    
    AlipayBindClickListener(AlipayAuthDelayRunnable alipayauthdelayrunnable, String s, String s1, String s2)
    {
        owner = alipayauthdelayrunnable;
        certNo = s;
        userName = s1;
        mobile = s2;
    }

    @Override
    public final void onClick(View view)
    {
        // certNo and userName are empty together when their check failed upstream. mobile is empty
        // when it did not match the phone pattern.
        owner.owner.owner.fragment.alipayBinding(certNo, userName, mobile);
    }
}
