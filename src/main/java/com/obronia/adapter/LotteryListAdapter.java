/*
 * Turns a list of BetSelection items into rows showing a title, a "今" tag, the previous issue
 * number and the previous draw as ball labels. Each row reads its IssueInfo through getStrategy; a
 * null issue shows a loading label and no balls. Rows are recycled through LotteryListViewHolder,
 * so every bind resets the tag visibility, the issue text, the ball container and the sold-out
 * overlay.
 */
package com.obronia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obronia.cp.R;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class LotteryListAdapter extends BaseAdapter {
    Context context;
    /**
     * Elements are cast to BetSelection in getView; a null list gives a count of zero.
     */
    List items = new ArrayList();
    protected LayoutInflater inflater;

    public LotteryListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without notifying; the view refreshes only after
     * notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryListViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_lottery_item, null);
            itemViewHolder = new LotteryListViewHolder();
            itemViewHolder.bindViews(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (LotteryListViewHolder) convertView.getTag();
        }
        BetSelection item = (BetSelection) items.get(position);
        IssueInfo issue = item.getStrategy();

        // 100240 gets the fixed title "排列3/5" in place of createTicket.
        if (item.getExtra() == 100240) {
            itemViewHolder.titleView.setText("排列3/5");
        } else {
            itemViewHolder.titleView.setText(item.createTicket());
        }
        itemViewHolder.tagView.setText("今");
        // The visibility set here is set again at the end of getView in both branches, where 10059
        // always hides the tag and other types repeat this today check.
        if (issue != null && issue.getIsToday() == 1 && !item.isSpecialType()) {
            itemViewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.tagView.setVisibility(View.GONE);
        }
        itemViewHolder.iconView.setImageResource(item.getTag());
        // For 10059 with a non-empty previous issue, none of these branches sets the label, and
        // the check below clears it. For 10059 the label therefore ends up empty every time.
        if (issue == null) {
            itemViewHolder.issueView.setText("加载中...");
        } else if (TextUtils.isEmpty(issue.getUpIssue())) {
            itemViewHolder.issueView.setText("");
        } else if (item.getExtra() != 10059) {
            itemViewHolder.issueView.setText("第" + issue.getUpIssue() + "期");
        }
        if (item.getExtra() == 10059) {
            itemViewHolder.issueView.setText("");
        }
        // 显示上期开奖
        itemViewHolder.tagContainer.removeAllViews();
        // The container is emptied just above because a recycled row still holds the previous
        // item's balls; without that, labels would pile up.
        if (issue != null && !TextUtils.isEmpty(issue.getUpDrawNumber())) {
            String lastAward = issue.getUpDrawNumber();
            // Pieces from splitBetsString become ball_shape labels and pieces from splitAfterHash
            // become blue_ball_shape labels, added in that order. A null array adds nothing.
            String[] award = LotteryUtils.splitBetsString(lastAward);
            String[] prodigy = LotteryUtils.splitAfterHash(lastAward);

            // A single LayoutParams with 1dp margins on each side is shared by every label added
            // below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int pad = LotteryUtils.dpToPx(context, 1);
            params.leftMargin = pad;
            params.rightMargin = pad;
            params.topMargin = pad;
            params.bottomMargin = pad;
            if (award != null) {
                for (int i = 0; i < award.length; i++) {
                    itemViewHolder.tagContainer.addView(LotteryUtils.createLabelView(context,
                            award[i], R.drawable.ball_shape), params);
                }
            }
            if (prodigy != null) {
                for (int i = 0; i < prodigy.length; i++) {
                    itemViewHolder.tagContainer.addView(LotteryUtils.createLabelView(context,
                            prodigy[i], R.drawable.blue_ball_shape), params);
                }
            }
        }
        // 10059 shows the sold-out overlay and hides the "今" tag; other types show the tag only for
        // today's issue of a non-special type.
        if (((BetSelection) items.get(position)).getExtra() == 10059) {
            itemViewHolder.soldOutView.setVisibility(View.VISIBLE);
            itemViewHolder.tagView.setVisibility(View.GONE);
        } else {
            itemViewHolder.soldOutView.setVisibility(View.GONE);
            itemViewHolder.tagView.setVisibility(issue != null && issue.getIsToday() == 1
                    && !item.isSpecialType() ? View.VISIBLE : View.GONE);
        }


        return convertView;
    }
}
