/*
 * Runs a card form that loads the user's card and identity binding state, then either binds a bank
 * card with identity details or submits a payment amount. onCreate wires the views and posts
 * user/yl_card_view.htm to YinlianLoadCallback, and showBindInfo lays out the form from a binding
 * response. The bankBound and identityBound flags it sets decide which checks run and which
 * parameters are sent later. Bank, province and city come from popup pickers whose choice comes
 * back through onItemClicked, routed by pickerTarget. Submit either validates a payment and
 * reaches submitPayment, directly or after a notice dialog, or validates and posts a card bind.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.AgeUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.json.JsonResponse;
import com.obronia.widget.ChoosePopListener;
import com.umeng.analytics.MobclickAgent;

public class YinlianyuyinActivity extends PayActivityBase  implements View.OnClickListener, ChoosePopListener {

	/**
	 * Fills the form from the card and identity binding state of a server response.
	 */
	static void showBindInfo(YinlianyuyinActivity activity, JsonResponse response) {
		// When both flags are non-zero and both equal 1, the bound layout shows; when both are
		// non-zero but not both 1, nothing changes here; when either is 0, the card entry layout
		// shows and the mobile field hides.
		if (response.getInt("bindingBanked") != 0 && response.getInt("bindingIdentify") != 0) {
			if (response.getInt("bindingBanked") == 1 && response.getInt("bindingIdentify") == 1) {
				activity.submitButton.setText("");
				activity.findViewById(R.id.bank_bind_row).setVisibility(View.VISIBLE);
				activity.bankInfoLayout.setVisibility(View.GONE);
				activity.bindLayout.setVisibility(View.VISIBLE);
			}
		} else {
			activity.findViewById(R.id.bank_bind_row).setVisibility(View.GONE);
			activity.submitButton.setText("");
			activity.bankInfoLayout.setVisibility(View.VISIBLE);
			activity.bindLayout.setVisibility(View.GONE);
			activity.mobileEdit.setVisibility(View.GONE);
		}
		// This runs after the block above and overrides it: an identity flag of 1 alone shows the
		// bound layout and the mobile field. For example, bank 0 with identity 1 first hides the
		// mobile field, then shows it again.
		if (response.getInt("bindingIdentify") == 1) {
			activity.submitButton.setText("");
			activity.findViewById(R.id.bank_bind_row).setVisibility(View.VISIBLE);
			activity.bankInfoLayout.setVisibility(View.GONE);
			activity.bindLayout.setVisibility(View.VISIBLE);
			activity.mobileEdit.setVisibility(View.VISIBLE);
		}
		// A bank flag of 1 replaces the card entry form with one line joining province, city and
		// bank in that order.
		if (response.getInt("bindingBanked") == 1) {
			String boundBank = response.getString("bank");
			String boundProvince = response.getString("province");
			String boundCity = response.getString("city");
			activity.findViewById(R.id.bound_info_layout).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.unbound_form_layout).setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.bound_info_text))
					.setText(boundProvince + boundCity + boundBank);
		} else {
			activity.findViewById(R.id.bound_info_layout).setVisibility(View.GONE);
			activity.findViewById(R.id.unbound_form_layout).setVisibility(View.VISIBLE);
		}
		// The address field shows only when hasAddrFail is 1; validateInput and submitPayment
		// check and send it only while it is visible.
		if (response.getInt("hasAddrFail") == 1) {
			activity.findViewById(R.id.identity_addr).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.identity_addr).setVisibility(View.GONE);
		}
		String name = response.getString("name");
		String bank = response.getString("bank");
		String province = response.getString("province");
		String city = response.getString("city");
		String bankCard = response.getString("bankCard");
		String identityNumber = response.getString("identityNumber");
		// The response's mobile number wins; if it is absent or empty, the number saved before the
		// last bind request fills the field.
		activity.mobileEdit.setText(response.optString("mobile", ""));
		if (TextUtils.isEmpty(activity.mobileEdit.getText().toString())) {
			activity.mobileEdit.setText(activity.savedMobile);
		}
		// Blank card or id values leave whatever those fields already hold.
		if (!TextUtils.isEmpty(bankCard)) {
			activity.bankCardEdit.setText(bankCard);
		}
		if (!TextUtils.isEmpty(identityNumber)) {
			activity.idNumberEdit.setText(identityNumber);
		}
		activity.bankNameText.setText(bank);
		activity.cityText.setText(city);
		activity.provinceText.setText(province);
		int color = activity.getResources().getColor(R.color.bound_text_color);
		// A bound card lets validateInput skip the card checks and submitPayment omit the card
		// fields; the card field is also locked and shown in the bound color.
		if (response.getInt("bindingBanked") == 0) {
			activity.bankBound = false;
		} else {
			activity.bankBound = true;
			activity.bankCardEdit.setEnabled(false);
			activity.bankCardEdit.setTextColor(color);
		}
		activity.realNameEdit.setText(name);
		// Identity counts as bound only if the flag is non-zero and an identity number came back.
		// A name alone locks and recolors the fields but leaves identityBound false, so the bind
		// path still checks them.
		if (response.getInt("bindingIdentify") == 0) {
			activity.identityBound = false;
		} else {
			if (!TextUtils.isEmpty(name)) {
				activity.realNameEdit.setEnabled(false);
				activity.idNumberEdit.setEnabled(false);
				activity.realNameEdit.setTextColor(color);
				activity.idNumberEdit.setTextColor(color);
			}
			if (!TextUtils.isEmpty(identityNumber)) {
				activity.identityBound = true;
				activity.realNameEdit.setEnabled(false);
				activity.idNumberEdit.setEnabled(false);
				activity.realNameEdit.setTextColor(color);
				activity.idNumberEdit.setTextColor(color);
			}
		}
	}

	/**
	 * Checks the payment fields in order and stops at the first problem with a toast; it returns
	 * true only when every check passes.
	 */
	private boolean validateInput() {
	    boolean valid = false;
	    if (TextUtils.isEmpty(this.amountEdit.getText().toString())) {
	      showToast("金额不能为空");
	      return valid;
	    }
	    // The amount is parsed from trimmed text: "5" fails with a toast and "10" passes. A parse
	    // exception is swallowed, so non-numeric text gets past this step.
	    try {
	      String amountInput =this.amountEdit.getText().toString().trim();
	      if (Integer.valueOf(amountInput).intValue() < 10) {
	        showToast("金额至少为10元");
	        return valid;
	      }
	    } catch (Exception localException1) {
	    	
	    }

	    if (TextUtils.isEmpty(this.mobileEdit.getText().toString()))
	      showToast("手机号码不能为空");
	    else {
	      EditText idnumberEdit = (EditText)findViewById(R.id.identity_addr);
	      // The address field counts only while visible, as set by showBindInfo from hasAddrFail.
	      if ((idnumberEdit.getVisibility() == View.VISIBLE) && 
	        (TextUtils.isEmpty(idnumberEdit.getText().toString())))
	        showToast("身份证户籍地不能为空");
	      else if (this.bankBound) {
	        // A bound card skips the bank, province, city and card number checks below.
	        valid = true;
	      } else if (TextUtils.isEmpty(this.bankNameText.getText().toString()))
	        showToast("");
	      else if (TextUtils.isEmpty(this.provinceText.getText().toString()))
	        showToast("请选择银行所在地省份");
	      else if (TextUtils.isEmpty(this.cityText.getText().toString()))
	        showToast("请选择银行所在市");
	      else if (TextUtils.isEmpty(LotteryUtils.removeSpaces(
	        this.bankCardEdit.getText().toString())))
	        showToast("卡号不能为空");
	      else
	        valid = true;
	    }
	    return valid;
	  }
	
	/**
	 * Posts a payment to user/yl_card_pay.htm once validateInput passes; YinlianPayCallback gets
	 * the reply.
	 */
	final void submitPayment() {
		    if (!validateInput()) {
		      return;
		    }
		    EditText idnumberEdit = (EditText)findViewById(R.id.identity_addr);
		    String idnumberAddr = "";
		    if (idnumberEdit.getVisibility() == View.VISIBLE) {
		      idnumberAddr = idnumberEdit.getText().toString();
		    }
		    showLoading();
		    RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
		    // Card details are sent only for an unbound card; a bound card sends none of them.
		    if (!this.bankBound) {
		      params.put("bank", this.bankNameText.getText().toString());
		      params.put("province", this.provinceText.getText().toString());
		      params.put("city", this.cityText.getText().toString());
		      params.put("bankCard", 
		        LotteryUtils.removeSpaces(this.bankCardEdit.getText().toString()));
		    }
		    // The amount goes out as typed and untrimmed, while validation parsed the trimmed
		    // text.
		    params.put("money", this.amountEdit.getText().toString());
		    params.put("mobile", this.mobileEdit.getText().toString());
		    // identityAddr is added only when the address field was visible and not empty.
		    if (!TextUtils.isEmpty(idnumberAddr)) {
		    	params.put("identityAddr", idnumberAddr);
		    	
		    }
		    
		  CaipiaoHttp.postSigned("user/yl_card_pay.htm", params, new YinlianPayCallback(this));
	}
		  
		  
	public void onClick(View v)
	  {
	    // pickerTarget records which picker opened, so onItemClicked knows which text to fill;
	    // each popup gets this activity as its listener.
	    switch (v.getId()) {
	    case R.id.bank_ly:
	    	
	    	this.pickerTarget = 0;
		      new LotteryUtils().showChoosePopup(this,this.bankNames,this,0.5F, 2, this.bankNameText.getText().toString()).showAsDropDown(this.bankNameLayout);
	      break;
	    case R.id.province_ly:
	    	
	    	this.pickerTarget = 1;
		      new LotteryUtils().showChoosePopup(this,this.provinceNames,this, 0.5F, 3,this.provinceText.getText().toString()).showAsDropDown(this.provinceLayout);
		      break;
	    case R.id.city_ly:
	    	
	    	this.pickerTarget = 2;
		      // City needs a province first: selectedProvinceIndex stays -1, and cityNames unset,
		      // until a province is chosen.
		      if (this.selectedProvinceIndex < 0)
		        showToast("");
		      else
		        new LotteryUtils().showChoosePopup(this,this.cityNames,this, 0.5F, 3,this.cityText.getText().toString()).showAsDropDown(this.cityLayout);
	      break;
	    case R.id.submit_btn:
	    
	    	 // The first branch is the payment path; everything after it is the bind path.
	    	 if (!this.submitButton.getText().toString().equals("")) {
	    	      if (!validateInput()) {
	    	        return;
	    	      }
	    	      // If parsing fails, amount stays 0, which is below 100 and so leads to a notice
	    	      // dialog.
	    	      int amount = 0;
	    	      try {
	    	        amount = Integer.valueOf(this.amountEdit.getText().toString()
	    	          .trim()).intValue();
	    	        if (amount < 10) {
	    	          showToast("金额至少为10元");
	    	          return;
	    	        }
	    	      } catch (Exception localException1) {
	    	      }
	    	      // With a bound card, 100 or more pays at once and less first shows a one-yuan
	    	      // fee notice. With no bound card a notice always shows, and it adds the fee line
	    	      // under 100; for example, 50 unbound shows the longer text.
	    	      if (this.bankBound) {
	    	        if (amount < 100)
	    	          showMyDialog("充值100元以下,收一元手续费,由银联收取", "", "",
	    	            new YinlianRefreshClickListener(this));
	    	        else
	    	          submitPayment();
	    	      }
	    	      else if (amount < 100){
	    	      showMyDialog("充值100元以下,收一元手续费,由银联收取.\n使用储蓄卡直充充值成功后,系统将默认该银行卡作为您再次使用该方式充值和申请提款的唯一专用卡,不可更改.",
	    	            "", "", new YinlianRetryClickListener (this));
	    	      }
	    	      else {
	    	        showMyDialog("使用储蓄卡直充充值成功后,系统将默认该银行卡作为您再次使用该方式充值和申请提款的唯一专用卡,不可更改.",
	    	          "", "", new YinlianRetryClickListener (this));
	    	        }
	    	      

	    	      return;
	    	    }
	    	    // Bind path: bank, province and city must be chosen; name and id format are
	    	    // checked only while identity is not bound.
	    	    String realName = "";
	    	    String idcardNumber = this.idNumberEdit.getText().toString();

	    	    if (TextUtils.isEmpty(this.bankNameText.getText().toString())) {
	    	      showToast("");
	    	      return;
	    	    }if (TextUtils.isEmpty(this.provinceText.getText().toString())) {
	    	      showToast("请选择银行所在地省份");
	    	      return;
	    	    }if (TextUtils.isEmpty(this.cityText.getText().toString())) {
	    	      showToast("请选择银行所在市");
	    	      return;
	    	    }if (!this.identityBound) {
	    	      if (TextUtils.isEmpty(this.realNameEdit.getText().toString())) {
	    	        showFieldError(this.realNameEdit, "真实姓名不能为空");
	    	        return;
	    	      }
	    	      realName = this.realNameEdit.getText().toString();
	    	      // isChineseName and isValidText gate the name and id format, and showFieldError
	    	      // marks the input itself instead of showing a toast.
	    	      if (!StringUtil.isChineseName(realName)) {
	    	        showFieldError(this.realNameEdit, "");
	    	        return;
	    	      }
	    	      if (TextUtils.isEmpty(idcardNumber)) {
	    	        showFieldError(this.idNumberEdit, "");
	    	        return;
	    	      }
	    	      if (!StringUtil.isValidText(idcardNumber.trim()))
	    	      {
	    	        showFieldError(this.idNumberEdit, "身份证格式不正确");
	    	        return;
	    	      }
	    	      // An online config value from MobclickAgent decides whether AgeUtil.isAdult is
	    	      // enforced; an id that fails stops the bind with a toast.
	    	      String strAge = MobclickAgent.getConfigParams(
	    	        getApplicationContext(), "");
	    	      if ((!TextUtils.isEmpty(strAge)) && 
	    	        (strAge.equals("")) && 
	    	        (!AgeUtil.isAdult(this.idNumberEdit
	    	        .getText().toString()))) {
	    	        showToast("您未满18周岁，无法绑定，如有疑问请联系客服");
	    	        return;
	    	      }
	    	    }
	    	    if (TextUtils.isEmpty(LotteryUtils.removeSpaces(this.bankCardEdit
	    	      .getText().toString()))) {
	    	      showFieldError(this.bankCardEdit, "请输入银行卡号");
	    	      return;
	    	    }
	    	    // The name is needed even when identity is bound, because it is always sent as a
	    	    // bind parameter.
	    	    if (TextUtils.isEmpty(this.realNameEdit.getText().toString())) {
	    		        showToast("开户人姓名不能为空");
	    		        return;
	    	    }if (TextUtils.isEmpty(LotteryUtils.removeSpaces(this.bankCardEdit.getText()
		    	        .toString())))
		    	      {
		    	        showToast("卡号不能为空");
		    	        return;
		    	      }if (!this.identityBound) {
		    	    	if (TextUtils.isEmpty(idcardNumber)) {
		    		        showToast("身份证不能为空");
		    		        return;
		    	    	}if (!StringUtil.isValidText(idcardNumber))
		    	        {
		    	          showToast("身份证格式不正确");
		    	          return;
		    	        }
		    	      }
	    	    // The bind always sends identityType 1 and the id text untrimmed, though the first
	    	    // format check trimmed it.
	    	    this.showLoading("");
	    	    RequestParams params = CaipiaoApplication.getInstance().newRequestParams();
	    	    params.put("bank", 
	    	      this.bankNameText.getText().toString());
	    	    params.put("province", 
	    	      this.provinceText.getText().toString());
	    	    params.put("city", this.cityText.getText().toString());
	    	    params.put("bankCard", 
	    	      LotteryUtils.removeSpaces(this.bankCardEdit.getText().toString()));
	    	    params.put("name", this.realNameEdit.getText().toString());
	    	    params.put("identityType", "1");
	    	    params.put("identityNumber", idcardNumber);
	    	    // Saved so that showBindInfo can refill the mobile field when the next response
	    	    // has no number.
	    	    this.savedMobile = this.mobileEdit.getText().toString();
	    	    CaipiaoHttp.postSigned("user/yl_card_bind.htm", params, new YinlianVerifyCallback(this));
	    	 
	    	 break;
	    }
	}
	/**
	 * -1 until a picker opens; 0 means bank, 1 province and 2 city.
	 */
	private int pickerTarget = -1;
	
	String[] provinceNames;
	String[] cityNames;
	/**
	 * onCreate may replace these 14 picker entries with a 13-entry list.
	 */
	String[] bankNames = { 
			"", "", "", "", "", 
			"", "", "", "", "", 
			 "", "", "", "" };
	/**
	 * Stays -1 until a province is picked; it indexes both provinceNames and
	 * AppConfig.cityArrayIds.
	 */
	private int selectedProvinceIndex = -1;
	
	View bankNameLayout;
	TextView bankNameText;
	View provinceLayout;
	View cityLayout;
	TextView provinceText;
	TextView cityText;
	EditText realNameEdit;
	EditText idNumberEdit;
	EditText bankCardEdit;
	Button submitButton;
	/**
	 * Both are set by showBindInfo and switch validation and request content between bound and
	 * unbound users.
	 */
	boolean identityBound = false;
	boolean bankBound = false;
	EditText  mobileEdit;
	View bankInfoLayout;
	View bindLayout;
	EditText amountEdit;
	/**
	 * Mobile number kept from the last bind request.
	 */
	String savedMobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yinlianyuyin_activity);
	 
	      // Only the exact config value "off" swaps in the shorter bank list.
	      String flag = MobclickAgent.getConfigParams(getApplicationContext(), "youzhengchushu");
	      if ((!TextUtils.isEmpty(flag)) && (flag.equals("off"))) {
	        this.bankNames = new String[] { "", "", "", 
	          "", "", "", "", "", 
	          "", "", "", "", "" };
	      }
	      this.bankInfoLayout = findViewById(R.id.bank_info);
	      this.bindLayout = findViewById(R.id.bind_info);
	      // Province names load up front; city names wait for a province choice.
	      this.provinceNames = getResources().getStringArray(R.array.provinces);
	    
	      
			getTitleBar().setTitle("");
			amountEdit=(EditText)findViewById(R.id.amount);
			bankNameLayout = findViewById(R.id.bank_ly);
			provinceLayout = findViewById(R.id.province_ly);
			cityLayout = findViewById(R.id.city_ly);
			
			bankNameLayout.setOnClickListener(this);
			provinceLayout.setOnClickListener(this);
			cityLayout.setOnClickListener(this);
			
			bankNameText=(TextView)findViewById(R.id.bank_name_text);
			provinceText = (TextView) findViewById(R.id.bank_province_text);
			cityText = (TextView) findViewById(R.id.bank_city_text);
			
			realNameEdit=(EditText)findViewById(R.id.bank_user_name);
			idNumberEdit=(EditText)findViewById(R.id.bank_card_id);
			bankCardEdit=(EditText)findViewById(R.id.bank_card_number);
			mobileEdit=(EditText)findViewById(R.id.real_phone_input);
			submitButton=(Button) findViewById(R.id.submit_btn);
			
		    
			submitButton.setOnClickListener(this);

			// The form is wired before the binding state arrives; the view request's reply goes to
			// YinlianLoadCallback.
			showLoading();
			CaipiaoHttp.postSigned("user/yl_card_view.htm",
					CaipiaoApplication.getInstance().newRequestParams(), new YinlianLoadCallback(this));
	}

	@Override
	public void onItemClicked(int position) {
		
		// Fills the text for the picker named by pickerTarget. Any other target, in practice the
		// city picker, ignores positions beyond cityNames.
		if (this.pickerTarget == 0) {
		      this.bankNameText.setText(this.bankNames[position]);
		    } else if (this.pickerTarget == 1) {
		      // A new province clears the city and loads its list from AppConfig.cityArrayIds, and
		      // a one-entry list fills the city at once. Choosing the same province again keeps
		      // the current city.
		      if (this.selectedProvinceIndex != position) {
		        this.provinceText.setText(this.provinceNames[position]);
		        this.selectedProvinceIndex = position;
		        this.cityText.setText("");
		        this.cityNames = getResources()
		          .getStringArray(
		          AppConfig.cityArrayIds[this.selectedProvinceIndex]);
		        if (this.cityNames.length == 1)
		          this.cityText.setText(this.cityNames[0]);
		      }
		    }
		    else if (position < this.cityNames.length)
		      this.cityText.setText(this.cityNames[position]);
		
	}
	
	/**
	 * Dismissing a picker needs no action, and pickerTarget keeps its last value.
	 */
	@Override
	public void onPopDismiss() {
		
	}
	
}
