/*
 * Fills one row of a trend table from a single draw: the issue, the coloured draw numbers, and the
 * sum, spread and per-band counts of the first seven numbers. Unlike the chart holders, it reads
 * no shared cell lists and changes nothing in DataPro.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.util.LotteryUtils;

class QilecaiJibenzoushiViewHolder
{
    TextView issueText;
    TextView numberText;
    TextView sumText;
    TextView rangeText;
    TextView countText;

    public QilecaiJibenzoushiViewHolder()
    {
    };

    public void fill(DataPro dataPro, int position, String playType)
    {
        int pos = QilecaiJibenzoushi.getDataPosition(position, dataPro.getList().size());
        ChartData chartData = dataPro.getList().get(pos);

        // 显示彩期
        issueText.setText(chartData.getIssue());

        String[] ss = LotteryUtils.splitBetsString(chartData.getDrawNumber());
        // Holds the first seven numbers of an eight-number draw. For any length other than 7 or 8
        // it stays all null, so the parse below fails, the three statistics are blanked, and
        // numberText keeps its old text.
        String []sss = new String[7];

        if (ss.length == 7)
        {
            CharSequence text = LotteryUtils.buildColoredResultText(chartData.getDrawNumber());
            numberText.setText(text);
        }
        else
        {
            if (ss.length == 8)
            {
                // 8个号码时，第8个号码前用#隔开，只统计前7个号码
                StringBuffer sb = new StringBuffer();
                // For "1,2,3,4,5,6,7,8" this builds "1 2 3 4 5 6 7#8": a space after each of the
                // first six numbers, '#' after the seventh, and nothing after the eighth.
                for (int i = 0; i < 8; i++)
                {
                    sb.append(ss[i]);
                    if (i == 6)
                    {
                        sb.append("#");
                    }
                    else if (i < 6)
                    {
                        sb.append(" ");
                    }
                    if (i < 7)
                    {
                        sss[i] = ss[i];
                    }
                }

                // 显示开奖号码
                CharSequence text = LotteryUtils.buildColoredResultText(sb.toString());
                numberText.setText(text);
            }

            ss = sss;
        }

        int sum = 0;
        int maxNumber = 0;
        // MAX_VALUE lets the first parsed number become the minimum.
        int minNumber = Integer.MAX_VALUE;
        int[] iss = new int[ss.length];
        int[] nums = new int[3];

        // A parse failure blanks the statistics.
        try
        {
            for (int i = 0; i < ss.length; i++)
            {
                int n = Integer.valueOf(ss[i]);
                iss[i] = n;
                sum += n;

                // 统计1-10、11-20、20以上的个数
                if (n <= 10)
                {
                    // A number of exactly 10 counts in the first band, and exactly 20 in the
                    // second.
                    ++nums[0];
                }
                else if (n <= 20)
                {
                    ++nums[1];
                }
                else
                    ++nums[2];

                // 判断最大值
                if (n > maxNumber)
                    maxNumber = n;

                // 判断最小值
                if (n < minNumber)
                    minNumber = n;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            sumText.setText("");
            rangeText.setText("");
            countText.setText("");
            return;
        }

        // E.g. 1,5,12,18,22,27,30 gives sum 115, range 30 - 1 = 29 and counts 2:2:3.
        sumText.setText(sum + "");

        // 最大最小值差距
        int diff = maxNumber - minNumber;
        // minNumber exceeds maxNumber only when no number was read, which blanks the range.
        rangeText.setText(minNumber > maxNumber ? "" : diff + "");

        // 三个区间符合范围个数
        StringBuffer sb = new StringBuffer();
        // Counts are joined with ':' in band order, lowest band first.
        for (int i = 0; i < nums.length; i++)
        {
            if (sb.length() > 0)
                sb.append(":");
            sb.append(nums[i]);
        }
        countText.setText(sb.toString());
    }

    public void loadViews(View convertView)
    {
        issueText = (TextView)convertView.findViewById(R.id.issue);
        numberText = (TextView)convertView.findViewById(R.id.number);
        sumText = (TextView)convertView.findViewById(R.id.sum);
        rangeText = (TextView)convertView.findViewById(R.id.range);
        countText = (TextView)convertView.findViewById(R.id.range_count);
    }
}
