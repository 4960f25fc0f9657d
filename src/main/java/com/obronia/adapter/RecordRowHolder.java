/*
 * Caches one capital-record row's views and fills them from a list of CapitalRecord entries.
 * bindViews must run once for each inflated row before bindItem, because bindItem writes through
 * the fields it sets and restores the description size it records. bindItem formats the amount and
 * the balance with zero decimals when the record type contains 积分 and with two decimals otherwise.
 * It rewrites the description for 提款明细 records and compares each record's createTimeText with its
 * neighbours to decide which date texts and which divider show, so that rows with the same date
 * form one block.
 */
package com.obronia.adapter;

import com.obronia.cp.R;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.data.CapitalRecord;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.StringUtil;

import java.util.List;

/**
 * 资金记录列表行视图缓存，封装明细列表绑定逻辑
 */
final class RecordRowHolder {
    private TextView typeText, dayText, monthText, dayLabel, monthLabel, descriptionText, amountText, balanceText;
    private LinearLayout rowLayout;
    private View dividerView;
    /**
     * The text size in pixels as read from the layout. bindItem restores it on every bind because
     * an earlier bind may have shrunk the text to 12.
     */
    private float descriptionTextSize;
    /**
     * Shown only when the type label is "红包".
     */
    View redPacketView;

    /**
     * 绑定行视图控件
     */
    public final void bindViews(View row) {
        dayText = (TextView) row.findViewById(R.id.tv_day);
        monthText = (TextView) row.findViewById(R.id.tv_month);
        dividerView = row.findViewById(R.id.v_top);

        rowLayout = (LinearLayout) row.findViewById(R.id.row);
        monthLabel = (TextView) row.findViewById(R.id.tv_month_label);
        dayLabel = (TextView) row.findViewById(R.id.tv_day_label);

        descriptionText = (TextView) row.findViewById(R.id.description_text_283);
        // Read once here, before any bind can change the size.
        descriptionTextSize = descriptionText.getTextSize();
        amountText = (TextView) row.findViewById(R.id.title_detail);
        balanceText = (TextView) row.findViewById(R.id.ballance);
        typeText = (TextView) row.findViewById(R.id.borrowLogs_index_total);
        redPacketView = row.findViewById(R.id.tv_read_packet);
    }

