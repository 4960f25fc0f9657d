/*
 * Binds one Scheme2 record into a row and draws a date column that merges consecutive rows sharing
 * a day, the firstWord of initiateTime. bind compares that day with the previous, next and
 * second-previous rows. From this it picks month and day, only the month at the bottom, only the
 * day at the top, or a blank column, and decides whether the divider shows. For days A, A, A, B,
 * row 0 shows the month, row 1 the day, row 2 nothing and row 3 both. bindViews must run first.
 */
package com.obronia.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.Scheme2;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

final class RecordRowHolder2 {
	private TextView statusText;
	private TextView priceText;
	private TextView titleText;


	private TextView periodText;
	private TextView dayText;
	private TextView monthText;

	private View dividerView;

	private LinearLayout dateLayout;
	private TextView subtitleText;
	private TextView dateTopText;
	private TextView dateBottomText;
	private TextView bonusText;
	private TextView bonusLabel;
	private View markerView;

	/**
	 * Items must be Scheme2 and position a valid index; the rows at position-1, position+1 and
	 * position-2 are read only when they exist.
	 */
	public final void bind(final int position, final List items) {

		final Scheme2 scheme = (Scheme2) items.get(position);


		this.titleText.setText(scheme.getLotteryName());
		this.subtitleText.setText("  |  " + scheme.getTypeLabel());
		this.statusText.setText(scheme.getStatusDesc());
		if (scheme.getConsumeCount() == 1) {
			this.markerView.setVisibility(View.VISIBLE);
		} else {
			this.markerView.setVisibility(View.GONE);
		}
		this.priceText.setText("￥" + LotteryUtils.formatRoundedInt(scheme.getSchemeAmount()));
		// Only the status 中奖 gives red status text and a visible bonus, the prize's first word;
		// any other status is gray with the bonus hidden.
		if (!TextUtils.isEmpty(scheme.getStatusDesc()) && scheme.getStatusDesc().equals("中奖")) {
			this.statusText.setTextColor(RecordListAdapter.redColor);
			this.bonusLabel.setVisibility(View.VISIBLE);
			this.bonusText.setVisibility(View.VISIBLE);
			this.bonusText.setText(LotteryUtils.firstWord(scheme.getPrize()));
		} else {
			this.statusText.setTextColor(RecordListAdapter.grayColor);
			this.bonusLabel.setVisibility(View.GONE);
			this.bonusText.setVisibility(View.GONE);
		}
		// Lottery 10059 with a play type name shows a play label instead of the issue period.
		if (scheme.getLotteryId() == 10059 && !TextUtils.isEmpty(scheme.getPlayTypeName())) {
			this.periodText.setText(LotteryUtils.getPlayLabel(scheme.getPlayTypeName()));
		} else {
			this.periodText.setText("第" + LotteryUtils.stripPrefix2013(scheme.getIssue()) + "期");
		}

		boolean showIt = true;

		// showIt marks the first row of a day group: position 0, or a day that differs from the
		// previous row's.
		if (position != 0 && LotteryUtils.firstWord(scheme.initiateTime).equals(LotteryUtils.firstWord(((Scheme2)items.get(position - 1)).initiateTime))) {
			showIt = false;
		}

		boolean collapsed = false;
		// == 最后一项，不处理 ==
		// !=最后一项找下一项，找到就合并
		if (position == items.size() - 1) {
			collapsed = false;
		} else {
			// collapsed means the next row has the same day, so this row's divider is hidden to
			// join the two.
			collapsed = LotteryUtils.firstWord(scheme.initiateTime).equals(LotteryUtils.firstWord(((Scheme2)items.get(position + 1)).initiateTime));
		}

		if(collapsed) {
			this.dividerView.setVisibility(View.GONE);
		}else{
			this.dividerView.setVisibility(View.VISIBLE);
		}

		boolean showMonth = false;
		// showMonth marks a group's second row: same day as the previous row but not the one
		// before it; at position 1 matching row 0 suffices.
		if (position != 0) {
			if (position == 1) {
				showMonth = LotteryUtils.firstWord(scheme.initiateTime).equals(LotteryUtils.firstWord(((Scheme2)items.get(position - 1)).initiateTime));
			} else if (LotteryUtils.firstWord(scheme.initiateTime).equals(LotteryUtils.firstWord(((Scheme2)items.get(position - 1)).initiateTime))
					&& !LotteryUtils.firstWord(scheme.initiateTime).equals(LotteryUtils.firstWord(((Scheme2)items.get(position - 2)).initiateTime))) {
				showMonth = true;
			}
		}

		String monthStr = "";
		String dayStr = "";

		// 日期的最后两段为月和日
		final String[] initDate = LotteryUtils.firstWord(scheme.initiateTime).trim().split("-");

		// Fewer than two segments leave both strings empty; for p-q-r the month is q月 and the day
		// r.
		int size = initDate.length;
		if (size >= 2) {
			monthStr = initDate[size - 2];
			dayStr = initDate[size - 1];
			monthStr += "月";
		}

		// Reset first because a recycled row may still show these from an earlier binding.
		this.dateTopText.setVisibility(View.GONE);
		this.dateBottomText.setVisibility(View.GONE);
		this.monthText.setText(monthStr);
		this.dayText.setText(dayStr);

		if (showIt) {
			if(collapsed) {

				// First row of a multi-row group: the month sits at the bottom in dateTopText, and
				// the day stays invisible so its space is kept.
				this.dateLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

				this.monthText.setVisibility(View.GONE);
				this.dayText.setVisibility(View.INVISIBLE);

				this.dateTopText.setText(monthStr);
				this.dateTopText.setVisibility(View.VISIBLE);
				this.dateBottomText.setVisibility(View.GONE);
			}else{
				this.dateLayout.setGravity(Gravity.CENTER);

				this.monthText.setVisibility(View.VISIBLE);
				this.dayText.setVisibility(View.VISIBLE);

				this.monthText.setText(monthStr);
				this.dayText.setText(dayStr);
			}

		} else {

			if(showMonth) {
				// Second row of a group: only the day, top-aligned in dateBottomText; the month
				// keeps its space invisibly.
				this.monthText.setVisibility(View.INVISIBLE);
				this.dayText.setVisibility(View.GONE);
				this.dateLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

				this.dateBottomText.setText(dayStr);
				this.dateBottomText.setVisibility(View.VISIBLE);

			}else{
				this.monthText.setVisibility(View.INVISIBLE);
				this.dayText.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Caches every view bind uses; bet_record_date_layout must be a LinearLayout for the cast.
	 */
	public final void bindViews(final View view) {
		this.titleText = (TextView) view.findViewById(R.id.bet_record_title_text);

		this.priceText = (TextView) view.findViewById(R.id.bet_record_price_text_2);
		this.statusText = (TextView) view.findViewById(R.id.bet_record_status_text_2);
		this.periodText = (TextView) view.findViewById(R.id.bet_record_period_text);
		this.monthText = (TextView) view.findViewById(R.id.bet_record_date_month);
		this.dayText = (TextView) view.findViewById(R.id.bet_record_date_day);

		this.dividerView = view.findViewById(R.id.bet_record_divider);

		this.dateLayout = (LinearLayout) view.findViewById(R.id.bet_record_date_layout);
		this.subtitleText = (TextView) view.findViewById(R.id.game_name_sub_title);

		this.dateTopText = (TextView) view.findViewById(R.id.bet_record_date_top);
		this.dateBottomText = (TextView) view.findViewById(R.id.bet_record_date_bottom);

		this.bonusLabel = (TextView) view.findViewById(R.id.bet_record_bonus_label);
		this.bonusText = (TextView) view.findViewById(R.id.bet_record_bonus_text);

		this.markerView = view.findViewById(R.id.bet_record_marker);
	}

}
