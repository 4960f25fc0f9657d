/*
 * Shows match results as a two-level expandable list over a BetSlip2, with MatchDay groups from
 * getDisplayDays() and their SportMatch children. The mode decides which result a child row shows:
 * 200 parses the spf result, and 201 parses the rspf result and adds the host's handicap rate.
 * applyResultStyle turns the parsed code into a label, a background and text colours. getChildView
 * binds through the shared holder field, which applyResultStyle also reads, so holder must be set
 * before styling. Expanding or collapsing a group sets the day's visible flag and then passes the
 * position to the ExpandListener.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.MatchDay;
import com.obronia.cp.data.SportMatch;

/**
 * 彩票开奖结果 Adapter
 */
public final class LotteryResultAdapter extends BaseExpandableListAdapter {


    /**
     * The Holder.
     */
    ResultChildHolder holder;
    /**
     * The Activity.
     */
    Activity activity;
    /**
     * The Inflater.
     */
    LayoutInflater inflater;
    /**
     * The List view.
     */
    ExpandListener listView;
    /**
     * 数据
     */
    private BetSlip2 data = new BetSlip2();
    /**
     * 模式
     *
     */
    private int mode;

    /**
     * 构造函数，初始化适配器
     *
     * @param listView 可展开列表监听器，用于处理分组展开/收起事件
     * @param activity 当前活动的Activity实例
     * @param mode     显示模式，决定显示指标显示
     */
    public LotteryResultAdapter(ExpandListener listView, Activity activity, int mode) {
        // The listener receives the group positions forwarded by onGroupExpanded and
        // onGroupCollapsed.
        this.activity = activity;
        this.listView = listView;
        // The one inflater is used for both the group and the child layouts.
        this.inflater = activity.getLayoutInflater();
        this.mode = mode;
    }

