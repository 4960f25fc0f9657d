/*
 * Collects a bank card with its bank, province and city, plus the real name and ID number, and
 * posts them signed to user/bind_bank_card.htm; BankCardBindingCallback handles the reply.
 * onCreate loads the bank and province arrays and prefills name and ID from UserInfoFragment,
 * locking them when bangdings[0] is set. The three picker buttons share one popup, and pickerType
 * records which one is open so that onItemClicked knows which array the index belongs to. Choosing
 * a province loads that province's city array, so the city picker refuses to open until a province
 * is chosen.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.fragment.UserInfoFragment;
import com.obronia.cp.util.AgeUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定身份证 和银行卡
 */
public class IDCardAndBankBindingActivity extends ObroniaActivityBase implements
		View.OnClickListener, ChoosePopListener {
	EditText nameEdit, idCardEdit, bankCardEdit;
	View bankView, provinceView, cityView;
	TextView bankText, provinceText, cityText;
	/**
	 * Option arrays behind the popups; cityNames stays null until a province is chosen and is
	 * replaced on each new province.
	 */
	String[] bankNames, provinceNames, cityNames;
	/**
	 * Which popup is open: 0 bank, 1 province, 2 city; -1 before any picker has been opened.
	 */
	private int pickerType = -1;
	/**
	 * Index of the chosen province in both provinceNames and AppConfig.cityArrayIds; -1 means none
	 * yet, which blocks the city picker.
	 */
	private int selectedProvinceIndex = -1;

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.confirm_button:
				// Checks run in screen order, and each failure leaves the switch at the first
				// error, so only one message shows and nothing is sent.
				if (TextUtils.isEmpty(bankText.getText().toString())) {
					showToast("请选择银行");
					break;
				}
				if (TextUtils.isEmpty(provinceText.getText().toString())) {
					showToast("请选择银行所在地省份");
					break;
				}
				if (TextUtils.isEmpty(cityText.getText().toString())) {
					showToast("请选择银行所在市");
					break;
				}
				// With bangdings[0] set, name and ID were prefilled and disabled in onCreate, so
				// their checks are skipped, but both values are still sent below.
				if (!UserInfoFragment.bangdings[0]) {
					if (TextUtils.isEmpty(nameEdit.getText().toString())) {
						showFieldError(nameEdit, "真实姓名不能为空");
						break;
					}
					if (!StringUtil.isChineseName(nameEdit.getText().toString())) {
						showFieldError(nameEdit, "请输入真实姓名");
						break;
					}
					if (TextUtils.isEmpty(idCardEdit.getText().toString())) {
						showFieldError(idCardEdit, "请输入身份证号");
						break;
					}
					if (!StringUtil.isValidText(idCardEdit.getText().toString()
							.trim())) {
						showFieldError(idCardEdit, "身份证格式不正确");
						break;
					}
					// The adult check only runs when the remote config parameter idcard18ageon
					// equals "on"; an empty value skips it.
					String on = MobclickAgent.getConfigParams(
							getApplicationContext(), "idcard18ageon");
					if (!TextUtils.isEmpty(on) && on.equals("on")) {
						if (!AgeUtil.isAdult(idCardEdit.getText().toString())) {
							showToast("您未满18周岁，无法绑定，如有疑问请联系客服");
							break;
						}
					}
				}
				// Spaces are stripped before the emptiness test, so a card number made only of
				// spaces counts as empty.
				if (TextUtils.isEmpty(LotteryUtils.removeSpaces(bankCardEdit
						.getText().toString()))) {
					showFieldError(bankCardEdit, "请输入银行卡号");
					break;
				}
				// The loading indicator goes up before the asynchronous post; the request result
				// arrives in the callback.
				showLoading();
				RequestParams params = CaipiaoApplication.getInstance()
						.createRequestParams();
				params.put("name", nameEdit.getText().toString().trim());
				params.put("identityNumber", idCardEdit.getText().toString()
						.trim());
				// Only the account number has its inner spaces removed; the other fields are just
				// trimmed.
				params.put("bankAccount", LotteryUtils.removeSpaces(bankCardEdit
						.getText().toString().trim()));
				params.put("bank", bankText.getText().toString().trim());
				params.put("province", provinceText.getText().toString().trim());
				params.put("city", cityText.getText().toString().trim());
				CaipiaoHttp.postSigned("user/bind_bank_card.htm", params,
						new BankCardBindingCallback(this));
				break;
			case R.id.bank_button:
				// pickerType must be set before the popup opens, because onItemClicked maps the
				// chosen index by it.
				pickerType = 0;
				new LotteryUtils().showChoosePopup(this, bankNames, this, 0.5f,
						2, bankText.getText().toString())
						.showAsDropDown(bankView);
				break;
			case R.id.province_button:
				pickerType = 1;
				new LotteryUtils().showChoosePopup(this, provinceNames, this,
						0.5f, 3, provinceText.getText()
								.toString()).showAsDropDown(provinceView);
				break;
			case R.id.city_button:
				pickerType = 2;
				// The guard runs after pickerType is set to 2, but no popup opens, so no
				// onItemClicked follows.
				if (selectedProvinceIndex < 0) {
					showFieldError(provinceText, "请先选择省份");
					break;
				}
				new LotteryUtils().showChoosePopup(this, cityNames, this, 0.5f,
						3, cityText.getText().toString())
						.showAsDropDown(cityView);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_idcard_and_bank);
		// Bank and province lists are loaded once; city lists are loaded later, per chosen
		// province.
		bankNames = getResources().getStringArray(R.array.bankcard_type);
		provinceNames = getResources().getStringArray(R.array.provinces);
		getTitleBar().setTitle("绑定身份和银行卡");
		initResizeLayout();

		bankView = findViewById(R.id.bank_button);
		provinceView = findViewById(R.id.province_button);
		cityView = findViewById(R.id.city_button);
		bankView.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		bankText = (TextView) findViewById(R.id.bank_text);
		provinceText = (TextView) findViewById(R.id.province_text);
		cityText = (TextView) findViewById(R.id.city_text);

		nameEdit = (EditText) findViewById(R.id.name_edit);
		idCardEdit = (EditText) findViewById(R.id.identitynumber_edit);
		bankCardEdit = (EditText) findViewById(R.id.bankaccount_edit);
		findViewById(R.id.confirm_button).setOnClickListener(this);

		// 读取实名信息，如果已绑定则禁止编辑
		if (!TextUtils.isEmpty(UserInfoFragment.RealName)) {
			nameEdit.setText(UserInfoFragment.RealName);
			// Read-only only when bangdings[0] is set; otherwise the prefilled values stay
			// editable and are validated on confirm.
			if (UserInfoFragment.bangdings[0]) {
				nameEdit.setEnabled(false);
			}

		}
		if (!TextUtils.isEmpty(UserInfoFragment.IdCard)) {
			idCardEdit.setText(UserInfoFragment.IdCard);
			if (UserInfoFragment.bangdings[0]) {
				idCardEdit.setEnabled(false);
			}

		}

	}

	@Override
	public void onItemClicked(int index) {
		if (pickerType == 0) {
			bankText.setText(bankNames[index]);
		} else if (pickerType == 1) {
			// Picking the same province again does nothing, which keeps the chosen city; a new
			// province clears the city and loads cityNames from AppConfig.cityArrayIds at the same
			// index.
			if (selectedProvinceIndex != index) {
				this.provinceText.setText(provinceNames[index]);
				selectedProvinceIndex = index;
				this.cityText.setText("");
				cityNames = getResources().getStringArray(
						AppConfig.cityArrayIds[selectedProvinceIndex]);
				// A one-city province fills the city at once, e.g. a cityNames of length 1 sets
				// cityText to cityNames[0].
				if (cityNames.length == 1) {
					cityText.setText(cityNames[0]);
				}
			}
		} else {
			// An index at or past cityNames.length leaves the city text unchanged.
			if (index < cityNames.length) {
				cityText.setText(cityNames[index]);
			}
		}
	}

	/**
	 * Nothing to undo on dismissal; the choice is applied in onItemClicked.
	 */
	@Override
	public void onPopDismiss() {
	}
}
