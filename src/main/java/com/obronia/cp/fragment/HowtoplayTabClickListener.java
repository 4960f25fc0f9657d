/*
 * Maps the three help tab buttons to setSelected indices 0, 1 and 2; a click from any other view
 * id selects nothing.
 */
package com.obronia.cp.fragment;

import android.view.View;

import com.obronia.cp.R;

final class HowtoplayTabClickListener implements View.OnClickListener {
	HowtoplayTabClickListener(HowtoplayFragment host) {
		this.fragment = host;
	}

	private final HowtoplayFragment fragment;

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.help_par_tab_btn1:
				this.fragment.setSelected(0);
				break;

			case R.id.help_par_tab_btn2:
				this.fragment.setSelected(1);
				break;

			case R.id.help_par_tab_btn3:
				this.fragment.setSelected(2);
		}
	}
}
