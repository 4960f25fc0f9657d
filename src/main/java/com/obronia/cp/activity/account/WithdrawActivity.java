/*
 * Runs a two-stage withdrawal screen: a bank-card form, then a confirmation panel where the amount
 * is entered. onCreate binds the views and, when user info is present, posts signed requests whose
 * replies go to callback objects that receive this activity. The apply button checks the bank,
 * province, city, holder name and card number in that order, then showConfirm copies those values
 * into the confirmation views. The bank, province and city rows open a choice popup, and the click
 * handler sets pickerType first so onItemClicked knows which array the picked position indexes.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.MyDialog;

public class WithdrawActivity extends ObroniaActivityBase implements OnClickListener, ChoosePopListener {

	TextView extraTextView;
	CheckBox agreeCheckBox;
	TextView riskRulesButton;
	View formLayout;
	View confirmLayout;
	View detailLayout;
	View resultLayout;
	View bankRow;
	View provinceRow;
	View cityRow;
	String[] bankNames;
	String[] provinceNames;
	String[] cityNames;
	boolean[] checkedFlags = new boolean[3];
	TextView bankNameView;
	TextView provinceView;
	TextView cityView;
	EditText holderNameInput;
	EditText idNumberInput;
	EditText cardNumberInput;
	EditText amountInput;
	private TextView userName;
	private TextView mobileView;
	private TextView bankInfoView;
	TextView holderNameView;
	TextView cardNumberView;
	/**
	 * Set to 0 for bank, 1 for province or 2 for city just before a popup opens. Until a row is
	 * clicked it is -1, which onItemClicked handles in its city branch.
	 */
	private int pickerType = -1;
	boolean isCorporate;
	int needsReload = 0;
	/**
	 * Position of the chosen province in provinceNames, or -1 if none is chosen. The city popup is
	 * refused while it is negative, because cityNames is only loaded when a province is picked.
	 */
	private int provinceIndex = -1;

	// 显示填写银行卡信息的表单，并初始化银行、省份选择
	void showWithdrawForm() {
		// Shows the form and detail panels and hides the confirm and result panels, the reverse of
		// showConfirm. The picker rows get their listeners only here, so no picker can open, and
		// read the name arrays, before this runs.
		formLayout.setVisibility(View.VISIBLE);
		confirmLayout.setVisibility(View.GONE);

		detailLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);

		bankNames = getResources().getStringArray(R.array.bankcard_type);
		provinceNames = getResources().getStringArray(R.array.provinces);
		bankRow = findViewById(R.id.chuandai_btn_bank);
		provinceRow = findViewById(R.id.chuandai_btn_province);
		cityRow = findViewById(R.id.chuandai_btn_city);
		bankRow.setOnClickListener(this);
		provinceRow.setOnClickListener(this);
		cityRow.setOnClickListener(this);
	}

	void submitWithdraw() {
		showLoading();
		RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
		params.put("name", holderNameInput.getText().toString());
		params.put("bank", bankNameView.getText().toString());
		params.put("province", provinceView.getText().toString());
		params.put("city", cityView.getText().toString());
		// The card number is read from the confirmation copy, which showConfirm filled with spaces
		// already removed.
		params.put("bankAccount", cardNumberView.getText().toString().trim());
		params.put("money", amountInput.getText().toString());
		CaipiaoHttp.postSigned("user/withdraw.htm", params, new WithdrawFinishCallback(this));
	}

	void showConfirm() {
		confirmLayout.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);

		resultLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);

		userName.setText(CaipiaoApplication.getInstance().getUserInfo().getUserName());
		holderNameView.setText(holderNameInput.getText().toString());
		mobileView.setText(CaipiaoApplication.getInstance().getUserInfo().getMobile());
		// Joins province, city and bank with no separator, so "A", "B" and "C" display as "ABC".
		bankInfoView.setText(provinceView.getText().toString() + cityView.getText().toString() + bankNameView.getText().toString());
		cardNumberView.setText(LotteryUtils.removeSpaces(cardNumberInput.getText().toString()));
		// Repeats the form-hidden, confirm-visible swap 800 ms later on the activity's handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				formLayout.setVisibility(View.GONE);
				confirmLayout.setVisibility(View.VISIBLE);

			}
		}, 800L);

	}

	void showRiskDialog() {
		try {
			// The dialog cannot be dismissed with back. Agreeing ticks the checkbox. Declining
			// clears it and closes the activity. Any exception while building the dialog is
			// printed, and the checkbox is left as it was.
			final MyDialog dialog = new MyDialog(this);
			dialog.setCancelable(false);
			dialog.showDialog(
					this,
					"提款风控规则",
					"<font  color=\"#ed9142\">1、提款手续费</font><br/>（1）提款手续费2元/笔,由银行收取;<br/>（2）累计消费满1000元，每月免提款手续费3次。<br/><font  color=\"#ed9142\">2、审核到账时间:2-48小时内</font><br/>(1)工行/农行/建行/招行/中行16点之前申请提款2小时内到账，16点以后的提款第二天到账;<br/>(2)邮政银行等其他商业银行提款1-3天到账。<br/>(节假日顺延,以银行处理时间为准)<br/><font  color=\"#ed9142\">3、风控规则</font><br/>（1）红包不可提现;<br/>（2）洗钱、恶意提款、信用卡套现等不予审核通过。<br/>（3）单笔充值后消费不满30%的提款申请不予处理。<br/>（4）若三个工作日款还未到账,请与在线客服联系。<br/><font  color=\"#ed9142\">4、如需帮助，请给客服留言或拨打客服电话4000-123-456</font><br/>",
					"我已阅读并同意风控规则", "不同意", new OnClickListener() {

						@Override
						public void onClick(View v) {
							agreeCheckBox.setChecked(true);
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							agreeCheckBox.setChecked(false);
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Reloads user info after any returning activity, whatever the request or result code,
		// with needsReload set to 1.
		super.onActivityResult(arg0, arg1, arg2);
		showLoading();
		needsReload = 1;
		loadUserInfo();
	}

	private void loadUserInfo() {
		CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().getRequestParams(), new WithdrawBindCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Every exception thrown by a branch is printed and swallowed, so a failed click only
		// shows a stack trace.
		try {

			switch (v.getId()) {
			case R.id.apply_withdraw:
				// The first empty field wins, so only one message is shown per click.
				if (TextUtils.isEmpty(bankNameView.getText().toString())) {
					showToast("请选择银行");
				} else if (TextUtils.isEmpty(provinceView.getText().toString())) {
					showToast("请选择银行所在地省份");
				} else if (TextUtils.isEmpty(cityView.getText().toString())) {
					showToast("请选择银行所在市");
				} else if (TextUtils.isEmpty(holderNameInput.getText().toString())) {
					showFieldError(holderNameInput, "请输入真实姓名");
				} else {
					TextUtils.isEmpty(idNumberInput.getText().toString());
					StringUtil.isValidText(idNumberInput.getText().toString().trim());
					// A number made only of spaces counts as empty here, because "  " becomes ""
					// after the spaces are removed.
					if (TextUtils.isEmpty(LotteryUtils.removeSpaces(cardNumberInput.getText().toString()))) {
						showFieldError(cardNumberInput, "请输入银行卡号");
					} else {
						hideKeyboard(getTitleBar());
						showConfirm();
					}
				}
				break;
			case R.id.risk_rules_button:
				showRiskDialog();
				break;
			case R.id.go_to_verify:
				Intent intent;
				// 超过60秒回到手机绑定页，否则进入第二步
				if ((60 - PhoneBindingActivity.getElapsedSeconds()) < 0) {
					intent = new Intent(this, PhoneBindingActivity.class);
				} else {
					intent = new Intent(this, PhoneBindingStep2Activity.class);
				}
				intent.putExtra("fromwithdraw", true);
				// Request code 1. Returning from either screen reaches onActivityResult, which
				// reloads user info.
				startActivityForResult(intent, 1);
				break;
			case R.id.chuandai_btn_bank:
				pickerType = 0;
				new LotteryUtils().showChoosePopup(this, bankNames, this, 0.5f, 2, bankNameView.getText().toString()).showAsDropDown(bankRow);
				break;
			case R.id.chuandai_btn_province:
				pickerType = 1;
				new LotteryUtils().showChoosePopup(this, provinceNames, this, 0.5f, 3, provinceView.getText().toString()).showAsDropDown(provinceRow);
				break;
			case R.id.chuandai_btn_city:
				pickerType = 2;
				// Without a province, cityNames has not been loaded for this screen, so the popup
				// is not opened.
				if (provinceIndex < 0) {
					showFieldError(provinceView, "请先选择省份");
				} else {
					new LotteryUtils().showChoosePopup(this, cityNames, this, 0.5f, 3, cityView.getText().toString()).showAsDropDown(cityRow);
				}
				break;
			case R.id.btn_withdraw_next:
				if (TextUtils.isEmpty(amountInput.getText().toString().trim())) {
					showFieldError(amountInput, "请输入提款金额");
				} else {
					try {
						// Only whole numbers parse. A value such as "10.5" throws, is caught below
						// and is reported on the amount field.
						int amount = Integer.valueOf(amountInput.getText().toString().trim());
						// Each break leaves the whole switch, so no fee request is sent. With
						// input "5" the minimum message shows. With "200" and a cash balance of
						// 150 the shortage message shows.
						if (amount < 10) {
							showFieldError(amountInput, "提款金额至少为10元");
							break;
						} else if (CaipiaoApplication.getInstance().getUserInfo().getCashBalance() < amount) {
							showFieldError(amountInput, "可用账户现金不足");
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
						showFieldError(amountInput, "请输入正确的提款金额");
						break;
					}
					
					
					// Corporate accounts skip the Chinese-name format check. The name is taken
					// from the confirmation copy made by showConfirm.
					if (!isCorporate && !StringUtil.isChineseName(holderNameView.getText().toString())) {
						showToast("开户人姓名格式不正确");
					} else if (!agreeCheckBox.isChecked()) {
						// When the rules are not yet accepted, the dialog opens instead of the
						// request. After agreeing, the user must press next again.
						showRiskDialog();
					} else {
						showLoading();
						RequestParams params = CaipiaoApplication.getInstance().getRequestParams();
						params.put("money", amountInput.getText().toString());
						// Only the amount is added to the base params here. The fee reply goes to
						// WithdrawFeeCallback.
						CaipiaoHttp.postSigned("user/countUserWithdrawCharge.htm", params, new WithdrawFeeCallback(this));
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_pic);

		getTitleBar().setTitle("申请提款");
		initResizeLayout();
		formLayout = findViewById(R.id.form_layout);
		confirmLayout = findViewById(R.id.confirm_view_layout);
		detailLayout = findViewById(R.id.view_detail);
		resultLayout = findViewById(R.id.result_layout);
		// The screen opens on the confirmation panel with the form hidden. showWithdrawForm must
		// run to reach the bank-card form.
		formLayout.setVisibility(View.GONE);
		confirmLayout.setVisibility(View.VISIBLE);

		bankNameView = (TextView) findViewById(R.id.chuandai_bank_name);
		provinceView = (TextView) findViewById(R.id.chuandai_province);
		cityView = (TextView) findViewById(R.id.chuandai_city);
		holderNameInput = (EditText) findViewById(R.id.et_input_name);
		idNumberInput = (EditText) findViewById(R.id.et_input_reg_no);
		cardNumberInput = (EditText) findViewById(R.id.et_input_bank_account);
		findViewById(R.id.apply_withdraw).setOnClickListener(this);

		userName = (TextView) findViewById(R.id.userName);
		extraTextView = (TextView) findViewById(R.id.extra_apply_withdraw_info);
		holderNameView = (TextView) findViewById(R.id.confirm_name);
		mobileView = (TextView) findViewById(R.id.mobile);
		bankInfoView = (TextView) findViewById(R.id.bank_name);
		cardNumberView = (TextView) findViewById(R.id.bank_account);
		amountInput = (EditText) findViewById(R.id.et_money_amount);
		agreeCheckBox = (CheckBox) findViewById(R.id.cash_userhelp);
		riskRulesButton = (TextView) findViewById(R.id.risk_rules_button);
		riskRulesButton.setOnClickListener(this);
		findViewById(R.id.btn_withdraw_next).setOnClickListener(this);
		agreeCheckBox.setChecked(false);
		initResizeLayout();
		// Without user info the activity switches to the main tab. Otherwise it loads the withdraw
		// view and the user info, showing the loading indicator first.
		if (CaipiaoApplication.getInstance().getUserInfo() != null) {
			needsReload = 0;
			showLoading();
			CaipiaoHttp.postSigned("user/withdraw_view.htm", CaipiaoApplication.getInstance().getRequestParams(), new WithdrawViewCallback(this));
			loadUserInfo();
		} else {
			LotteryUtils.startMainTab("彩票大厅", this);
		}
		CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().getRequestParams(), new WithdrawBindCallback(this));
	}

	@Override
	public void onPopDismiss() {
	}

	@Override
	public void onItemClicked(int position) {
		// The city branch also runs while pickerType is still -1.
		if (pickerType == 0) {
			bankNameView.setText(bankNames[position]);
		} else if (pickerType == 1) {
			// Picking the same province again returns early, so the chosen city is kept.
			if (provinceIndex == position)
				return;
			provinceView.setText(provinceNames[position]);
			provinceIndex = position;
			// A new province clears the city and loads its city array. The array is found by the
			// province position in AppConfig.cityArrayIds, so that table must follow the same
			// order as R.array.provinces.
			cityView.setText("");
			cityNames = getResources().getStringArray(AppConfig.cityArrayIds[provinceIndex]);
			// A province with exactly one city fills it in at once.
			if (cityNames.length == 1) {
				cityView.setText(cityNames[0]);
			}
		} else {
			// Positions past the end of cityNames are ignored, which leaves the city text
			// unchanged.
			if (position < cityNames.length)
				cityView.setText(cityNames[position]);
		}
	}
}
