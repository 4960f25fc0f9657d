/*
 * Lets a newly registered user bind a real name, ID card number and mobile number, or skip that
 * step. Next runs the checks in order and stops at the first failure with a field error or toast.
 * It then applies an optional age check and posts the three trimmed values, with the reply going
 * to AfterRegistResponseHandler. Skip either starts verification for the current task or shows the
 * new-user popup, and the back key leads to the main account tab instead of closing the screen.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.TaskItem;
import com.obronia.cp.util.AgeUtil;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AfterRegistActivity extends ObroniaActivityBase implements OnClickListener {
	EditText nameEdit;
	EditText idCardEdit;
	EditText phoneEdit;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
					try {
						LotteryUtils.startMainTab("我的账户", this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonNextButton:

			// Each failed check breaks out of the switch, so only the first problem is reported
			// and no request is sent.
			if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
				showFieldError(nameEdit, "姓名不能为空");
				break;
			} else if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
				showFieldError(idCardEdit, "身份证号不能为空");
				break;
			}else if (!StringUtil.isValidText(idCardEdit.getText().toString().trim())) {
				showFieldError(idCardEdit, "身份证号格式错误");
				break;
			}
			// The age check is switched on remotely: it runs only when the analytics online
			// parameter "idcard18ageon" equals "on", and an empty or different value skips it.
			String is18age = MobclickAgent.getConfigParams(getApplicationContext(),"idcard18ageon");
			//如果umeng 配置为on 就检查年龄 否则不检查年龄
			if(!TextUtils.isEmpty(is18age)&&is18age.equals("on")){
				if(!AgeUtil.isAdult(idCardEdit.getText().toString())){
					showToast("您未满18周岁，无法绑定，如有疑问请联系客服");
					break;
				}
			}
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				showFieldError(phoneEdit, "手机号不能为空");
				break;
			}else if (!phoneEdit.getText().toString().trim().matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$")) {
				showToast("手机号码格式不正确");
				break;
			}
			showLoading("提交中...");

			Map int_map_aa = new HashMap();
			int_map_aa.put("去向", "完善资料");
			LotteryUtils.trackEvent(this, "zhucewanchenghouquxiao", int_map_aa);

			RequestParams p = CaipiaoApplication.getInstance().createRequestParams();
			p.put("identityNumber", idCardEdit.getText().toString().trim());
			p.put("name", nameEdit.getText().toString().trim());
			p.put("mobile", phoneEdit.getText().toString().trim());

			CaipiaoHttp.postSigned("user/bind_identify_name.htm", p,new AfterRegistResponseHandler(this));
			break;
		case R.id.buttonSkipButton:
			TaskItem t = CaipiaoApplication.getInstance().getTask();
			// A current task with id 4 sends the skip to loadVerification; a null task or any
			// other id shows the new-user popup instead.
			if(t!=null&&t.getId()==4){
				loadVerification(t,true);
			}else{
				showNewUserPopup();
			}
			

			Map int_map_bb = new HashMap();
			int_map_bb.put("去向", "跳过");
			LotteryUtils.trackEvent(this, "zhucewanchenghouquxiao", int_map_bb);
			break;
		}
		// This runs after the switch, so the event is logged for every Next click, including
		// clicks stopped by a failed check, because those breaks only leave the switch.
		if (v.getId() == R.id.buttonNextButton) {
			Map int_map_cc = new HashMap();
			int_map_cc.put("去向", "完成注册");
			LotteryUtils.trackEvent(this, "zhuchewanchengpop", int_map_cc);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ng_bind_account_napos);

		getTitleBar().setTitle("完善资料");

		initResizeLayout();
		nameEdit = (EditText) findViewById(R.id.editTextName);
		idCardEdit = (EditText) findViewById(R.id.editTextIdCard);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);

		findViewById(R.id.buttonNextButton).setOnClickListener(this);
		findViewById(R.id.buttonSkipButton).setOnClickListener(this);
	}

}
