/*
 * Sets up a game entry with no pools or options whose tag is the "jifenintro" remote config value,
 * falling back to one fixed text when that value is empty and another when reading it throws.
 */
package com.obronia.cp.model;

import android.text.TextUtils;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.umeng.analytics.MobclickAgent;

public final class PointsLottery extends BetSelection {

	public PointsLottery(String name) {
		super(1, name, R.drawable.ie_jifen_icon, R.drawable.ie_jifen_icon);
		try
		{
			String bodyStr = MobclickAgent.getConfigParams(CaipiaoApplication.k().getApplicationContext(),"jifenintro");
				if(TextUtils.isEmpty(bodyStr))
				{
					setTag("积分竞彩赢积分，积分商城换红包");
				}
				else
				{
					setTag(bodyStr);
				}
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			setTag("猜题送积分");
		}
	}

}
