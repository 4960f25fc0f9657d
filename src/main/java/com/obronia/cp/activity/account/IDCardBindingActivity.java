/*
 * Shows the identity form with name and ID fields; the confirm button gets an
 * IdCardBindingClickListener built with this activity, through which it can reach nameEdit and
 * idCardEdit.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.widget.EditText;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

public class IDCardBindingActivity extends ObroniaActivityBase {
	EditText nameEdit, idCardEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		idCardEdit = (EditText) findViewById(R.id.identitynumber_edit);
		getTitleBar().setTitle("身份绑定");
		findViewById(R.id.confirm_button).setOnClickListener(
				new IdCardBindingClickListener(this));
	}
}
