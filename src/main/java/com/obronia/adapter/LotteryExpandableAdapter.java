/*
 * Drives an expandable list of lottery draws: each group row shows issue, draw time and winning
 * numbers, and each group has at most one child with sales, an optional remaining amount and a
 * prize table. Only one group stays open: on expand it asks the listener to collapse the
 * previously open group and records the new position in selectedGroup, which getGroupView reads to
 * pick the arrow icon. The listener's type chooses ball labels or coloured text for the numbers,
 * while lotteryType decides whether children exist and whether the trial-number view is used.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.data.DrawInfo;
import com.obronia.cp.data.Prize;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.TableLayoutWithBorder;

import java.util.ArrayList;
import java.util.List;

public final class LotteryExpandableAdapter extends BaseExpandableListAdapter {

	private List groups;
	ExpandListener listener;
	Activity activity;
	int lotteryType;

	LayoutInflater inflater;
	/**
	 * Index 0 holds the gray colour and index 1 the wine-red one, both loaded in the constructor.
	 */
	int[] colors = new int[2];

	public LotteryExpandableAdapter(ExpandListener listener, Activity activity,
			int lotteryType) {
		groups = new ArrayList();
		this.activity = activity;
		this.listener = listener;
		inflater = activity.getLayoutInflater();
		colors[0] = activity.getResources().getColor(R.color.gray6);
		colors[1] = activity.getResources().getColor(R.color.wine_red);
		this.lotteryType = lotteryType;
	}

	public final void setGroups(List ds) {
		// Held by reference; the group count and both view methods index into this list, so it
		// must cover every position the list view asks for.
		groups = ds;
	}

	public final void setData(List ds) {
		setGroups(ds);
	}

	/**
	 * -1 means no group is open; otherwise it is the position of the one expanded group.
	 */
	public int selectedGroup = -1;

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup viewgroup) {
		LinearLayout bets;
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();

			bets = (LinearLayout) inflater.inflate(R.layout.expanded_bets, null);

			holder.titleText = (TextView) bets
					.findViewById(R.id.tv_draw_title);
			holder.countText = (TextView) bets.findViewById(R.id.tv_dsq_count);

			holder.table = (TableLayoutWithBorder) bets.findViewById(R.id.tg);
			holder.bonusDivider = bets.findViewById(R.id.tv_bonus_divider);
			holder.detailLayout = bets.findViewById(R.id.row_draw_title);
			bets.setTag(holder);
			convertView = bets;
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		DrawInfo draw = (DrawInfo) groups.get(groupPosition);

		holder.titleText.setText(draw.getSaleTotalText());

		// Empty, "0" and "0.0" hide the divider and detail row; any other text, e.g. "0.00" or
		// "12", is written and shown.
		if (TextUtils.isEmpty(draw.getRemainTotalText())
				|| draw.getRemainTotalText().equals("0")
				|| draw.getRemainTotalText().equals("0.0")) {
			holder.bonusDivider.setVisibility(View.GONE);
			holder.detailLayout.setVisibility(View.GONE);
		} else {
			holder.countText.setText(draw.getRemainTotalText());
			holder.bonusDivider.setVisibility(View.VISIBLE);
			holder.detailLayout.setVisibility(View.VISIBLE);
		}

		TableLayoutWithBorder tg = holder.table;

		List rows = new ArrayList();

		// The first row holds the three column headers; each prize then adds one row below it.
		List row = new ArrayList();
		row.add("奖项");
		row.add("中奖注数");
		row.add("奖金");
		rows.add(row);

		List prizeList = draw.getItems();
		for (int j = 0; j < prizeList.size(); j++) {
			row = new ArrayList();
			row.add(((Prize) prizeList.get(j)).getItem());
			
			String count;
			// A count of -1 renders as a dash; any other count renders as its decimal number.
			if(((Prize)prizeList.get(j)).getCount() == -1){
				count = "-";
			}else{
				count = ((Prize) prizeList.get(j)).getCount() + "";
			}
			row.add(count);
			row.add(((Prize) prizeList.get(j)).getAmount() + "");
			rows.add(row);
		}
		tg.showTable(rows, 100, colors[0], colors[0], colors[1]);
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Special types get no child, so their groups have nothing to expand, and getGroupView
		// also hides their arrow.
		return LotteryUtils.isSpecialLotteryType(lotteryType) ? 0 : 1;
	}

	@Override
	public final long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public final long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup viewgroup) {

		DrawInfo draw;
		draw = (DrawInfo) groups.get(groupPosition);
		View ll = null;
		GroupViewHolder holder;
		if (convertView == null) {
			ll = (ViewGroup) inflater.inflate(R.layout.draw_title, null);

			holder = new GroupViewHolder();
			holder.titleText = (TextView) ll.findViewById(R.id.tv_type);
			holder.dateText = (TextView) ll.findViewById(R.id.tv_date);
			holder.tagLayout = (LinearLayout) ll.findViewById(R.id.ll_tag);
			holder.expandIcon = (ImageView) ll.findViewById(R.id.icon);
			holder.hintText = (TextView) ll.findViewById(R.id.tv_hint);
			// The trial-number view is looked up only for this type, and the later use sits under
			// the same check; lotteryType is fixed per adapter, so a holder used there always has
			// it.
			if (lotteryType == 10025) {
				holder.trialText = (TextView) ll.findViewById(R.id.tv_sjh);
			}
			ll.setTag(holder);
		} else {
			ll = convertView;
			holder = (GroupViewHolder) ll.getTag();
		}

		// The arrow follows selectedGroup rather than the isExpanded argument.
		holder.expandIcon
				.setImageResource(selectedGroup == groupPosition ? R.drawable.up_arrow
						: R.drawable.down_arrow);

		if (LotteryUtils.isSpecialLotteryType(lotteryType)) {
			holder.expandIcon.setVisibility(View.GONE);
		}

		holder.titleText.setText("第" + draw.getIssue() + "期");
		holder.dateText.setText(draw.getDrawTime());

		// A null listener falls through to the plain-text branch.
		if (listener != null && listener.getType() == 0) {

			String reds[] = LotteryUtils.splitBetsString(draw.getDrawNumber());

			// 蓝球
			String blues[] = LotteryUtils.splitAfterHash(draw.getDrawNumber());

			holder.tagLayout.setVisibility(View.VISIBLE);
			holder.hintText.setVisibility(View.GONE);
			// A recycled row still holds the previous draw's balls, so they are removed before new
			// ones are added.
			holder.tagLayout.removeAllViews();

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// One pixel of gap to the right of each ball.
			lp.rightMargin = 1;

			if (reds != null)
				for (int j = 0; j < reds.length; ++j) {
					View label = LotteryUtils.createLabelView(activity,
							reds[j], R.drawable.red_ball);
					holder.tagLayout.addView(label, lp);
				}

			// A null array from either split helper adds no labels.
			if (blues != null)
				for (int j = 0; j < blues.length; ++j) {
					View label = LotteryUtils.createLabelView(activity,
							blues[j], R.drawable.blue_ball);
					holder.tagLayout.addView(label, lp);
				}
		} else {
			holder.tagLayout.setVisibility(View.GONE);
			holder.hintText.setVisibility(View.VISIBLE);
			String bets = draw.getDrawNumber();
			// Example: "01,02,03#04" becomes "01 02 03 + 04" before colouring.
			bets = bets.replace("#", " + ");
			bets = bets.replace(",", " ");
			holder.hintText.setText(LotteryUtils.buildColoredBetText(bets, 100,
					lotteryType));
		}

		if (lotteryType == 10025) {
			if (TextUtils.isEmpty(draw.getSjh())) {
				holder.trialText.setVisibility(View.GONE);
			} else {
				holder.trialText.setText("试机号:" + draw.getSjh());
				holder.trialText.setVisibility(View.VISIBLE);
			}
		}
		return ll;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * Collapsing any group other than the open one leaves selectedGroup unchanged.
	 */
	@Override
	public final void onGroupCollapsed(int groupPosition) {
		if (selectedGroup == groupPosition) {
			selectedGroup = -1;
		}
	}

	@Override
	public final void onGroupExpanded(int groupPosition) {
		// The listener collapses the old group; the new position is recorded even when there is no
		// listener.
		if (selectedGroup >= 0) {
			if (listener != null) {
				this.listener.collapseGroup(selectedGroup);
			}
		}
		selectedGroup = groupPosition;
	}
}
