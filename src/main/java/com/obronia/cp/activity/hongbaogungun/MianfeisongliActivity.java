/*
 * Shows free gift coupons the user can pass on to friends. onCreate binds six amount text views
 * and six buttons by position, shows a loading state and posts queryGiftsByUser, whose reply goes
 * to CardListCallback. showGiftMessage maps a coupon value and count to one of five congratulation
 * lines. It writes to messageView, which is only assigned in onCreate, so it can only run after
 * that.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;

public class MianfeisongliActivity extends HongbaogungunBase
    implements View.OnClickListener
{
	
	/**
	 * Both arrays are filled by index in onCreate; slot i of each is matched by position only.
	 */
	TextView amountViews[] = new TextView[6];
	Button actionButtons[] = new Button[6];
    TextView messageView;
    TextView footerView;

	// shows the congratulation text for the coupon value and the tier count
	void showGiftMessage(double amount, int count)
	{
		String s = "";
		// The amount is truncated, so 8.9 picks the 8 line. Value 2 needs the count to pick its
		// tier: count 2 gives the 500 line and count 1 the 100 line. Any other pair keeps the
		// empty string, which clears the message.
		int value = (int) amount;
		if(value == 8){
			s = "恭喜,您的累计消费超过10000元了，免费获得6张8元彩金券,赶紧赠给好友吧";
		}else if(value == 6){
			s = "恭喜,您的累计消费超过3000元了，免费获得5张6元彩金券,赶紧赠给好友吧";
		}else if(value == 4){
			s = "恭喜,您的累计消费超过1000元了，免费获得3张4元彩金券,赶紧赠给好友吧";
		}else if(value == 2 && count == 2){
			s = "恭喜,您的累计消费超过500元了，免费获得2张2元彩金券,赶紧赠给好友吧";
		}else if(value == 2 && count == 1){
			s = "恭喜,您的累计消费超过100元了，免费获得1张2元彩金券,赶紧赠给好友吧";
		}
		messageView.setText(s);
	}

	@Override
	public void onClick(View view)
	{
		// Only tv_right is routed here; the six buttons are never given this listener in this
		// class.
		switch(view.getId()){
		case R.id.tv_right:
			showMyDialog("免费送礼规则", "1.红包兑换券给你赠送给朋友使用，且每位注册用户只能使用一张兑换券\n2.好友需要到“账户中心”将兑换券兑换成红包以后，才可以买彩\n3.兑换券有效期15天，兑换券生成后15天内不使用将失效\n4.有五次机会获得金额不等的兑换券\na.累计消费超过100元的，获得1张2元彩金券\nb.累计消费超过500元的，获得2张2元彩金券\nc.累计消费超过1000元的，获得3张4元彩金券\nd.累计消费超过3000元的，获得5张6元彩金券\ne.累计消费超过10000元的，获得6张8元彩金券",
					"我知道了",null,null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.acitivity_free_gift);
		messageView = (TextView)findViewById(R.id.free_gift_head_text);
		footerView = (TextView)findViewById(R.id.free_gift_foot_text);
		getTitleBar().setTitle("\u8d60\u9001\u5f69\u91d1\u5238");
		findViewById(R.id.tv_right).setOnClickListener(this);
		amountViews[0] = (TextView)findViewById(R.id.number_view_0);
		amountViews[1] = (TextView)findViewById(R.id.number_view_1);
		amountViews[2] = (TextView)findViewById(R.id.number_view_2);
		amountViews[3] = (TextView)findViewById(R.id.number_view_3);
		amountViews[4] = (TextView)findViewById(R.id.money5);
		amountViews[5] = (TextView)findViewById(R.id.money6);
		actionButtons[0] = (Button)findViewById(R.id.btn_invite_friends);
		actionButtons[1] = (Button)findViewById(R.id.btn_invite_way);
		actionButtons[2] = (Button)findViewById(R.id.btn_recharge_present);
		actionButtons[3] = (Button)findViewById(R.id.btn_sale_present);
		actionButtons[4] = (Button)findViewById(R.id.btn_grandfather_present);
		actionButtons[5] = (Button)findViewById(R.id.btn_winning_present);
		showLoading();
		CaipiaoHttp.postSigned("activity/queryGiftsByUser.htm", CaipiaoApplication.getInstance().getRequestParams(), new CardListCallback(this));
		// This runs after tv_right was given this listener, so the shared flip listener from
		// initViews replaces it.
		initViews();
	}
}
