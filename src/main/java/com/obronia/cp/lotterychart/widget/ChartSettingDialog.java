/*
 * Shows a dialog, built in code and filled in from preferences, where the user sets the chart's
 * issue count, order and pad visibility. Confirming writes all three back and updates the static
 * count and order that ChartAdapter reads. It then posts a string event for the pad, dismisses the
 * dialog and calls the caller's listener. A change to pad visibility alone does not set the redraw
 * tag; it reaches listeners only through the event.
 */
package com.obronia.cp.lotterychart.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obronia.cp.lotterychart.LotteryChart;
import com.obronia.cp.lotterychart.adapter.ChartAdapter;
import com.obronia.cp.util.LotteryUtils;

import de.greenrobot.event.EventBus;

/**
 * The chart settings: how many issues to show ("chartqicount": 0, 1, 2 for 30, 50, 100), their
 * order ("chartorder": 0 oldest first, 1 newest first) and whether the number pad shows under
 * the chart ("p_chart_showchooselayout"). Confirming stores them and calls the listener with a
 * view whose tag is 1 when the rows must be redrawn, else 0.
 */
public class ChartSettingDialog extends Dialog {

	public ChartSettingDialog(Context context) {
		super(context);
		// The title must be removed before any content is set, so this runs here in the
		// constructor; showSettingDialog sets the content later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * Buttons get ids 1 to n, so an option's index is its id minus one. checked is a stored index
	 * and is shifted the same way before it is checked.
	 */
	private RadioGroup addChoices(LinearLayout parent, String title, String[] names, int checked) {
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setPadding(0, dp(8), 0, dp(4));
		parent.addView(titleView);
		RadioGroup group = new RadioGroup(getContext());
		group.setOrientation(RadioGroup.HORIZONTAL);
		for (int i = 0; i < names.length; i++) {
			RadioButton button = new RadioButton(getContext());
			button.setId(i + 1);
			button.setText(names[i]);
			group.addView(button);
		}
		group.check(checked + 1);
		parent.addView(group);
		return group;
	}

	public void showSettingDialog(final Activity activity, final View.OnClickListener listener) {
		final SharedPreferences prefs = LotteryUtils.getObroniaPrefs(activity);
		// The old values are kept so that confirming can tell whether the count or the order
		// changed.
		final int oldCount = prefs.getInt("chartqicount", 0);
		final int oldOrder = prefs.getInt("chartorder", 0);

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(dp(16), dp(12), dp(16), dp(12));
		content.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(activity);
		title.setText("走势图设置");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		content.addView(title);

		String[] counts = new String[LotteryChart.chartQiCountOptions.length];
		for (int i = 0; i < counts.length; i++) {
			counts[i] = "近" + LotteryChart.chartQiCountOptions[i] + "期";
		}
		final RadioGroup countGroup = addChoices(content, "统计期数", counts, oldCount);
		final RadioGroup orderGroup = addChoices(content, "排列顺序", new String[] { "顺序", "倒序" }, oldOrder);

		final CheckBox chooseBox = new CheckBox(activity);
		chooseBox.setText("显示选号区");
		// The pad is shown by default when nothing has been stored.
		chooseBox.setChecked(LotteryUtils.getBooleanPrefWithDefault(activity, "p_chart_showchooselayout", true));
		content.addView(chooseBox);

		Button confirm = new Button(activity);
		confirm.setText("确定");
		content.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When nothing is checked the group returns -1, and Math.max turns the result into
				// 0, the first option.
				int count = Math.max(0, countGroup.getCheckedRadioButtonId() - 1);
				int order = Math.max(0, orderGroup.getCheckedRadioButtonId() - 1);
				// commit writes synchronously, so the new values are stored before the listener
				// runs.
				prefs.edit().putInt("chartqicount", count).putInt("chartorder", order).commit();
				LotteryUtils.putBooleanPref(activity, "p_chart_showchooselayout", chooseBox.isChecked());
				// The option's value, not its index, becomes the shared maximum, and order 0 means
				// ascending.
				ChartAdapter.maxCount = LotteryChart.chartQiCountOptions[count];
				ChartAdapter.ascending = order == 0;
				// This is posted on every confirm, whether or not the checkbox changed.
				EventBus.getDefault().post("TogChooseLayout");
				// Tag 1 asks the listener to redraw the rows. Only a changed count or order sets
				// it, for example index 1 to 2; toggling the pad alone leaves 0.
				v.setTag(Integer.valueOf(count != oldCount || order != oldOrder ? 1 : 0));
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		setContentView(content);
		show();
	}
}
