/*
 * Menu of recharge channels. Each channel's click opens its screen, some forwarding the recharge
 * origin in "rechargefromwhere", and then closes this menu unless it was reached from
 * MyAccountActivity. Remote config values can hide the union-pay and fast-pay entries. After every
 * click the chosen channel name is sent as a tracking event.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.home.MyAccountActivity;
import com.obronia.cp.util.LotteryUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends ObroniaActivityBase implements View.OnClickListener {
	
	protected String rechargeFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_balance);
		getTitleBar().setTitle("账户充值");
		
		// With no origin extra, this screen's own name becomes the origin. Downstream screens then
		// get a non-empty value, and finishIfNotFromAccount closes this menu.
		rechargeFrom = getIntent().getStringExtra("rechargefromwhere");
		if(TextUtils.isEmpty(rechargeFrom))
			rechargeFrom = this.getClass().getSimpleName();
		
		findViewById(R.id.online_union_pay_only_pc).setOnClickListener(this);
		findViewById(R.id.alipay_normal).setOnClickListener(this);
		findViewById(R.id.liandong_normal).setOnClickListener(this);
		findViewById(R.id.chongzhi_normal).setOnClickListener(this);
		findViewById(R.id.alipay_wap).setOnClickListener(this);
		findViewById(R.id.bank_transfer).setOnClickListener(this);
		
		findViewById(R.id.fast_pay).setOnClickListener(this);
		
		
		String unionyuyin = MobclickAgent.getConfigParams(this.getApplicationContext(), "unionpay");		
		if (!TextUtils.isEmpty(unionyuyin) &&  unionyuyin.equals("off") ) {
			findViewById(R.id.online_union_pay_only_pc).setVisibility(View.GONE);
			findViewById(R.id.recommend).setVisibility(View.GONE);
		}
		
		String unionyuyin2 = MobclickAgent.getConfigParams(this.getApplicationContext(), "unionyuyin2");		
		// Whitelisted devices always see fast pay, whatever the remote config says.
		if(LotteryUtils.isDeviceWhitelisted())
			unionyuyin2 = "on";
		// Any value other than "off", including a missing one, shows fast pay.
		if (!TextUtils.isEmpty(unionyuyin2) &&  unionyuyin2.equals("off") ) {
			findViewById(R.id.fast_pay).setVisibility(View.GONE);
			findViewById(R.id.recommend2).setVisibility(View.GONE);			
		} else {
			findViewById(R.id.fast_pay).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend2).setVisibility(View.VISIBLE);			
		}
		
		findViewById(R.id.kefu_pay_bill).setOnClickListener(this);
		findViewById(R.id.phone_pay).setOnClickListener(this);		
	}
	
	/**
	 * Stays open when opened from the account screen, so going back from a channel lands here
	 * again.
	 */
	private void finishIfNotFromAccount(){
		if(rechargeFrom != null && rechargeFrom.equals(MyAccountActivity.class.getSimpleName())){
			return;
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Stays empty for an unmatched view id, and the event is still sent with an empty channel.
		String channel = "";
		switch (v.getId()) {
		case R.id.online_union_pay_only_pc:
			String channelClickUnionpay = rechargeFrom;
			Intent intent = new Intent(this, UnionPayActivity.class);
			intent.putExtra("rechargefromwhere", channelClickUnionpay);
			startActivity(intent);
			finishIfNotFromAccount();
			channel = "银联支付";	
			break;
			
		case R.id.alipay_normal:
			openAlipayRecharge(rechargeFrom);
			finishIfNotFromAccount();
			channel = "支付宝";
			break;
			
		case R.id.chongzhi_normal:			
			String channelClickChongzhiNormal = rechargeFrom;
			Intent intent3 = new Intent(this, ChongzhikaActivity.class);
			intent3.putExtra("rechargefromwhere", channelClickChongzhiNormal);
			startActivity(intent3);
			finishIfNotFromAccount();
			channel = "充值卡";
			break;
			
		case R.id.fast_pay: 
			// Fast pay and bank transfer do not forward the recharge origin, unlike union pay,
			// prepaid card and Liandong.
			startActivity(new Intent(this, YinlianyuyinActivity.class));
			finishIfNotFromAccount();
			channel = "银行语音";
			break;
		case R.id.bank_transfer:
			startActivity(new Intent(this, ZhuanzhanghuikuanActivity.class));
			finishIfNotFromAccount();
			channel = "银行转账";
			break;
		case R.id.liandong_normal:
			String channelClickLiandongyoushi = rechargeFrom;
			Intent intent2 = new Intent(this, LiandongyoushiActivity.class);
			intent2.putExtra("rechargefromwhere", channelClickLiandongyoushi);
			startActivity(intent2);
			finishIfNotFromAccount();
			channel = "联动优势";
			break;

		case R.id.alipay_wap:
			openAlipayWap();
			finishIfNotFromAccount();
			channel = "支付宝wap";
			break;
			
		// The message and phone options keep this screen open because they do not call
		// finishIfNotFromAccount.
		case R.id.kefu_pay_bill:
			LotteryUtils.startLeaveWord("",this);
			channel = "留言";			
			break;
		
		case R.id.phone_pay:
			showKefuphoneDialog();
			channel = "客服电话";			
			break;
		}		

		// Tracking errors are caught, so a failure there cannot break navigation that has already
		// started.
		try{
			Map<String, String> event = new HashMap<String, String>();
			event.put("支付方式", channel);		
			LotteryUtils.trackEvent(this, "chongzhifangshi", event);			
		} catch (Exception e) {
			e.printStackTrace();
		}		

	}	
}
