/*
 * Binds a BetSlip2 to a two-level expandable list: each group row shows one MatchDay from
 * getDisplayDays(), and each child row shows one SportMatch with three odds buttons. The mode
 * value decides which odds and which centre text a child row shows: 200 shows plain odds, and 201
 * shows the rq odds plus the handicap rate. Each odds button gets a SelectionClickListener that
 * calls toggleSelection, which flips one entry of the match's selections list and redraws the
 * list, and the listener then tells the fragment. Expanding or collapsing a group sets the visible
 * flag on that MatchDay here and, at the same index, on the application-wide bet slip.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.MatchDay;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.fragment.JincaiZuqiuFragment;

import java.text.DecimalFormat;

/**
 * 足彩ExpandableListView 二级界面<br>
 */
public final class FootballExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The Holder.
     */
    FootballChildHolder holder;
    /**
     * The Inflater.
     */
    LayoutInflater inflater;
    /**
     * The Decimal format.
     */
    private DecimalFormat decimalFormat;
    /**
     * The Data.
     */
    private BetSlip2 data;
    /**
     * The Mode.
     */
    private int mode;
    /**
     * The Fragment.
     */
    JincaiZuqiuFragment fragment;
    /**
     * Used only in mode 201 to resolve the red and green colours for the handicap rate.
     */
    private Activity activity;

    /**
     * 构造方法
     *
     * @param fragment 赛程Fragment
     * @param activity 当前的Activity
     * @param mode     模式
     */
    public FootballExpandableAdapter(JincaiZuqiuFragment fragment, Activity activity, int mode) {
        // Starts with a new BetSlip2, so data is not null before setData is first called.
        this.data = new BetSlip2();
        // The pattern "0.00" always prints two decimals, e.g. 1.5 shows as "1.50" and 3 shows as
        // "3.00".
        this.decimalFormat = new DecimalFormat("0.00");
        this.fragment = fragment;
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Returns the adapter's own slip rather than a copy, so selections changed through it are what
     * later getChildView calls read.
     */
    public final BetSlip2 getData() {
        return this.data;
    }

    /**
     * Same object as getData.
     */
    public final BetSlip2 getBetSlip() {
        return getData();
    }

    /**
     * 设置模式 并清空选中状态
     *
     * @param mode 模式
     */
    public final void setMode(int mode) {
        // Selections are cleared only on a real change, so calling this again with the current
        // mode keeps the chosen odds.
        if (this.mode != mode) {
            this.data.clearSelectedFlags();// 切换模式 先清空选中状态 根据模式的切换 来更新选中的状态
            this.mode = mode;
        }
    }

    /**
     * 切换选中状态
     *
     * @param flagIndex 标记索引
     * @param match     比赛
     */
    public final void toggleSelection(int flagIndex, SportMatch match) {
        // 更新比赛的选中状态列表，切换指定索引位置的选中状态
        match.getSelections().set(flagIndex, !match.getSelections().get(flagIndex));
        // 通知适配器数据已更改
        notifyDataSetChanged();
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public final void setData(BetSlip2 data) {
        // Only replaces the reference and does not call notifyDataSetChanged, so the list shows
        // the new slip only after the caller triggers a redraw.
        this.data = data;
    }

    /**
     * Same as setData.
     */
    public final void setItems(BetSlip2 data) {
        setData(data);
    }

    /**
     * 获取子项数据
     *
     * @param groupPosition 组位置
     * @param childPosition 子项位置
     * @return 子项对象
     */
    public final Object getChild(int groupPosition, int childPosition) {
        // Rows read their match directly from data by position, so no child object is returned.
        return null;
    }

    /**
     * 获取子项ID
     *
     * @param groupPosition 组位置
     * @param childPosition 子项位置
     * @return 子项ID
     */
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are not used to track rows, which matches hasStableIds returning false.
        return 0;
    }

    /**
     * 获取子项视图
     *
     * @param groupPosition 组位置
     * @param childPosition 子项位置
     * @param isLastChild   是否为最后一个子项
     * @param convertView   可复用的视图
     * @param parent        父视图组
     * @return 子项视图
     */
    @SuppressLint("NewApi")
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                   ViewGroup parent) {
        // A non-null convertView is reused, and its tag then supplies the FootballChildHolder.
        View rowView = convertView;

        // 如果视图为空，则创建新的视图
        if (rowView == null) {
            // holder is a field, not a local, so it always points at the row bound most recently,
            // and the rest of this method works through it.
            holder = new FootballChildHolder();
            rowView = inflater.inflate(R.layout.subitem_football, null);
            holder.titleText = (TextView) rowView.findViewById(R.id.ssqkj_title);
            holder.timeText = (TextView) rowView.findViewById(R.id.ssqkj_time);
            holder.deadlineText = (TextView) rowView.findViewById(R.id.text_Day);
            holder.vsText = (TextView) rowView.findViewById(R.id.tv_vs);
            holder.homeText = (TextView) rowView.findViewById(R.id.ssqkj_qi);
            holder.awayText = (TextView) rowView.findViewById(R.id.ssqkj_value);
            // The order of oddsTexts matters: index 0 is win, 1 is draw and 2 is lose, and the
            // same index is used for the match's selections list when toggling and when restoring
            // the selected state.
            holder.oddsTexts[0] = (TextView) rowView.findViewById(R.id.tv_win);
            holder.oddsTexts[1] = (TextView) rowView.findViewById(R.id.tv_draw);
            holder.oddsTexts[2] = (TextView) rowView.findViewById(R.id.tv_lose);
            holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.squkj);
            holder.dividerView = rowView.findViewById(R.id.v_bottom);
            rowView.setTag(holder);
        } else {
            holder = (FootballChildHolder) rowView.getTag();
        }
        // When this day's match list is null, none of the views are rebound and the row is
        // returned as it stands.
        MatchDay date = data.getDisplayDays().get(groupPosition);
        if (date.getMatches() != null) {
            SportMatch match = data.getDisplayDays().get(groupPosition).getMatches().get(childPosition);// 子项赛事
            holder.titleText.setText(match.getLeagueName());// 赛事名称
            // Keeps at most the last three characters of the match code: a code of length 8 gives
            // substring(5, 8), while a two-character code is kept whole.
            String timeValue = match.getMatchCode().substring(
                    match.getMatchCode().length() > 3 ? match.getMatchCode().length() - 3 : 0,
                    match.getMatchCode().length());

            String deadline = match.getSellEndTime();
            // Takes the text from the last space up to the last colon, e.g. a value ending in "
            // 19:30:00" gives " 19:30". If either character is missing, the -1 index makes
            // substring throw.
            deadline = deadline.substring(deadline.lastIndexOf(" "), deadline.lastIndexOf(":"));
            // Removes the leading space that substring keeps, leaving "19:30".
            deadline = deadline.trim();
            holder.timeText.setText(timeValue);
            holder.deadlineText.setText(deadline + "截止");
            holder.homeText.setText(match.getHostName());// 主场
            holder.awayText.setText(match.getGuestName());// 客场
            // Both names drop to size 12 when either one is longer than 6 characters, and
            // otherwise both get 14. Setting a size in both branches stops a recycled row from
            // keeping the small size.
            if ((match.getHostName() != null && match.getHostName().length() > 6)
                    || (match.getGuestName() != null && match.getGuestName().length() > 6)) {
                holder.homeText.setTextSize(12);
                holder.awayText.setTextSize(12);
            } else {
                holder.homeText.setTextSize(14);
                holder.awayText.setTextSize(14);
            }
            // 显示胜平负让胜平负
            if (mode == 200) {// 胜平负
                // In mode 200 the buttons show getSheng, getPing and getFu, e.g. 2.1 shows as
                // "主胜2.10". vsText goes back to a grey "VS" because a recycled row may still show
                // a handicap from mode 201.
                holder.oddsTexts[0].setText("主胜" + decimalFormat.format(match.getSheng()));// 胜
                holder.oddsTexts[1].setText("平" + decimalFormat.format(match.getPing()));// 平
                holder.oddsTexts[2].setText("主负" + decimalFormat.format(match.getFu()));// 负
                holder.vsText.setText("VS");
                holder.vsText.setTextColor(0xFF9F9F9F);
            }
            if (mode == 201) {// 让分胜平负
                // In mode 201 the same three buttons show the rq odds under the same labels.
                holder.oddsTexts[0].setText("主胜" + decimalFormat.format(match.getRqSheng()));// 让胜
                holder.oddsTexts[1].setText("平" + decimalFormat.format(match.getRqPing()));// 让平
                holder.oddsTexts[2].setText("主负" + decimalFormat.format(match.getRqFu()));// 让负
                // A positive rate is shown in red with an explicit plus, e.g. 1 gives "+1". Zero
                // or a negative rate is shown in green as is, e.g. -1 gives "-1" and 0 gives "0".
                int rate = match.getRate();
                if (rate > 0) {
                    holder.vsText.setTextColor(activity.getResources().getColor(R.color.red));
                    holder.vsText.setText("+" + rate);
                } else {
                    holder.vsText.setTextColor(activity.getResources().getColor(R.color.green));
                    holder.vsText.setText(rate + "");
                }

            }
            // 点击
            for (int i = 0; i < holder.oddsTexts.length; i++) {
                // A new listener on every bind ties each button to this row's current match and
                // index, so a recycled view toggles the match it now shows.
                holder.oddsTexts[i].setOnClickListener(new SelectionClickListener(this, i, match));
                // The selected state is read back from the match on every bind; this is how a
                // toggle appears once notifyDataSetChanged redraws the row.
                holder.oddsTexts[i].setSelected(match.getSelections().get(i));
            }
        }
        return rowView;
    }

    /**
     * 获取指定分组的子项数量
     *
     * @param groupPosition 分组位置
     * @return 子项数量
     */
    public final int getChildrenCount(int groupPosition) {
        // Returns 0 when there is no slip or no day list. Otherwise it counts the matches of the
        // day at groupPosition.
        if (data == null || data.getDisplayDays() == null) {
            return 0;
        }
        return data.getDisplayDays().get(groupPosition).getMatches().size();
    }

    /**
     * 获取分组数据
     *
     * @param groupPosition 分组位置
     * @return 分组对象
     */
    public final Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * 获取分组数量
     *
     * @return 分组数量
     */
    public final int getGroupCount() {
        // Returns 0 when there is no slip or no day list, so the list draws nothing.
        if (data == null || data.getDisplayDays() == null) {
            return 0;
        }
        return data.getDisplayDays().size();
    }

    /**
     * 获取分组ID
     *
     * @param groupPosition 分组位置
     * @return 分组ID
     */
    public final long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * 获取分组视图
     *
     * @param groupPosition 分组位置
     * @param isExpanded    是否展开
     * @param convertView   可复用的视图
     * @param parent        父视图组
     * @return 分组视图
     */
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView = convertView;
        FootballGroupHolder holder;

        if (rowView == null) {
            // The group header is inflated without a parent and its holder is stored in the tag
            // for reuse.
            rowView = inflater.inflate(R.layout.expandable_member, null);
            holder = new FootballGroupHolder();
            holder.nameText = (TextView) rowView.findViewById(R.id.tv_title);
            holder.infoText = (TextView) rowView.findViewById(R.id.textt_info);
            holder.countText = (TextView) rowView.findViewById(R.id.count_text);
            holder.arrowIcon = (ImageView) rowView.findViewById(R.id.icon);
            rowView.setTag(holder);
        } else {
            holder = (FootballGroupHolder) rowView.getTag();
        }
        // The header shows the day key, the weekday text and the match count, e.g. a count of 5
        // shows "5场比赛可投注".
        MatchDay date = data.getDisplayDays().get(groupPosition);
        holder.nameText.setText(date.getDayKey() + " ");// 赛事期数
        holder.infoText.setText(date.getDayOfWeekStr() + " ");// 星期
        holder.countText.setText(date.getMatchCount() + "场比赛可投注");// 赛事量

        // The arrow image follows the expanded flag passed in by the list, and both states are set
        // so recycled headers stay correct.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.little_arrow_expand);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.little_arrow_collapse);
        }
        return rowView;
    }

    /**
     * 判断是否有稳定的ID
     *
     * @return 是否有稳定的ID
     */
    public final boolean hasStableIds() {
        // Ids are all 0, so they cannot be stable.
        return false;
    }

    /**
     * 判断子项是否可选择
     *
     * @param groupPosition 分组位置
     * @param childPosition 子项位置
     * @return 子项是否可选择
     */
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 分组折叠时调用
     *
     * @param groupPosition 分组位置
     */
    public final void onGroupCollapsed(int groupPosition) {
        // Marks the day hidden in this adapter's slip, then does the same on the application's
        // slip at the same index. Any exception from that second step, such as an index the global
        // slip lacks, is printed and swallowed.
        data.getDisplayDays().get(groupPosition).setVisible(false);
        try {
            BetSlip2 tempBetSlip = CaipiaoApplication.getInstance().getBetSlip();
            if (tempBetSlip != null && tempBetSlip.getDisplayDays() != null) {
                tempBetSlip.getDisplayDays().get(groupPosition).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分组展开时调用
     *
     * @param groupPosition 分组位置
     */
    public final void onGroupExpanded(int groupPosition) {
        // Expanding does nothing while there is no slip or day list. The global slip is then
        // updated the same way as on collapse.
        if (data != null && data.getDisplayDays() != null) {
            data.getDisplayDays().get(groupPosition).setVisible(true);
            try {
                BetSlip2 tempBetSlip = CaipiaoApplication.getInstance().getBetSlip();
                if (tempBetSlip != null && tempBetSlip.getDisplayDays() != null) {
                    tempBetSlip.getDisplayDays().get(groupPosition).setVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
