/*
 * Binds one betting record row, filling in its names, amount, status and prize, and draws a date
 * column by comparing the record's date key with the adjacent records in the same list. findViews
 * must run once on the inflated row before bindItem. Within a run of adjacent records that share a
 * date key, the first shows the month, the second shows the day, and later ones leave the column
 * blank.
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

final class DrawRecordHolder {
	private TextView issueView;
	private TextView timeView;
	private TextView moneyView;
	private TextView titleView;
	private TextView monthView;
	private TextView dayView;
	private TextView bonusLabelView;
	private TextView bonusView;
	private TextView statusView;
	private TextView dayLabelView;
	private TextView monthLabelView;
	private View multipleBadge;
	private View divider;//虚线
	private LinearLayout container;
	
	/**
	 * 绑定并显示对象
	 */
	public final void bindItem(int position, List items) {
		Scheme2 draw = (Scheme2) items.get(position);

		// 名称 时间 状态
		titleView.setText(draw.getLotteryName());
		timeView.setText("  |  " + draw.getTypeLabel());
		statusView.setText(draw.getStatusDesc());

		// 倍数标识
		if (draw.getConsumeCount() == 1) {
			multipleBadge.setVisibility(View.VISIBLE);
		} else {
			multipleBadge.setVisibility(View.GONE);
		}

		// 显示方案金额
		moneyView.setText("￥" + LotteryUtils.formatRoundedInt(draw.getSchemeAmount()));

		//根据中奖和未中奖显示奖金
		if(!TextUtils.isEmpty(draw.getStatusDesc()) && draw.getStatusDesc().equals("中奖")){
			// Only a status text equal to "中奖" turns the status red and shows the prize label and
			// amount; any other status, or an empty one, hides them.
			statusView.setTextColor(MoreListAdapter.redColor);
			bonusLabelView.setVisibility(View.VISIBLE);
			bonusView.setVisibility(View.VISIBLE);
			bonusView.setText(LotteryUtils.formatTwoDecimals(draw.getPrize()));
		}else{
			statusView.setTextColor(MoreListAdapter.grayColor);
			bonusLabelView.setVisibility(View.GONE);
			bonusView.setVisibility(View.GONE);
		}
		
		// 彩种 10059 且有玩法时显示玩法类型，否则显示期号
		if(draw.getLotteryId() == 10059 && !TextUtils.isEmpty(draw.getPlayTypeName())){
			issueView.setText(LotteryUtils.getPlayLabel(draw.getPlayTypeName()));
		}else{
			issueView.setText("第" + LotteryUtils.stripPrefix2013(draw.getIssue()) + "期");
		}

		// 日期显示：与前一项同一天时不显示
		boolean showDay = true;
		// showDay is true for the first row and for any row whose date key differs from the
		// previous row's.
		if (position == 0) {

		} else {
			String lastDate = LotteryUtils.firstWord(draw.initiateTime);
			String lastDate2 = LotteryUtils.firstWord(((Scheme2) items.get(position - 1)).initiateTime);
			// 前一项与当前项的日期对比
			if (lastDate.equals(lastDate2)) {
				showDay = false;
			}
		}

		// 底部虚线：与后一项同一天时隐藏
		boolean showLine = false;
		// showLine is true when the next row has the same date key. The last row leaves it false,
		// so its divider stays visible.
		if (position == items.size() - 1) {
		} else {
			String lastDate = LotteryUtils.firstWord(draw.initiateTime);
			String lastDate2 = LotteryUtils.firstWord(((Scheme2) items.get(position + 1)).initiateTime);
			if (lastDate.equals(lastDate2)) {
				showLine = true;
			}
		}
		//是否显示虚线
		if (showLine) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}

		// 当前项是否为该日的第二项
		boolean showSkip = false;
		// showSkip marks the second row of a same-day run. With keys D, D, D, E, row 1 gets it;
		// row 2 does not, because it also matches row 0; row 3 starts a new day.
		if (position == 0) {

		} else if (position == 1) {
			String lastDate = LotteryUtils.firstWord(draw.initiateTime);
			String lastDate2 = LotteryUtils.firstWord(((Scheme2) items.get(position - 1)).initiateTime);
			if (lastDate.equals(lastDate2)) {
				showSkip = true;
			}
		} else {
			String lastDate = LotteryUtils.firstWord(draw.initiateTime);
			String lastDate2 = LotteryUtils.firstWord(((Scheme2) items.get(position - 1)).initiateTime);
			String lastDate3 = LotteryUtils.firstWord(((Scheme2) items.get(position - 2)).initiateTime);
			if (!lastDate.equals(lastDate2) || lastDate.equals(lastDate3)) {
			} else {
				showSkip = true;
			}
		}

		String month = "", day = "";
		// The key is trimmed, split on "-" and its last two parts are used: parts ending B, C give
		// month "B月" and day "C". Fewer than two parts leave both empty.
		String time = LotteryUtils.firstWord(draw.initiateTime);
		String[] timeParts = time.trim().split("-");

		if (timeParts.length >= 2) {
			month = timeParts[timeParts.length - 2] + "月";
			day = timeParts[timeParts.length - 1];
		}

		// 默认隐藏月、日标签
		monthLabelView.setVisibility(View.GONE);
		// Both label views start hidden on every bind, so a recycled row drops labels left from an
		// earlier record.
		dayLabelView.setVisibility(View.GONE);
		monthView.setText(month);
		dayView.setText(day);

		// 显示日期时
		if (showDay) {
			// 与后一项同一天
			if (showLine) {
				// First row of a multi-row day: the month label sits at the bottom of this row,
				// and the day view is invisible so it still takes up space.
				container.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				monthView.setVisibility(View.GONE);

				// day 填充空白
				dayView.setVisibility(View.INVISIBLE);
				// 显示 月份
				monthLabelView.setText(month);
				monthLabelView.setVisibility(View.VISIBLE);
				dayLabelView.setVisibility(View.GONE);
				
			} else {
				// A day with a single row shows its month and day centred together.
				container.setGravity(Gravity.CENTER);
				// 显示日期容器
				monthView.setVisibility(View.VISIBLE);
				dayView.setVisibility(View.VISIBLE);
				monthView.setText(month);
				dayView.setText(day);
			}
		} else {
			// 该日第二项显示日
			if (showSkip) {
				// The month keeps its space while the day label sits at the top, just under the
				// month drawn by the row before.
				monthView.setVisibility(View.INVISIBLE);
				dayView.setVisibility(View.GONE);

				container.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				dayLabelView.setText(day);
				dayLabelView.setVisibility(View.VISIBLE);
			} else {
				// The third and later rows of a day hide both date views but keep their space.
				monthView.setVisibility(View.INVISIBLE);
				dayView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 控件初始化
	 */
	public final void findViews(View convertView) {
		titleView = (TextView) convertView.findViewById(R.id.title);
		moneyView = (TextView) convertView.findViewById(R.id.pichu_jine);
		statusView = (TextView) convertView.findViewById(R.id.pichu_status);
		issueView = (TextView) convertView.findViewById(R.id.issue);
		monthView = (TextView) convertView.findViewById(R.id.month);
		dayView = (TextView) convertView.findViewById(R.id.day);
		divider = convertView.findViewById(R.id.virtual_line_right);
		container = (LinearLayout) convertView.findViewById(R.id.date_container); //日期 月 日 容器
		timeView = (TextView)convertView.findViewById(R.id.time);
		monthLabelView = (TextView) convertView.findViewById(R.id.monthLabel);
		dayLabelView = (TextView) convertView.findViewById(R.id.dayLabel);
		multipleBadge = convertView.findViewById(R.id.multipleBadge);
		bonusLabelView = (TextView)convertView.findViewById(R.id.prizeLabel);
		bonusView = (TextView)convertView.findViewById(R.id.prize);  
	}
}
