/*
 * Calls LotteryUtils.startRegist with the UserInfoFragment's current activity on any click. The
 * Second and Third listeners do exactly the same.
 */
package com.obronia.cp.fragment;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class ProfileClickListenerFirst
        implements android.view.View.OnClickListener{

    final UserInfoFragment fragment;
    
    ProfileClickListenerFirst(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }

    @Override
    public final void onClick(View view)
    {
        LotteryUtils.startRegist(fragment.getActivity());
    }
}
