/*
 * Shows the signed-in user's profile fields and routes taps to password change, binding and
 * support screens. When a user is present, profile data is reloaded from the user info API on
 * every resume, and on show only while the name field is still empty. Binding state lives in the
 * static bangdings array, which onClick reads to decide whether a binding screen opens. A separate
 * Alipay path asks the server for an RSA signature, queries the Alipay gateway with an MD5-signed
 * token, and posts identity number, name and mobile to a binding API. Each request's callback is
 * given this fragment.
 */
package com.obronia.cp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.activity.account.ModifyPasswordActivity;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

	TextView username;
	TextView phone;
	TextView name;
	TextView idcard;
	TextView bankname;
	TextView bankno;
	View view;

	/**
	 * These static fields are shared by every instance and outlive any single fragment.
	 */
	public static String RealName;
	public static String IdCard;
	public static String staticMobileNumber;

	TextView hasBindPhone;
	TextView hasBindId;

	/**
	 * These are shared binding flags. In onClick, index 0 gates the ID card binding screen and
	 * index 2 gates the ID-and-bank binding screen; a true entry makes the tap do nothing.
	 */
	public static boolean[] bangdings = new boolean[3];
	/**
	 * While this is false, getData shows the loading indicator before sending its request.
	 */
	boolean hasLoad = false;
	Handler handler = new Handler();

	boolean hasGetAlipayUserInfo = false;
	boolean hasRequestAlipay = false;

	Handler zhifubaoHandler2 = new AlipayResultHandler(this);

	final void alipayBinding(String identityNumber, String realName, String mobile) {
		showLoading("绑定中...");
		RequestParams params = CaipiaoApplication.getInstance().createRequestParams();
		params.put("identityNumber", identityNumber);
		params.put("name", realName);
		params.put("mobile", mobile);
		CaipiaoHttp.requestApi("user/bindIdentifyAndNameAndMobile.htm", params,
				new BindSuccessCallback(UserInfoFragment.this));

	}

	final void checkAlipay() {
		RequestParams params = CaipiaoApplication.getInstance().createRequestParams();
		// getUser() must be non-null here. The string to sign carries the user id as app_userid
		// and goes to the server for an RSA signature. The same string is also passed to
		// AlipaySignCallback.
		String newParams = "partner=\"YOUR_ALIPAY_PARTNER_ID\"&" + "app_name=\"mc\""
				+ "&biz_type=\"trust_login\"&biz_sub_type=\"dataauth\"&"
				+ "sharedata=\"name&gender&certinfo&email&mobile&address&usergrade\"&app_userid=\""
				+ getUser().getUserId() + "\"";
		params.put("toSignString", newParams);
		CaipiaoHttp.requestApi("user/signRSA.htm", params, new AlipaySignCallback(
				UserInfoFragment.this, newParams));
	}

	final void getData() {
		if (hasLoad == false) {
			showLoading();
		}

		RequestParams params = CaipiaoApplication.getInstance().createRequestParams();
		CaipiaoHttp.requestApi("user/my_info.htm", params, new UserInfoLoadCallback(
				UserInfoFragment.this));

	}

	final void getUserInfoOfAlipay(String token) {
		String service = "mobile.common.login.userInfo.query";
		String partner = "YOUR_ALIPAY_PARTNER_ID";
		String _input_charset = "UTF-8";

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The timestamp is formatted once, in the device's default time zone, and reused for both
		// the digest and the request so the two agree.
		String timestamp = sdf.format(new Date(System.currentTimeMillis()));

		String key = "YOUR_ALIPAY_MD5_KEY";
		// Keys are concatenated in alphabetical order and the key is appended with no separator
		// before hashing. requestAlipayUserInfo must send exactly these values, or the digest will
		// not match them.
		String md5Str = "_input_charset=" + _input_charset + "&partner="
				+ partner + "&service=" + service + "&timestamp=" + timestamp
				+ "&token=" + token + "";
		md5Str = md5Str + key;

		md5Str = LotteryUtils.md5Hex(md5Str);

		requestAlipayUserInfo(timestamp, md5Str, token);

	}

	private void loadViews(View view) {
		username = (TextView) view.findViewById(R.id.tv_nickname);
		phone = (TextView) view.findViewById(R.id.et_phone);
		name = (TextView) view.findViewById(R.id.et_nme);
		idcard = (TextView) view.findViewById(R.id.et_idcard);

		bankname = (TextView) view.findViewById(R.id.tv_bankname);
		bankno = (TextView) view.findViewById(R.id.et_bankno);

		view.findViewById(R.id.arrow1).setOnClickListener(this);
		view.findViewById(R.id.layout_idcard).setOnClickListener(this);
		view.findViewById(R.id.tv_idcard_title).setOnClickListener(this);
		view.findViewById(R.id.layout_bank).setOnClickListener(this);
		view.findViewById(R.id.tv_bank_title).setOnClickListener(this);
		view.findViewById(R.id.layout_mobilephone).setOnClickListener(this);
		view.findViewById(R.id.layout_bankdetail).setOnClickListener(this);

		hasBindPhone = (TextView) view.findViewById(R.id.btn_hasbindphone);
		hasBindId = (TextView) view.findViewById(R.id.btn_identitybind);
		hasBindPhone.setCompoundDrawablePadding(4);
		hasBindId.setCompoundDrawablePadding(4);
		((TextView) view.findViewById(R.id.serviceTel))
				.setText(AppConfig.servicePhone);
	}

	private void requestAlipayUserInfo(String timestamp, String sign,
			String signToken) {
		// This starts from a bare RequestParams rather than createRequestParams, so the request
		// carries the gateway fields set below.
		RequestParams params = new RequestParams();
		String service = "mobile.common.login.userInfo.query";
		String partner = "YOUR_ALIPAY_PARTNER_ID";
		String _input_charset = "UTF-8";
		params.put("_input_charset", _input_charset);
		params.put("partner", partner);
		params.put("service", service);
		params.put("timestamp", timestamp);
		params.put("token", signToken);
		params.put("sign_type", "MD5");
		params.put("sign", sign);
		CaipiaoHttp.requestUrl("https://mapi.alipay.com/gateway.do",
				params, new AlipayUserInfoCallback(UserInfoFragment.this));
	}

	/**
	 * When hasBind is true, the text becomes the bind prompt and an arrow drawable is shown. When
	 * it is false, the drawable is cleared but the existing text is left as it was.
	 */
	final void setArrow(TextView tv, boolean hasBind) {
		if (hasBind) {
			tv.setText("去绑定");
		}
		tv.setCompoundDrawablePadding(5);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				hasBind ? R.drawable.as_ic_2nd : 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow1: {
			// Accounts whose login name contains the visitor prefix are asked, through the host
			// dialog, to set an account and password. The break inside the try leaves the switch
			// once the dialog is shown.
			if (getUser() != null && getUser().getLoginName().contains("访客_")) {
				// The host activity must be an ActivityDialogHost; a failed cast here is caught
				// like any other exception.
				try {
					((ActivityDialogHost) getActivity()).showMyDialog(
							"您当前使用的为访客帐号，请设置星云客户端帐号和密码!", "确定", "取消",
							new ProfileClickListenerThird(this));
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// also reached when the visitor dialog could not be shown
			Intent intent = new Intent(getActivity(),
					ModifyPasswordActivity.class);
			getActivity().startActivity(intent);
			break;
		}

		case R.id.layout_idcard:
		case R.id.tv_idcard_title:
			if (bangdings[0] == false) {
				LotteryUtils.startIdCardBinding(getActivity());// 去绑定身份证
			}
			break;
		case R.id.layout_bank:
		case R.id.tv_bank_title:

			if (bangdings[2] == false) {
				LotteryUtils.startIdCardAndBankBinding(getActivity());
			}
			break;

		// The phone row opens binding without checking any flag.
		case R.id.layout_mobilephone:
			LotteryUtils.startPhoneBinding(getActivity());
			break;
		case R.id.layout_bankdetail: {
			((ActivityDialogHost) getActivity()).showKefuphoneDialog();
			break;
		}
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_userinfo, null);

		loadViews(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The name is relabelled on every resume. Visitor accounts get a suffix, an arrow and a
		// click listener. Other accounts have both cleared, which undoes an earlier visitor state.
		if (getUser() != null) {
			getData();

			username.setText(getUser().getUserName());
			if (getUser().getUserName().contains("访客_")) {
				username.setText(getUser().getUserName() + "(请修改)");
				username.setCompoundDrawablePadding(5);
				username.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.as_ic_2nd, 0);
				username.setOnClickListener(new ProfileClickListenerSecond(this));
			} else {
				username.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				username.setOnClickListener(null);
			}
		}
	}

	@Override
	public void onShow() {
		super.onShow();

		// username is set in onCreateView, so this must not run before the view exists. Data loads
		// only while the name is still empty; this path installs ProfileClickListenerFirst,
		// whereas onResume installs ProfileClickListenerSecond.
		if (TextUtils.isEmpty(username.getText().toString())) {
			if (getUser() != null) {
				getData();
				username.setText(getUser().getUserName());
				if (getUser().getUserName().contains("访客_")) {
					username.setText(getUser().getUserName() + "(请修改)");
					username.setCompoundDrawablePadding(5);
					username.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.as_ic_2nd, 0);
					username.setOnClickListener(new ProfileClickListenerFirst(this));
				} else {
					username.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					username.setOnClickListener(null);
				}
			}
		}
	}

}
