/*
 * Drives the screen for starting a joint-purchase bet, built around the BetSlip passed in the
 * intent extra "goumaidata". onCreate must run first: it fills every view field and the scheme,
 * sets default inputs and hooks up listeners, and every other method reads those fields. The +/-
 * buttons step the subscription, multiple, guarantee and commission fields within limits taken
 * from the scheme. updateTotal shows subscription plus guarantee. validateInput returns null when
 * the inputs pass, or the first error message. When no current issue is known, loadCurrentIssue
 * posts a signed request for it.
 */
package com.obronia.cp.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.ResizeLayout;

public class HmConfirmActivity extends ObroniaActivityBase implements View.OnClickListener, ChoosePopListener{
	
	/**
	 * Shows the profit commission percentage; its steppers keep it between 0 and 10, and the popup
	 * callback writes the chosen index into it.
	 */
	TextView profitFeeView;
	EditText subscribeInput;//认购输入框
	EditText multipleInput;
	EditText guaranteeInput;
	EditText extraInput;
	/**
	 * The bet slip read from the intent in onCreate; the stepper limits, the service fee and every
	 * amount check come from it.
	 */
	BetSlip scheme;
	TextView totalView;
	/**
	 * Three security-type buttons; setSelectedMode keeps at most one of them selected.
	 */
	Button[] modeButtons = new Button[3];
	
	  /**
	   * Trims the text and parses it as an int. Empty or unparsable text gives 0, so " 12 " gives
	   * 12 and "abc" gives 0. "-5" parses to -5, which lets validateInput's first two checks catch
	   * negative amounts.
	   */
	  private static int parseAmount(TextView view)
	  {
	    int amount = 0;
	    if (!TextUtils.isEmpty(view.getText().toString().trim()))
	    {
	      int parsed;
	      try
	      {
	        parsed = Integer.valueOf(view.getText().toString().trim());
	      }
	      catch (Exception e)
	      {
	        parsed = 0;
	      }
	      amount = parsed;
	    }
	    return amount;
	  }
	  
		/**
		 * Selects the button at position mode and deselects the others, so a mode outside 0..2
		 * leaves none selected. Positions 0, 1 and 2 do not match the values 1, 3 and 4 that
		 * getSelectedMode returns.
		 */
		final void setSelectedMode(int mode)
		  {
		    int index = 0;
		    while (true)
		    {
		      if (index >= this.modeButtons.length)
		        return;
		      if (mode == index)
		        this.modeButtons[index].setSelected(true);
		      else
		        this.modeButtons[index].setSelected(false);
		      index += 1;
		    } 
		}
	    
	    // 第一个按钮选中为1，第二个为3，否则为4
	    final int getSelectedMode()
	    {
	        return !modeButtons[0].isSelected() ? (modeButtons[1].isSelected() ? 3 : 4) : 1;
	    }
	    
