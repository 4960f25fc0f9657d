/*
 * Shows the invite-friends rewards. onCreate binds twenty progress images, four receive buttons,
 * four locked views and four amount labels, fills the labels from an Umeng online config value,
 * and then loadState posts hongBaoGG, whose reply goes to InviteRewardCallback. updateInvitedCount
 * redraws the images and sets each reward slot to claimable or locked through setRewardState. Each
 * receive button calls receiveGift with its tier's friend count, 5, 10, 15 or 20, which posts
 * doReceiveGift to InviteClaimCallback.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class YaoqinghaoyoudehongbaoActivity extends HongbaogungunBase
    implements View.OnClickListener
{

	ImageView starViews[] = new ImageView[20];
	/**
	 * Index i of receiveButtons, lockedViews and amountLabels all belong to the same reward tier.
	 */
	Button receiveButtons[] = new Button[4];
    TextView lockedViews[] = new TextView[4];
    /**
     * Holds one parsed number per comma-separated config entry, so it can hold more than four even
     * though only four labels exist.
     */
    double amounts[];
    TextView amountLabels[] = new TextView[4];
    TextView titleView;
    TextView ruleText;
    

	/**
	 * Switches tier i between claimable, where its button is shown and its locked view is GONE
	 * with white text, and locked, the reverse with a different text colour. Locking also removes
	 * the locked view's click listener.
	 */
	private void setRewardState(int i, boolean flag)
	{
		if(flag)
		{
			receiveButtons[i].setVisibility(0);
			lockedViews[i].setVisibility(8);
			receiveButtons[i].setOnClickListener(this);
			lockedViews[i].setOnClickListener(this);
			amountLabels[i].setBackgroundResource(R.drawable.songhongbaobg);
			amountLabels[i].setTextColor(-1);
		} else
		{
			receiveButtons[i].setVisibility(8);
			lockedViews[i].setVisibility(0);
			lockedViews[i].setOnClickListener(null);
			amountLabels[i].setBackgroundResource(R.drawable.hongbaocantget);
			amountLabels[i].setTextColor(-6876928);
		}
	}

	// marks one image per invited friend and unlocks a reward every five friends
	void updateInvitedCount(int count)
	{
		// The first ten images switch between cat1 and cat2, the last ten between cat4 and cat3.
		// For example, count 12 gives cat1 for images 0–9, cat4 for 10–11 and cat3 for 12–19.
		for(int index=0; index<starViews.length; index++){
			if(index < 10){
				if(index < count)
					starViews[index].setImageResource(R.drawable.cat1);
				else
					starViews[index].setImageResource(R.drawable.cat2);
			}else if(index < count){
				starViews[index].setImageResource(R.drawable.cat4);
			}else{
				starViews[index].setImageResource(R.drawable.cat3);
			}
		}
		// count 12 falls in the "< 15" branch, so tiers 0 and 1 are claimable. Zero or a negative
		// count locks all four, and any count of 20 or more unlocks all four.
		if(count < 5){
			setRewardState(0, false);
			setRewardState(1, false);
			setRewardState(2, false);
			setRewardState(3, false);
		}else if(count < 10){
			setRewardState(0, true);
			setRewardState(1, false);
			setRewardState(2, false);
			setRewardState(3, false);
		}else if(count < 15){
			setRewardState(0, true);
			setRewardState(1, true);
			setRewardState(2, false);
			setRewardState(3, false);
		}else if(count < 20){
			setRewardState(0, true);
			setRewardState(1, true);
			setRewardState(2, true);
			setRewardState(3, false);
		}else{
			setRewardState(0, true);
			setRewardState(1, true);
			setRewardState(2, true);
			setRewardState(3, true);
		}
	}

	private void receiveGift(int i)
	{
		showLoading();
		RequestParams requestparams = CaipiaoApplication.getInstance().getRequestParams();
		// The tier's friend count is sent as a decimal string under "count".
		requestparams.put("count", new StringBuilder(String.valueOf(i)).toString());
		CaipiaoHttp.postSigned("activity/doReceiveGift.htm", requestparams, new InviteClaimCallback(this));
	}

	final void loadState()
	{
		showLoading();
		CaipiaoHttp.postSigned("activity/hongBaoGG.htm", CaipiaoApplication.getInstance().getRequestParams(), new InviteRewardCallback(this));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()){
		case R.id.btn_invite_friends:
            // The four buttons map to 5, 10, 15 and 20, the same thresholds at which
            // updateInvitedCount unlocks tiers 0 to 3.
            receiveGift(5);
            break;

        case R.id.btn_invite_way:
        	receiveGift(10);
            break;

        case R.id.btn_recharge_present:
        	receiveGift(15);
            break;

        case R.id.btn_sale_present:
        	receiveGift(20);
            break;

        case R.id.invite_rules_button:
        	startActivity(new Intent(this, YaoqinghaoyoufangshiActivity.class));
            break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_invite_friends_red_bags);
		getTitleBar().setTitle("\u9080\u8bf7\u597d\u53cb");
		findViewById(R.id.invite_rules_button).setOnClickListener(this);
		amountLabels[0] = ((TextView)findViewById(R.id.amount_labels_0));
		amountLabels[1] = ((TextView)findViewById(R.id.amount_labels_1));
		amountLabels[2] = ((TextView)findViewById(R.id.amount_labels_2));
		amountLabels[3] = ((TextView)findViewById(R.id.amount_labels_3));
		starViews[0] = ((ImageView)findViewById(R.id.star_views_0));
		starViews[1] = ((ImageView)findViewById(R.id.star_views_1));
		starViews[2] = ((ImageView)findViewById(R.id.star_views_2));
		starViews[3] = ((ImageView)findViewById(R.id.star_views_3));
		starViews[4] = ((ImageView)findViewById(R.id.star_views_4));
		starViews[5] = ((ImageView)findViewById(R.id.star_views_5));
		starViews[6] = ((ImageView)findViewById(R.id.star_views_6));
		starViews[7] = ((ImageView)findViewById(R.id.star_views_7));
		starViews[8] = ((ImageView)findViewById(R.id.star_views_8));
		starViews[9] = ((ImageView)findViewById(R.id.star_views_9));
		starViews[10] = ((ImageView)findViewById(R.id.star_views_10));
		starViews[11] = ((ImageView)findViewById(R.id.star_views_11));
		starViews[12] = ((ImageView)findViewById(R.id.star_views_12));
		starViews[13] = ((ImageView)findViewById(R.id.star_views_13));
		starViews[14] = ((ImageView)findViewById(R.id.star_views_14));
		starViews[15] = ((ImageView)findViewById(R.id.star_views_15));
		starViews[16] = ((ImageView)findViewById(R.id.star_views_16));
		starViews[17] = ((ImageView)findViewById(R.id.star_views_17));
		starViews[18] = ((ImageView)findViewById(R.id.star_views_18));
		starViews[19] = ((ImageView)findViewById(R.id.star_views_19));
	    receiveButtons[0] = (Button)findViewById(R.id.btn_invite_friends);
		receiveButtons[1] = (Button)findViewById(R.id.btn_invite_way);
		receiveButtons[2] = (Button)findViewById(R.id.btn_recharge_present);
		receiveButtons[3] = (Button)findViewById(R.id.btn_sale_present);
		lockedViews[0] = (TextView)findViewById(R.id.number_view_0);
		lockedViews[1] = (TextView)findViewById(R.id.number_view_1);
		lockedViews[2] = (TextView)findViewById(R.id.number_view_2);
		lockedViews[3] = (TextView)findViewById(R.id.number_view_3);
		titleView = (TextView)findViewById(R.id.tv_invite_friends_red_pac);
		ruleText = (TextView)findViewById(R.id.tv_rules);
		// MobclickAgent.getConfigParams reads an Umeng online parameter; a missing or empty value
		// falls back to the default list.
		String s = MobclickAgent.getConfigParams(getApplicationContext(), "yaoqingmoney");
		if(TextUtils.isEmpty(s))
			s = "1,2,3,4";
		// String.split drops trailing empty entries, so "2,3," yields two values. An entry that is
		// not a number makes Double.valueOf throw NumberFormatException, and onCreate stops there.
		String values[] = s.split(",");
		amounts = new double[values.length];
		for(int i=0; i<values.length; i++){
			amounts[i] = Double.valueOf(values[i]).doubleValue();
			if(i < amountLabels.length){
				// A label shows 5 × amount × (tier + 1), so the default list gives 5, 20, 45 and
				// 80, each with ".0" removed and a fixed suffix added.
				double x = 5D * amounts[i];
				amountLabels[i].setVisibility(View.VISIBLE);
				amountLabels[i].setText((new StringBuilder(String.valueOf(LotteryUtils.formatOneDecimal(x*(i+1)).replace(".0", "")))).append("\u5143").toString());
			}
		}
		// A label with no value is hidden.
		for(int i=values.length; i<amountLabels.length; i++){
			amountLabels[i].setVisibility(View.INVISIBLE);
		}
		// The range quotes the first and last config strings as written: the default gives "1-4",
		// and a single entry gives the same number at both ends.
		ruleText.setText((new StringBuilder("1.根据已邀请成功的好友数量不同,每邀请一位好友可得")).append(values[0]).append("-").append(values[values.length - 1]).append("元不等").toString());
		// The request goes out before initViews, and initViews needs a cards container in this
		// layout.
		loadState();
		initViews();
	}
}
