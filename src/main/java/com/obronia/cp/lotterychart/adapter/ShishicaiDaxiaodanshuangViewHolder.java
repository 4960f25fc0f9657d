/*
 * Fills one row about the last two numbers of a five-number draw: the draw with its last two
 * characters in red, their sum and absolute difference, and a big/small and an odd/even label for
 * each. Each row is computed from its own ChartData alone.
 */
package com.obronia.cp.lotterychart.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.util.LotteryUtils;

class ShishicaiDaxiaodanshuangViewHolder
{
    TextView issueText;
    TextView drawNumberText;
    TextView sumText;
    TextView diffText;

    /**
     * Index 0 of each array shows the fourth number, and index 1 shows the fifth.
     */
    TextView sizeTexts[] = new TextView[2];
    TextView parityTexts[] = new TextView[2];

    public ShishicaiDaxiaodanshuangViewHolder()
    {
    };

    public void fill(DataPro dataPro, int position, String playType)
    {
        int pos = ShishicaiDaxiaodanshuangAdapter.getDataPosition(position, dataPro.getList().size());
        ChartData chartData = dataPro.getList().get(pos);

        // Commas are dropped, so "1,2,3,4,5" shows as "12345" with "45" in red. The text needs at
        // least two characters, because both spans start at length - 2.
        String text = chartData.getDrawNumber().replace(",", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 后两个数字之前的数字为黑色
        builder.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 后两个数字为红色

        // 显示开奖号码和彩期
        drawNumberText.setText(builder);
        issueText.setText(chartData.getIssue());

        int[] nums = new int[2];
        String[] ss = LotteryUtils.splitBetsString(chartData.getDrawNumber());
        // Only a five-number draw updates the six statistic views; for any other length they keep
        // the values a recycled row last showed.
        if (ss.length == 5)
        {
            // Integer.valueOf throws NumberFormatException for a part that is not an integer.
            nums[0] = Integer.valueOf(ss[3]);
            nums[1] = Integer.valueOf(ss[4]);

            // 求和
            int sum = nums[0] + nums[1];
            sumText.setText(sum + "");
            // 求差
            int diff = Math.abs(nums[0] - nums[1]);
            diffText.setText(diff + "");

            // A number of 5 or more is labelled 大 and below 5 is labelled 小; evenness picks 偶 or
            // 奇. E.g. a fourth number of 7 and a fifth of 2 give sum 9, difference 5, 大 and 小, 奇
            // and 偶.
            if (nums[0] >= 5)
            {
                sizeTexts[0].setText("大");
            }
            else
                sizeTexts[0].setText("小");

            if (nums[1] >= 5)
            {
                sizeTexts[1].setText("大");
            }
            else
                sizeTexts[1].setText("小");

            if (nums[0] % 2 == 0) //偶
            {
                parityTexts[0].setText("偶");
            }
            else
                parityTexts[0].setText("奇");

            if (nums[1] % 2 == 0)
            {
                parityTexts[1].setText("偶");
            }
            else
                parityTexts[1].setText("奇");
        }
    }

    public void loadViews(View convertView)
    {
        issueText = (TextView)convertView.findViewById(R.id.issue);
        drawNumberText = (TextView)convertView.findViewById(R.id.number);

        sizeTexts[0] = (TextView)convertView.findViewById(R.id.big_small_h);
        sizeTexts[1] = (TextView)convertView.findViewById(R.id.big_small_d);

        parityTexts[0] = (TextView)convertView.findViewById(R.id.even_odd_h);
        parityTexts[1] = (TextView)convertView.findViewById(R.id.even_odd_d);

        sumText = (TextView)convertView.findViewById(R.id.sum);
        diffText = (TextView)convertView.findViewById(R.id.range);
    }
}