    /**
     * 根据结果值应用样式
     *
     * @param result 结果值：0表示负，1表示平，3表示胜
     */
    private void applyResultStyle(int result) {
        // Works on whatever row holder currently points to, so it is called only after
        // getChildView has set holder. A code other than 3, 1 or 0 changes nothing, and the row
        // keeps its earlier label and colours.
        switch (result) {
            // 3 gives "胜" with red text on a pale red background. Cases 1 and 0 follow the same
            // pattern in orange and blue.
            case 3: {

                holder.resultText.setText("胜");
                // 设置背景色
                holder.buttonLayout.setBackgroundColor(0xffefc9c5);
                // 设置文字颜色
                holder.resultText.setTextColor(0xffde2525);
                holder.oddsText.setTextColor(0xffde2525);

                break;
            }
            case 1: {
                holder.resultText.setText("平");
                holder.buttonLayout.setBackgroundColor(0xfff2dfcc);
                holder.resultText.setTextColor(0xffec9242);
                holder.oddsText.setTextColor(0xffec9242);

                break;
            }
            case 0: {
                holder.resultText.setText("负");
                holder.buttonLayout.setBackgroundColor(0xffcfdde8);
                holder.resultText.setTextColor(0xff438bd3);
                holder.oddsText.setTextColor(0xff438bd3);

                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式，决定显示的赛事内容类型
     */
    public final void setMode(int mode) {
        // Only stores the mode. Rows show the new mode once the list redraws them.
        this.mode = mode;
    }

    /**
     * 设置数据
     *
     * @param data 赛事数据，包含多个比赛日的比赛信息
     */
    public final void setData(BetSlip2 data) {
        // Replaces the slip without calling notifyDataSetChanged, so the caller has to trigger the
        // redraw.
        this.data = data;
    }

    /**
     * 获取子项，此处返回null
     *
     * @param groupPosition 分组位置
     * @param childPosition 子项位置
     * @return 子项对象（此处为null）
     */
    public final Object getChild(int groupPosition, int childPosition) {
        // Rows read their match directly from data by position, so no child object is returned.
        return null;
    }

    /**
     * 获取子项ID，用于唯一标识子项
     *
     * @param groupPosition 分组位置
     * @param childPosition 子项位置
     * @return 子项ID（此处固定返回0）
     */
    public final long getChildId(int groupPosition, int childPosition) {
        // Every id is 0, which matches hasStableIds returning false.
        return 0;
    }

    /**
     * 获取子项视图，显示单个比赛的详细信息
     *
     * @param groupPosition 分组位置
     * @param childPosition 子项位置
     * @param convertView   可复用的视图对象
     * @param parent        父视图
     * @return 配置好的子项视图
     */
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                   ViewGroup parent) {
        View rowView = convertView;

        // 如果视图对象为空，创建新的行视图
        if (rowView == null) {
            // holder is a field shared with applyResultStyle. It is reassigned on every bind, for
            // a new view or a recycled one.
            holder = new ResultChildHolder();
            rowView = inflater.inflate(R.layout.subitem_lottery_result, null);
            holder.titleText = (TextView) rowView.findViewById(R.id.ssqkj_title);
            holder.timeText = (TextView) rowView.findViewById(R.id.ssqkj_time);
            holder.resultText = (TextView) rowView.findViewById(R.id.tv_rq);
            holder.oddsText = (TextView) rowView.findViewById(R.id.ssqkj_subtitle);
            holder.statusText = (TextView) rowView.findViewById(R.id.ssqkj_qi);
            holder.scoreText = (TextView) rowView.findViewById(R.id.ssqkj_value);
            holder.buttonLayout = (LinearLayout) rowView.findViewById(R.id.root_ll);
            // 存储视图持有者
            rowView.setTag(holder);
        } else {
            holder = (ResultChildHolder) rowView.getTag();
        }
        // Any exception here (bad index, non-numeric result, unexpected time text) is printed, and
        // the row's texts and background are cleared so it shows none of the previous match's data.
        try {
            MatchDay matchDay = data.getDisplayDays().get(groupPosition);
            if (matchDay.getMatches() != null) {
                // The match is picked by group and then child position. A bad index throws, and
                // the catch below clears the row.
                SportMatch match = data.getDisplayDays().get(groupPosition).getMatches().get(childPosition);
                holder.titleText.setText(match.getLeagueName());// 联赛名称
                // Each result is parsed only in the mode that shows it. parseInt throws on null or
                // non-numeric results. The catch below then clears the row.
                int betCode = this.mode == 200 ? Integer.parseInt(match.getSpfResult()) : 0;
                // In any mode other than 201, betVal stays 0 and is never used.
                int betVal = this.mode == 201 ? Integer.parseInt(match.getRspfResult()) : 0;

                // Keeps at most the last three characters of the match code, e.g. an 8-character
                // code gives substring(5, 8).
                String timeValue = match.getMatchCode().substring(
                        match.getMatchCode().length() > 3 ? match.getMatchCode().length() - 3 : 0,
                        match.getMatchCode().length());
                timeValue += " ";
                String time = match.getMatchTime();
                // The cut keeps its leading space, so a time ending in " 19:30:00" and a code
                // "001" give "001  19:30", with two spaces.
                time = time.substring(time.lastIndexOf(" "), time.lastIndexOf(":"));
                timeValue += time;
                holder.timeText.setText(timeValue);// 编号  时间
                // scoreText shows the guest name, and oddsText shows getLastScore().
                holder.scoreText.setText(match.getGuestName());
                holder.oddsText.setText(match.getLastScore());
                // In mode 200, statusText shows only the host name.
                if (this.mode == 200) {// 胜平负
                    holder.statusText.setText(match.getHostName());
                    applyResultStyle(betCode);
                }
                if (this.mode == 201) {// 让分胜平负赛程赛果
                    applyResultStyle(betVal);
                    // In mode 201 the host name is followed by the rate in brackets, e.g. rate 1
                    // adds "(+1)", -1 adds "(-1)" and 0 adds "(0)".
                    if (match.getRate() > 0) {
                        holder.statusText.setText(match.getHostName() + "(+" + match.getRate() + ")");
                    } else {
                        holder.statusText.setText(match.getHostName() + "(" + match.getRate() + ")");
                    }
                }
                // The limit here is 7 characters. Both sizes are set in each branch so recycled
                // rows reset.
                if ((match.getHostName() != null && match.getHostName().length() > 7)
                        || (match.getGuestName() != null && match.getGuestName().length() > 7)) {
                    holder.statusText.setTextSize(12);
                    holder.scoreText.setTextSize(12);
                } else {
                    holder.statusText.setTextSize(14);
                    holder.scoreText.setTextSize(14);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            holder.titleText.setText("");
            holder.timeText.setText("");
            holder.resultText.setText("");
            holder.oddsText.setText("");
            holder.statusText.setText("");
            holder.scoreText.setText("");
            // Colour 0 is fully transparent, so the result background is removed.
            holder.buttonLayout.setBackgroundColor(0);
        }
        return rowView;
    }

    /**
     * 获取子项数量
     *
     * @param groupPosition 分组位置
     * @return 该分组下的比赛数量
     */
    public final int getChildrenCount(int groupPosition) {
        // Requires data, its day list and that day's match list to be non-null, because none of
        // them is checked here.
        return data.getDisplayDays().get(groupPosition).getMatches().size();
    }

    /**
     * 获取分组项，此处返回null
     *
     * @param groupPosition 分组位置
     * @return 分组对象（此处为null）
     */
    public final Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * 获取分组数量
     *
     * @return 分组总数量
     */
    public final int getGroupCount() {
        // Returns 0 when there is no slip or no day list, so the list draws nothing.
        if (data == null || data.getDisplayDays() == null) {
            return 0;
        }
        return data.getDisplayDays().size();
    }

    /**
     * 获取分组ID，用于唯一标识分组
     *
     * @param groupPosition 分组位置
     * @return 分组ID（此处固定返回0）
     */
    public final long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * 获取分组视图，显示分组的标题信息
     *
     * @param groupPosition 分组位置
     * @param isExpanded    是否展开
     * @param convertView   可复用的视图对象
     * @param parent        父视图
     * @return 配置好的分组视图
     */
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ResultGroupHolder holder;
        // 如果视图对象为空，创建新的分组视图
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.expandable_member, null);
            holder = new ResultGroupHolder();
            holder.nameText = (TextView) rowView.findViewById(R.id.tv_title);
            holder.infoText = (TextView) rowView.findViewById(R.id.textt_info);
            // countText is found under text_type in this adapter, although the expandable_member
            // layout is the same one the football adapter uses.
            holder.countText = (TextView) rowView.findViewById(R.id.text_type);
            holder.arrowIcon = (ImageView) rowView.findViewById(R.id.icon);
            // 存储视图holder
            rowView.setTag(holder);
        } else {
            holder = (ResultGroupHolder) rowView.getTag();
        }
        // The header reads the day at groupPosition, e.g. a count of 5 shows " 5场比赛".
        MatchDay date = data.getDisplayDays().get(groupPosition);
        // 设置星期几信息
        holder.nameText.setText(date.getDayKey());
        holder.infoText.setText(" " + date.getDayOfWeekStr());
        // 设置比赛场数信息
        holder.countText.setText(" " + date.getMatchCount() + "场比赛");
        // 根据展开/折叠状态设置右侧图标
        if (isExpanded) {
            // The arrow follows the expanded flag, and both states are set so recycled headers
            // stay correct.
            holder.arrowIcon.setImageResource(R.drawable.little_arrow_expand);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.little_arrow_collapse);
        }
        return rowView;
    }

    /**
     * 是否具有稳定的ID
     *
     * @return false，表示ID不稳定
     */
    public final boolean hasStableIds() {
        // Ids are all 0, so they cannot be stable.
        return false;
    }

    /**
     * 判断指定位置的子项是否可选择
     *
     * @param groupPosition 分组位置
     * @param childPosition 子项位置
     * @return true，所有子项都可选择
     */
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }

    /**
     * 分组折叠事件处理
     *
     * @param groupPosition 分组位置
     */
    public final void onGroupCollapsed(int groupPosition) {
        // The day's visible flag is set before the position goes to listView.collapseGroup.
        data.getDisplayDays().get(groupPosition).setVisible(false);
        listView.collapseGroup(groupPosition);
    }

    /**
     * 分组展开事件处理
     *
     * @param groupPosition 分组位置
     */
    public final void onGroupExpanded(int groupPosition) {
        // 设置分组为可见状态
        data.getDisplayDays().get(groupPosition).setVisible(true);
        // 通知监听器分组展开
        listView.expandedGroup(groupPosition);
    }

}
