/*
 * Shows a fixed version line and a title, then sends taps on three rows to different places. The
 * first row opens AboutObroniaActivity, and the other two open help pages through the base class's
 * openWeb with relative paths. The activity is its own click listener, so all three rows share one
 * onClick that dispatches on the view id.
 */
package com.obronia.cp.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;

public class AboutActivity extends ObroniaActivityBase implements View.OnClickListener {

	TextView versionText;

	TextView versionLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_activity);

		versionLabel = (TextView) findViewById(R.id.versionLabel);
		versionText = (TextView) findViewById(R.id.versionText);

		versionText.setText("For Android 2.0.8");

		getTitleBar().setTitle("关于彩猫");

		findViewById(R.id.about_row1).setOnClickListener(this);
		findViewById(R.id.about_row2).setOnClickListener(this);
		findViewById(R.id.about_row3).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Any id other than the three registered rows falls through with no action.
		switch (v.getId()) {
			case R.id.about_row1:

				Intent i = new Intent(this, AboutObroniaActivity.class);
				startActivity(i);

				break;
			case R.id.about_row2:

				openWeb("help/wttzagreement.html");

				break;
			case R.id.about_row3:

				openWeb("help/yhfwagreement.html");

				break;
		}

	}

}
