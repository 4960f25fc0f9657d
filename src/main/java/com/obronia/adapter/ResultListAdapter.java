/*
 * Lists Quiz entries with a title, remaining-time tip, issue, pool amount and status badge. The
 * badge background depends on status. The side stripe cycles through NewsListAdapter's icon table
 * by position unless the status turns it grey. Rows are recycled through a ResultViewHolder in the
 * view tag.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.Quiz;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class ResultListAdapter extends BaseAdapter {

    Activity activity;

    public ResultListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaced by setItems or setData; a null list makes getCount report zero.
     */
    private List items = new ArrayList();

    /**
     * 设置数据集合
     * 
     * @param items
     */
    public final void setItems(List items) {
        this.items = items;
    }

    public final void setData(List items) {
        setItems(items);
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_quiz, null);

            holder = new ResultViewHolder();
            holder.badge = (TextView) convertView.findViewById(R.id.badge);
            holder.nameText = (TextView) convertView.findViewById(R.id.info_label);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_label);
            holder.issueText = (TextView) convertView.findViewById(R.id.issue_label);
            holder.amountText = (TextView) convertView.findViewById(R.id.points_label);

            holder.stripe = convertView.findViewById(R.id.stripe);
            holder.poolText = (TextView) convertView.findViewById(R.id.reward_name_label);

            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        Quiz quiz = (Quiz) items.get(position);
        holder.titleText.setText(quiz.getTitle());
        holder.nameText.setText(quiz.getRemainTimeTip());
        holder.issueText.setText("第" + quiz.getIssueNo() + "期");
        // Total points and retained money are added as doubles before formatting, so 100 and 20.5
        // become 120.5 first. Both getters must return non-null.
        holder.amountText.setText(LotteryUtils.formatZeroDecimals(quiz.getTotalPoint()
                .doubleValue() + quiz.getRetainedMoney().doubleValue()));

        // This is the row's default stripe, picked by position modulo the table length.
        int colorRes = NewsListAdapter.iconResIds[position % NewsListAdapter.iconResIds.length];
        holder.badge.setVisibility(View.VISIBLE);
        // Statuses 6, 5 and 2 each pick a badge background, with 0 and 1 sharing the one used for
        // 2 and also switching the stripe to a grey shape. Any other status hides the badge,
        // though its text is still set below.
        if (quiz.getStatus() == 6) {
            holder.badge.setBackgroundResource(R.drawable.quizstatebg);
        } else if (quiz.getStatus() == 5) {
            holder.badge.setBackgroundResource(R.drawable.quizstatehese);
        } else if (quiz.getStatus() == 2) {
            holder.badge.setBackgroundResource(R.drawable.quizstatebggray);
        } else if (quiz.getStatus() == 1) {
            holder.badge.setBackgroundResource(R.drawable.quizstatebggray);
            colorRes = R.drawable.shape_info_gray;
        } else if (quiz.getStatus() == 0) {
            holder.badge.setBackgroundResource(R.drawable.quizstatebggray);
            colorRes = R.drawable.shape_info_gray;
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        holder.badge.setText(quiz.getStatusName());

        holder.stripe.setBackgroundResource(colorRes);
        // The pool line is the reward type name followed by 奖池.
        holder.poolText.setText(quiz.getRewardTypeName() + "奖池");
        return convertView;
    }
}
