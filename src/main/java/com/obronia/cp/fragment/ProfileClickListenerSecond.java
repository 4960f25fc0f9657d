/*
 * On any click, passes the UserInfoFragment's current activity to LotteryUtils.startRegist. This
 * is the same behaviour as ProfileClickListenerFirst and ProfileClickListenerThird.
 */
package com.obronia.cp.fragment;

import android.view.View;

import com.obronia.cp.util.LotteryUtils;

final class ProfileClickListenerSecond 
    implements android.view.View.OnClickListener{

    final UserInfoFragment fragment;
    
    ProfileClickListenerSecond(UserInfoFragment userinfofragment)
    {
        fragment = userinfofragment;
    }
    
    @Override
    public final void onClick(View view)
    {
        LotteryUtils.startRegist(fragment.getActivity());
    }

}
