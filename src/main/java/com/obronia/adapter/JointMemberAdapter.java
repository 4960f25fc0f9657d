/*
 * Shows joint-purchase schemes in a list, one row per JointScheme. getView inflates or reuses a
 * row through a HemaiViewHolder. It fills in the publisher name, amounts, head count, safeguard
 * label, progress bar and per-place status icons. It then attaches two click listeners that carry
 * the row position: the bottom divider routes to the DetailCallback given to setCallback, and the
 * top divider opens the subscription dialog through BuyClickListener. BuyClickListener reads this
 * adapter's activity and items.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.JointScheme;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.HemaiJinduLinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class JointMemberAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Read by DetailClickListener at click time; it stays null until setCallback is called.
     */
    DetailCallback callback;
    /**
     * setItems stores the caller's list itself, not a copy; getView and BuyClickListener index
     * into it by position.
     */
    List items = new ArrayList();
    protected LayoutInflater inflater;

    public JointMemberAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public final void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List list) {
        this.items = list;
    }

    /**
     * Delegates to setItems. Neither method notifies the list view of the change.
     */
    public final void setData(List list) {
        setItems(list);
    }

    @Override
    public final int getCount() {
        // There is no null check here, so the list must be non-null whenever the ListView asks for
        // a count.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // getItem and getItemId both return the position itself, not the scheme.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HemaiViewHolder holder;
        // Views are looked up only once per inflated row; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_hemai_memberlist,
                    null);
            holder = new HemaiViewHolder(this);
            holder.spacer = convertView.findViewById(R.id.v_adapter_hemaicg_up_line);
            holder.topDivider = convertView.findViewById(R.id.v_adapter_hemai_shap_top);
            holder.bottomDivider = convertView.findViewById(R.id.v_adapter_hemai_shap_buttom);
            holder.title = (TextView) convertView.findViewById(R.id.tv_adapter_hemaicg_programme_name);
            holder.buyCount = (TextView) convertView.findViewById(R.id.tv_adapter_record_more_cg);
            holder.progress = (TextView) convertView.findViewById(R.id.tv_hemai_baodi_progress);
            holder.status = (TextView) convertView.findViewById(R.id.tv_adapter_hemaicg_money);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_adapter_hemaicg_in_days);
            holder.winText = (TextView) convertView.findViewById(R.id.tv_adapter_hemai_programme_winning_name);
            holder.progressLayout = (HemaiJinduLinearLayout) convertView.findViewById(R.id.hemai_progress_linearlayout);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_adapter_hemaicg_icon);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_adapter_hemai_date);
            holder.periodText = (TextView) convertView.findViewById(R.id.tv_hemai_week);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_adapter_hemai_chase);
            // Cells and icons are stored at matching indexes 0 to 5, so each index pairs a place
            // cell with its icon when both arrays go to updateStatusIcons.
            holder.cells[0] = convertView.findViewById(R.id.ll_adapter_hemai_programme_winning_first_place);
            holder.cells[1] = convertView.findViewById(R.id.ll_adapter_hemai_programme_winning_second_place);
            holder.cells[2] = convertView.findViewById(R.id.ll_adapter_hemai_programme_winning_third_place);
            holder.cells[3] = convertView.findViewById(R.id.ll_adapter_hemai_programme_winning_four_place);
            holder.cells[4] = convertView.findViewById(R.id.ll_adapter_hemai_programme_winning_five_place);
            holder.cells[5] = convertView.findViewById(R.id.ll_adapter_hemai_programme_winning_six_place);
            holder.cellIcons[0] = (ImageView) convertView.findViewById(R.id.iv_adapter_hemai_programme_winning_first_place);
            holder.cellIcons[1] = (ImageView) convertView.findViewById(R.id.iv_adapter_hemai_programme_winning_second_place);
            holder.cellIcons[2] = (ImageView) convertView.findViewById(R.id.iv_adapter_hemai_programme_winning_third_place);
            holder.cellIcons[3] = (ImageView) convertView.findViewById(R.id.iv_adapter_hemai_programme_winning_four_place);
            holder.cellIcons[4] = (ImageView) convertView.findViewById(R.id.iv_adapter_hemai_programme_winning_five_place);
            holder.cellIcons[5] = (ImageView) convertView.findViewById(R.id.iv_adapter_hemai_programme_winning_six_place);
            convertView.setTag(holder);
        } else {
            holder = (HemaiViewHolder) convertView.getTag();
        }
        JointScheme scheme = (JointScheme) items.get(position);
        final String UNIT = activity.getString(R.string.yuan);
        String name = scheme.getUserName();
        if (name != null) {
            // Only a name that matches the pattern and is exactly 11 characters long goes through
            // maskPhone. For example, "13812345678" and "010-1234567" (11 characters) qualify,
            // while "010-12345678" (12 characters) is shown as is.
            if (name.matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$") && name.length() == 11) {
                holder.title.setText(LotteryUtils.maskPhone(name));
            } else {
                holder.title.setText(name);
            }
        } else {
            // A null name clears the title, so a recycled row shows no stale name.
            holder.title.setText("");
        }
        holder.buyCount.setText(LotteryUtils.formatRoundedInt(scheme.getSchemeAmount()) + UNIT);
        holder.status.setText(LotteryUtils.formatRoundedInt(scheme.getRemainAmount()) + UNIT);
        holder.amount.setText(scheme.getPersonCount() + "人");
        int safeProgress = scheme.getSafeguardProgress();
        // The sum of money progress and safeguard progress picks the label. 70 and 30 give 100 and
        // "全保30%"; 60 and 20 give 80 and "保20%".
        int jidu = scheme.getMoneyProgress() + safeProgress;
        if (jidu >= 100) {
            holder.progress.setText("全保" + scheme.getSafeguardProgress() + "%");
        } else {
            holder.progress.setText("保" + scheme.getSafeguardProgress() + "%");
        }
        // This text view shows the money progress number.
        holder.timeText.setText(scheme.getMoneyProgress() + "");
        // A safeguard of zero selects the no-safeguard background; any other value selects the
        // safeguard one.
        if (scheme.getSafeguardProgress() == 0) {
            holder.progress.setBackgroundResource(R.drawable.tv_nobaodi_corner);
        } else {
            holder.progress.setBackgroundResource(R.drawable.tv_baodi_corner);
        }
        // Visibility is set in both branches because rows are recycled; setting only VISIBLE would
        // leave the spacer showing on later rows.
        if (scheme.isIssueMatched()) {
            holder.spacer.setVisibility(View.VISIBLE);
        } else {
            holder.spacer.setVisibility(View.GONE);
        }
        holder.winText.setText(scheme.getLotteryName());
        LotteryUtils.updateStatusIcons(scheme.getLevels(), holder.cells, holder.cellIcons);
        // TextUtils.isEmpty treats null and "" alike. INVISIBLE keeps the tip's space in the
        // layout.
        if (TextUtils.isEmpty(scheme.getTopHotTip())) {
            holder.periodText.setVisibility(View.INVISIBLE);
        } else {
            holder.periodText.setVisibility(View.VISIBLE);
            holder.periodText.setText(scheme.getTopHotTip());
        }
        ImageView icon = holder.icon;
        int sex = scheme.getSex();
        // Sex 1 and sex 2 pick their own icons; any other value, including 0, gets icon_noman.
        icon.setImageResource(sex == 1 ? R.drawable.icon_man : sex == 2 ? R.drawable.icon_woman : R.drawable.icon_noman);
        holder.progressLayout.setJinduAndBaodi(scheme.getMoneyProgress(), scheme.getSafeguardProgress());
        // Forces a redraw with the new progress values.
        holder.progressLayout.invalidate();
        // New listeners are made on every bind, so a recycled row always carries its current
        // position rather than the one it was first created for.
        DetailClickListener detailListener = new DetailClickListener(this, position);
        holder.bottomDivider.setOnClickListener(detailListener);
        holder.topDivider.setOnClickListener(new BuyClickListener(this, position));
        return convertView;
    }

}