    /**
     * 绑定数据到行视图
     */
    public final void bindItem(List<CapitalRecord> records, int position, String recordType) {
        CapitalRecord record = records.get(position);
        String amountStr = "";
        // The label comes from DetailAdapter.typeNameForDetail and drives both the red packet
        // marker and the type column.
        String typeLabel = DetailAdapter.typeNameForDetail(recordType, record.getCapitalType());
        if (typeLabel.equals("红包")) {
            redPacketView.setVisibility(View.VISIBLE);
        } else {
            redPacketView.setVisibility(View.GONE);
        }

        // 收入
        if (record.getIn() > 0) {
            this.amountText.setTextColor(DetailAdapter.redColor);
            if (recordType.contains("积分")) {
                this.amountText.setText("+" + LotteryUtils.formatZeroDecimals(record.getIn()) + typeLabel);
            } else {
                this.amountText.setText("+" + LotteryUtils.formatTwoDecimals(record.getIn()));
            }
            // amountStr always uses two decimals, whatever the record type, and it feeds the
            // withdrawal description below.
            amountStr = LotteryUtils.formatTwoDecimals(record.getIn());
        } else {
            // 支出
            this.amountText.setTextColor(DetailAdapter.blueColor);
            if (recordType.contains("积分")) {
                this.amountText.setText("-" + LotteryUtils.formatZeroDecimals(record.getOut()) + typeLabel);
            } else {
                this.amountText.setText("-" + LotteryUtils.formatTwoDecimals(record.getOut()));
            }
            amountStr = LotteryUtils.formatTwoDecimals(record.getOut());
        }
        this.typeText.setText(typeLabel);
        if (recordType.contains("积分")) {
            this.balanceText.setText(LotteryUtils.formatZeroDecimals(record.getBalance()));
        } else {
            this.balanceText.setText(LotteryUtils.formatTwoDecimals(record.getBalance()));
        }
        this.descriptionText.setText(record.getType());
        // Resets the description to its layout size before the length check below can shrink it.
        this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        this.balanceText.setVisibility(View.VISIBLE);
        // 根据记录内容设置不同的显示样式
        if (!(record.getType().contains("中奖") || record.getType().contains("撤单") || record.getType().contains("代购"))) {
            // Only records whose type mentions none of 中奖, 撤单 or 代购 reach this block. For 提款明细 the
            // description is written in steps, and each later step overwrites the one before:
            // first the detail, then "提款<amount>元", then the same text with the fee when the
            // frozen amount is above 0.
            if (recordType.equals("提款明细")) {
                if (!TextUtils.isEmpty(record.getDetail())) {
                    this.descriptionText.setText(record.getDetail());
                }
                // 处理提款记录
                if (!TextUtils.isEmpty(amountStr)) {
                    // Whenever amountStr is non-empty this replaces the detail set just above. For
                    // example, "100.00" gives "提款100.00元".
                    this.descriptionText.setText("提款" + amountStr + "元");
                }
                if (record.getCapitalFrozen() > 0) {
                    this.descriptionText.setText("提款" + amountStr + "元" + "(手续费:" + LotteryUtils.formatOneDecimal
                            (record.getCapitalFrozen()) + ")");
                }
                // Removes 提款 and the brackets from the type, e.g. "提款(成功)" becomes "成功". That
                // status then takes the place of the amount, and the type label and the balance
                // are hidden.
                String status = record.getType().replace("提款", "").replace("(", "").replace(")", "");
                this.amountText.setText(status);
                this.typeText.setText("");
                this.balanceText.setVisibility(View.GONE);
            }
            // 长度大于20时缩小文字
            if (StringUtil.getGbkLength(descriptionText.getText().toString()) > 20) {
                descriptionText.setTextSize(12);
            }
        }

        // 是否与上一条记录日期相同
        boolean isSameDate = position == 0 ? false : record.getCreateTimeText()
                .equals(records.get(position - 1).getCreateTimeText());

        // This flag is true when the next record has the same createTimeText, and false for the
        // final record. When it is true the divider is hidden, so this row joins the next one.
        boolean isLastInGroup;
        if (position == records.size() - 1) {
            isLastInGroup = false;
        } else {
            String createTimeText = record.getCreateTimeText();
            String nextTimeText = records.get(position + 1).getCreateTimeText();
            isLastInGroup = createTimeText.equals(nextTimeText);
        }

        if (isLastInGroup) {
            this.dividerView.setVisibility(View.GONE);
        } else {
            this.dividerView.setVisibility(View.VISIBLE);
        }

        // True at position 0, and true at 1 when it matches position 0. Further on it is true only
        // when the record matches the previous one but not the one two back. For dates A, A, A the
        // values are true, true, false, so within a run this marks the second row.
        boolean isFirstInGroup;
        if (position == 0) {
            isFirstInGroup = true;
        } else if (position == 1) {
            isFirstInGroup = record.getCreateTimeText().equals(records.get(position - 1).getCreateTimeText());
        } else {
            isFirstInGroup = record.getCreateTimeText().equals(records.get(position - 1).getCreateTimeText()) && !(record
                    .getCreateTimeText().equals(records.get(position - 2).getCreateTimeText()));
        }

        // 解析日期
        String dayStr, monthStr;
        // Splits on "-" and takes the last two parts as month and day, e.g. "03-15" gives "03月"
        // and "15". Text without a dash leaves both empty.
        String[] dateParts = record.getCreateTimeText().trim().split("-");
        if (dateParts.length >= 2) {
            String month = dateParts[dateParts.length - 2];
            dayStr = dateParts[dateParts.length - 1];
            monthStr = month + "月";
        } else {
            monthStr = dayStr = "";
        }

        // Both labels are hidden on every bind, so recycled rows start clean.
        this.monthLabel.setVisibility(View.GONE);
        this.dayLabel.setVisibility(View.GONE);

        this.monthText.setText(monthStr);
        this.dayText.setText(dayStr);

        // A row that starts a run of at least two shows only the month label at the bottom, and
        // the run's second row then shows the day label at the top. A row whose date differs from
        // both neighbours shows month and day centred. Every other row in a run hides both texts.
        if (!isSameDate) {
            if (isLastInGroup) {
                this.rowLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                this.monthText.setVisibility(View.GONE);
                this.dayText.setVisibility(View.INVISIBLE);
                this.monthLabel.setText(monthStr);
                this.monthLabel.setVisibility(View.VISIBLE);
                this.dayLabel.setVisibility(View.GONE);
            } else {
                this.rowLayout.setGravity(Gravity.CENTER);
                this.monthText.setVisibility(View.VISIBLE);
                this.dayText.setVisibility(View.VISIBLE);
                this.monthText.setText(monthStr);
                this.dayText.setText(dayStr);
            }
        } else if (isFirstInGroup) {
            this.monthText.setVisibility(View.INVISIBLE);
            this.dayText.setVisibility(View.GONE);
            this.rowLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            this.dayLabel.setText(dayStr);
            this.dayLabel.setVisibility(View.VISIBLE);
        } else {
            this.monthText.setVisibility(View.INVISIBLE);
            this.dayText.setVisibility(View.INVISIBLE);
        }
    }
}
