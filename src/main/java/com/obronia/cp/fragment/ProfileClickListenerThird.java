/*
 * Each click hands the UserInfoFragment's activity to LotteryUtils.startRegist. The body is
 * identical to ProfileClickListenerFirst and ProfileClickListenerSecond.
 */
package com.obronia.cp.fragment;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class ProfileClickListenerThird
        implements android.view.View.OnClickListener
{

    final UserInfoFragment fragment;
    
    ProfileClickListenerThird(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }

    @Override
    public final void onClick(View view)
    {
        LotteryUtils.startRegist(fragment.getActivity());
    }


}