	    /**
	     * Empty fields count as 0. If either field fails to parse (for example "1.5"), the stack
	     * trace is printed and the old total stays on screen.
	     */
	    final void updateTotal()
		  {
		    try
		    {
		      String subscribeText = subscribeInput.getText().toString().trim();
		      String guaranteeText = guaranteeInput.getText().toString().trim();
		      int subscribe=0;
		      int guarantee=0;
		      if (!TextUtils.isEmpty(subscribeText))
		      {
		        subscribe = Integer.valueOf(subscribeText).intValue();
		      }
		      if (!TextUtils.isEmpty(guaranteeText))
		        guarantee = Integer.valueOf(guaranteeText).intValue();
		      // Java adds the two ints before it appends the string, so subscribe 5 and guarantee
		      // 3 show "8元", not "38元".
		      totalView.setText(guarantee + subscribe + "元");
		      return;
		    }
		    catch (Exception e)
		    {
		    	e.printStackTrace();
		    }
		  }
	    /**
		 * 下注数量有效性验证
		 */
		final String validateInput()
		{
				
		    // Checks run in a fixed order and the first failure wins; reaching the end with no
		    // failure leaves null, which means valid.
		    String validateRetStr;	    
		   
		    if(parseAmount(subscribeInput)<0){
		    	validateRetStr = "认购金额不能<0";
		    }else if(parseAmount(guaranteeInput)<0){
		    	validateRetStr = "保底金额不能<0";
		    }else if (scheme != null && scheme.getTotalAmount()<8*1l){
		        validateRetStr = "合买方案金额至少8元";//最下限
		    } else if(TextUtils.isEmpty(subscribeInput.getText().toString()))// 长度
		    {
		        validateRetStr = getString( R.string.tip_subscribe_single_empty );
		    }
		    else if(!StringUtil.isPositiveInteger(subscribeInput.getText().toString())) // 无非法字符
		    {
		        validateRetStr = getString( R.string.tip_subscribe_single_decimal );
		    }
		    else
		    {
		        try {
		            // The subscription must lie between the service fee and the scheme total. Text
		            // too large for an int throws, which falls through to the decimal message.
		            if(Integer.valueOf(subscribeInput.getText().toString())<scheme.getServiceFee()){
		                return String.format(getString(R.string.tip_subscribe_mintip),scheme.getServiceFee());
		            }
		            if(Integer.valueOf(subscribeInput.getText().toString())>scheme.getTotalAmount()){
		                return getString( R.string.tip_subscribe_greater_than_total_amount );
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		            return getString( R.string.tip_subscribe_single_decimal );
		        }
		        try {
		            // The multiple is compared with the total only when it is non-empty; empty
		            // text is reported by the checks below.
		            if(!TextUtils.isEmpty(multipleInput.getText().toString().trim())&&Integer.valueOf(multipleInput.getText().toString())>scheme.getTotalAmount()){
		                return getString( R.string.tip_multiple_greater_than_total_amount );
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		            return getString( R.string.tip_multiple_decimal );
		        }
		        if(TextUtils.isEmpty(multipleInput.getText().toString().trim()))// 长度
		        {
		            validateRetStr = getString( R.string.tip_multiple_empty );
		        }
		        else if(!StringUtil.isPositiveInteger(multipleInput.getText().toString())) // 无非法字符
		        {
		            validateRetStr = getString( R.string.tip_multiple_decimal );
		        }
		        else
		        {
		            // The guarantee is range-checked only when it is non-empty and passes
		            // StringUtil.isPositiveInteger; otherwise these checks are skipped.
		            if(!TextUtils.isEmpty(guaranteeInput.getText().toString())&&StringUtil.isPositiveInteger(guaranteeInput.getText().toString()))
		            {
		                try {
		                    if(Integer.valueOf(guaranteeInput.getText().toString())>scheme.getTotalAmount()){
		                        return getString( R.string.tip_subscribe_assure_greater_than_total_amount );
		                    }
		                } catch (Exception e) {
		                    e.printStackTrace();
		                    return getString( R.string.tip_subscribe_assure_decimal )+"或不能为0";
		                }
		                try {
		                    int guarantee = parseAmount(guaranteeInput);
		                    // The floor is total/20 in integer division. With total 100 the floor
		                    // is 5, so a guarantee of 3 fails, while a guarantee of 0 is allowed.
		                    // With total 30 the floor is 1.
		                    if(guarantee>0&&guarantee<scheme.getTotalAmount()/20L){
		                        return "保底金额不能低于总金额的5%";
		                    }
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		            }
		            // With no strategy on the current lottery, a reload of the issue starts and a
		            // retry message is returned, so the check fails until the issue has loaded.
		            if (CaipiaoApplication.getInstance().getCurrentLottery().getStrategy() == null){
		                // 当前期为空时重新加载当前奖期
		                loadCurrentIssue();
		                validateRetStr = getString(R.string.lotteryTitleLabel)+"请稍后重试";
		            }
		            else
		            {
		                try {
		                    // Last check. With total 100, subscription 80 and guarantee 30, the
		                    // sum is 110 > 100 and the message is returned; otherwise the result
		                    // is null.
		                    validateRetStr = parseAmount(subscribeInput)+parseAmount(guaranteeInput)>scheme.getTotalAmount()
		                            ? "认购+保底金额不能超过总金额"
		                            : null;
		                } catch (Exception e) {
		                    e.printStackTrace();
		                    validateRetStr = getString( R.string.tip_subscribe_single_decimal );
		                }
		            }
		        }
		    }
		    return validateRetStr;
		}
	    
	    /**
	     * 加载当前奖期
	     */
	    private void loadCurrentIssue()
	    {  
	        // The lottery id is sent as the string from LotteryUtils.lotteryIdString, and
	        // HmConfirmSuccessCallback receives the reply.
	        RequestParams params = new RequestParams();
	        params.put("lotteryId", LotteryUtils.lotteryIdString(CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId()));
	        CaipiaoHttp.postSigned("lottery/query_cur_issue.htm", params, new HmConfirmSuccessCallback(this));
	    }
	    
	    /**
	     * 监听键盘弹出与收起
	     */
	    @Override
	    protected final void initResizeLayout()
	    {
	        // scrollView is set even when the resize layout is absent; the keyboard listeners are
	        // attached only when that layout is found.
	        scrollView = (ScrollView)findViewById(R.id.scrollView);
	        
	        ResizeLayout resizeLayout = (ResizeLayout)findViewById(R.id.ll);
	        if(resizeLayout != null)
	        {
	            resizeLayout.setOnResizeListener(new KeyboardResizeListener(this));
	            scrollView.setOnTouchListener(new KeyboardHideTouchListener(this));
	        }
	    }
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A result with no data is ignored; only request code 1 shows the "input again" toast.
			if(data==null){
				return;
			}
			if(requestCode==1){
				showToast(getString(R.string.tip_input_ok_once_again));
			}
		}	    
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_subscribe:
				showSimpleDialog("我要认购说明", "发起人最少认购方案金额的5%(" + scheme.getServiceFee() + "元)", "我知道了");
				break;
			case R.id.amount_sub:
				// The subscription stepper gets the service fee and the total (cast to int) as its
				// bounds, the same range validateInput enforces.
				LotteryUtils.adjustNumberTextClamped(this.subscribeInput, -1, scheme.getServiceFee(),(int) scheme.getTotalAmount());
				break;
			case R.id.amount_add:
				
				LotteryUtils.adjustNumberTextClamped(this.subscribeInput, 1, scheme.getServiceFee(),(int) scheme.getTotalAmount());
				break;
			case R.id.btnMinSub://最低认购 
				showSimpleDialog("什么是最低认购", "您发起合买方案时，可以设置该方案的最低认购金额，这样参与者的认购金额就不能低于设置金额", "我知道了");
				break;
				
			case R.id.confirm_amount_sub:
				// The multiple stepper uses 1 as its lower bound and the total as its upper.
				LotteryUtils.adjustNumberTextClamped(this.multipleInput, -1,1,(int) scheme.getTotalAmount());
				break;
			case R.id.confirm_amount_add:
				LotteryUtils.adjustNumberTextClamped(this.multipleInput, 1,1,(int) scheme.getTotalAmount());
				break;	
			case R.id.btnCmBd://什么是合买保底
				showSimpleDialog("什么是合买保底","合买保底是指发起人发起合买时承诺认购的预付金额，当方案到了截止认购时间仍未满员时保底才可能生效。若方案截止前合买进度达到100%，发起人的保底金额将会全额返还；若方案截止前合买进度+保底仍不足以完成出票，则发起人的保底金额也会全额返还。特别提醒：所有彩种的合买方案（金额在30万或以下）进度达到90%或以上时，本站会在截止时全额保底认","我知道了");
				break;
				
			case R.id.guarantee_amount_sub:
				// The guarantee stepper uses the scheme's bet units as its lower bound, not 0.
				LotteryUtils.adjustNumberTextClamped(this.guaranteeInput, -1,scheme.getBetUnits(),(int) scheme.getTotalAmount());
				break;
			case R.id.guarantee_amount_add:
				LotteryUtils.adjustNumberTextClamped(this.guaranteeInput, 1,scheme.getBetUnits(),(int) scheme.getTotalAmount());
				break;
			
			case R.id.btn_commission:
				
				showSimpleDialog("什么是盈利佣金", "您发起合买时可以设置合买方案盈利佣金(0%-10%)，如果方案中奖且盈利(税后奖金-合买方案总金额>0)，您就可以获得盈利提成。合买方案在盈利的情况下，佣金计算公式：(税后奖金-合买方案总金额)*盈利佣金=佣金例如：合买方案总金额为1000，税后奖金为2000，盈利佣金为10%，(2000-1000)*10%=100，最后您的佣金是100。", "我知道了");
				break;
			case R.id.btn_commission_sub:
				// The commission stepper is limited to 0..10, the percentage range given in the
				// help text.
				LotteryUtils.adjustNumberTextClamped(this.profitFeeView, -1, 0,10);
				break;
			case R.id.btn_commission_add:
				LotteryUtils.adjustNumberTextClamped(this.profitFeeView, 1, 0,10);
				break;
				
			case R.id.btn_security_type:
				
				showSimpleDialog("什么是保密类型", "其他用户想参与您的合买方案时，是否允许看到选号方案", "我知道了");

				break;
			default:
				break;
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);			
			// 投注确认页面
			setContentView( R.layout.activity_hm_confirm ); // 设置认购方案界面
			getTitleBar().setTitle("发起合买");
			
			// Must be read before any line below, since nearly all of them dereference scheme.
			scheme = (BetSlip)this.getIntent().getSerializableExtra("goumaidata");
			totalView = (TextView)this.findViewById(R.id.issueTotalAmount);
			subscribeInput = (EditText)this.findViewById(R.id.amount);
			multipleInput = (EditText)this.findViewById(R.id.confirm_amount);
			guaranteeInput = (EditText)this.findViewById(R.id.guarantee_amount);
			extraInput = (EditText)this.findViewById(R.id.extra_amount);
			profitFeeView = (TextView)this.findViewById(R.id.marker_none);
			
			final TextView playType = (TextView)this.findViewById(R.id.playType);
			final TextView issue = (TextView)this.findViewById(R.id.issue);
			final BetSelection game = LotteryHall.getInstance(this).findGame(scheme.getLotteryId());
			playType.setText("彩种:" + game.createTicket());
			// The issue label is filled only when isTicketValid is false; it falls back to a
			// loading text while the game has no strategy.
			if(!scheme.isTicketValid()){
				if(game.getStrategy() != null){
					issue.setText("第" + game.getStrategy().getIssueNo() + "期");
				}else{
					issue.setText("奖期获取中...");
				}
			}
			
			((TextView)this.findViewById(R.id.span_title)).setText(String.valueOf(scheme.getTotalAmount()));
			modeButtons[0] = (Button)findViewById(R.id.btn_security_type_1);
			modeButtons[1] = (Button)findViewById(R.id.btn_security_type_2);
			modeButtons[2] = (Button)findViewById(R.id.btn_security_type_3);
			// One shared listener handles all three security buttons.
			TabClickListener listener = new TabClickListener(this);
			for (int i = 0; i < modeButtons.length; i++)
			{
				modeButtons[i].setOnClickListener(listener);
			}
			initResizeLayout();
			// Starts fetching the issue early, so validateInput is less likely to hit the
			// missing-strategy case.
			if(CaipiaoApplication.getInstance().getCurrentLottery().getStrategy() == null){
				loadCurrentIssue();
			}
			
			this.findViewById(R.id.amount_sub).setOnClickListener(this);
			this.findViewById(R.id.amount_add).setOnClickListener(this);
			this.findViewById(R.id.confirm_amount_sub).setOnClickListener(this);
			this.findViewById(R.id.confirm_amount_add).setOnClickListener(this);
			
			this.findViewById(R.id.guarantee_amount_sub).setOnClickListener(this);
			this.findViewById(R.id.guarantee_amount_add).setOnClickListener(this);
			this.findViewById(R.id.btn_commission_sub).setOnClickListener(this);
			this.findViewById(R.id.btn_commission_add).setOnClickListener(this);
			this.findViewById(R.id.btn_subscribe).setOnClickListener(this);
			this.findViewById(R.id.btnMinSub).setOnClickListener(this);
			this.findViewById(R.id.btnCmBd).setOnClickListener(this);
			this.findViewById(R.id.btn_commission).setOnClickListener(this);
			this.findViewById(R.id.btn_security_type).setOnClickListener(this);
			
			// The watchers are attached before the default values are set below, so those setText
			// calls reach the watchers too.
			subscribeInput.addTextChangedListener(new ConfirmInputWatcher(this));
			guaranteeInput.addTextChangedListener(new ConfirmFieldWatcher(this));
			findViewById(R.id.btn_confirm).setOnClickListener(new SubmitClickListener(this));
			
			// Defaults are subscription = service fee, multiple 1, guarantee 0 and commission 0.
			// After updateTotal, mode 0 is selected, which getSelectedMode reports as 1.
			subscribeInput.setText(scheme.getServiceFee()+"");
			multipleInput.setText("1");
			guaranteeInput.setText("0");
			profitFeeView.setText("0");
			profitFeeView.setOnClickListener(new ProfitFeeClickListener(this));
			updateTotal();
			setSelectedMode(0);
			
		}
		/**
		 * The chosen popup index is written as the commission value, so index 5 shows "5".
		 */
		@Override
		public void onItemClicked(int index) {
			// 弹出框选中后设置对应的分成比
			profitFeeView.setText(index+"");
		}
		/**
		 * Nothing is needed when the popup closes.
		 */
		@Override
		public void onPopDismiss() {
			
		}
		
		
}
