/*
 * Lets the user submit an invitation code. onCreate sets the layout and title, wires the back and
 * submit views to onClick, and posts a signed my_info request with the user params, whose reply
 * goes to BindPhoneCallback. On submit, the typed code is trimmed and posted to
 * submitInvitingCode, and InviteSuccessCallback handles the reply. initViews is never called, so
 * the inherited flip fields stay null.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

public class HuizenghaoyouActivity extends HongbaogungunBase
    implements View.OnClickListener
{
	EditText inviteCodeInput;

	@Override
	public void onClick(View view)
	{
		
		switch(view.getId()){
		case R.id.tv_left:
			finish();
			break;
		case R.id.btn_submit_referral_code:
	          // The emptiness test uses the untrimmed text, so input made only of spaces passes it
	          // and is sent as an empty string after trim.
	          if(TextUtils.isEmpty(inviteCodeInput.getText().toString()))
	          {
	              showToast("\u8BF7\u8F93\u5165\u56DE\u8D60\u7801");
	          } else
	          {
	              showLoading();
	              RequestParams requestparams = CaipiaoApplication.getInstance().getRequestParams();
	              requestparams.put("invitingCode", inviteCodeInput.getText().toString().trim());
	              CaipiaoHttp.postSigned("activity/submitInvitingCode.htm", requestparams, new InviteSuccessCallback(this));
	          }
	          break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_receive_referral_code);
		inviteCodeInput = (EditText)findViewById(R.id.et_recieve_invitation_code);
		getTitleBar().setTitle("\u56DE\u8D60\u597D\u53CB");
		findViewById(R.id.btn_submit_referral_code).setOnClickListener(this);
		findViewById(R.id.tv_left).setOnClickListener(this);
		CaipiaoHttp.postSigned("user/my_info.htm", CaipiaoApplication.getInstance().getUserParams(), new BindPhoneCallback(this));
	}
}
