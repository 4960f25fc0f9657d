/*
 * Shows one row per QuizResult with the quiz title, issue number, status name, profit and chosen
 * option. A row's holder is built when the row is inflated and reused afterwards. The profit and
 * selection text come from the result's flag, reward and bet map. A null bet map overrides both
 * and marks the row as not participated.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.Quiz;
import com.obronia.cp.data.QuizResult;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WinningRecordAdapter extends BaseAdapter {
    Activity activity;
    private List items = new ArrayList();

    public WinningRecordAdapter(Activity activity) {
        this.activity = activity;
        // redColor and greenColor are static, so each construction stores the resource colors into
        // fields shared by all instances.
        redColor = activity.getResources().getColor(R.color.level_red);
        greenColor = activity.getResources().getColor(R.color.level_green);
    }

    static int redColor = 0xffff0000;

    static int greenColor = 0xff0000ff;

    /**
     * Elements are cast to QuizResult in getView; a null list counts as empty.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setData(List items) {
        setItems(items);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public static final int[] CHART_COLORS = new int[]{
            -831463,
            -1024908,
            -1473785,
            -208370,
            -6898923,
            -13779532
    };

    public View getView(int position, View convertView, ViewGroup parent) {
        WinningRecordViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_winning_record, null);

            itemViewHolder = new WinningRecordViewHolder();
            itemViewHolder.selectionView = (TextView) convertView.findViewById(R.id.selection);
            itemViewHolder.timeView = (TextView) convertView.findViewById(R.id.time_view);
            itemViewHolder.nameView = (TextView) convertView.findViewById(R.id.notice_title);
            itemViewHolder.issueView = (TextView) convertView.findViewById(R.id.issue);
            itemViewHolder.profitView = (TextView) convertView.findViewById(R.id.profit_view);

            convertView.setTag(itemViewHolder);

        } else {
            itemViewHolder = (WinningRecordViewHolder) convertView.getTag();

        }
        QuizResult mQuizResult = (QuizResult) items.get(position);
        Quiz mQuiz = mQuizResult.getQuiz();
        itemViewHolder.nameView.setText(mQuiz.getTitle());
        itemViewHolder.issueView.setText("第" + mQuiz.getIssueNo() + "期");
        itemViewHolder.timeView.setText(mQuiz.getStatusName());
        // Profit is shown only when getQuizResult() == 1. A negative reward shows "赔" in green;
        // zero or more shows "赢" in red.
        if (mQuizResult.getQuizResult() == 1) {
            String in = "";
            if (mQuizResult.getReward() < 0) {
                in = "赔";
                itemViewHolder.profitView.setTextColor(greenColor);
            } else {
                in = "赢";
                itemViewHolder.profitView.setTextColor(redColor);
            }
            // Example: a reward of -30 gives "赔 " in green followed by the formatZeroDecimals
            // text. A reward of 0 counts as a win and shows "赢 " in red.
            itemViewHolder.profitView.setText(in + " " + LotteryUtils.formatZeroDecimals(mQuizResult.getReward()));
        } else {
            itemViewHolder.profitView.setText("");
        }

        Map mBetMap = mQuizResult.getBetMap();
        String choose = "";
        if (mBetMap != null) {
            // More than one entry shows only the count; for example, three entries give "选择了3个选项".
            if (mBetMap.size() > 1) {
                choose = "选择了" + mBetMap.size() + "个选项";
                itemViewHolder.selectionView.setText(choose);
            } else {
                // An out-of-range key or null option names is caught here, and the selection is
                // cleared. An empty map leaves the selection empty.
                itemViewHolder.selectionView.setText(choose);
                try {
                    Iterator<Map.Entry<Integer, Double>> iter = mBetMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<Integer, Double> entry = iter.next();
                        Integer key = entry.getKey();
                        // Example: optNames "A|B|C" with key 1 gives "选择:B". The pipe is escaped
                        // because split takes a regular expression.
                        choose = "选择:" + mQuiz.getOptNames().split("\\|")[key];
                        itemViewHolder.selectionView.setText(choose);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    itemViewHolder.selectionView.setText("");
                }
            }
        } else {
            // A null map means no bet: the selection reads "未参与" and any profit text set above is
            // cleared.
            itemViewHolder.selectionView.setText("未参与");
            itemViewHolder.profitView.setText("");
        }


        return convertView;
    }


}
