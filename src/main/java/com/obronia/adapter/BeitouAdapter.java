/*
 * Computes and displays per-row figures for the wagers held by a BetSlip. recalculate walks the
 * slip's wagers in order. For each open wager it writes the multiple text, the cost and a running
 * bonus limit, and for special lottery types it also writes the share arrays derived from rates;
 * closed wagers are cleared and left out of the running total. getView then formats those stored
 * fields into recycled rows and attaches click listeners that carry the row position. baseAmount
 * and rates are read only during recalculate, so they need to be set before setBetOrder, or
 * followed by refreshItems, for the rows to reflect them.
 */
package com.obronia.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.activity.buy.BeitouActivity;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.Wager;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class BeitouAdapter extends BaseAdapter {
    BeitouActivity activity;
    BetSlip betOrder;
    /**
     * Added to the first open wager's amount to seed the running bonusLimit total.
     */
    private int baseAmount;

    /**
     * Chooses the row layout in getView: 0 inflates the simple layout and any other value the item
     * layout. Plus and minus listeners are attached only when it is 1.
     */
    private int viewMode = 1;

    Handler handler = new Handler();

    /**
     * Per-unit returns for the two slots of shares, minAmounts and maxAmounts; only indexes 0 and
     * 1 are read.
     */
    private long[] rates = new long[]{1, 1};

    public BeitouAdapter(BeitouActivity activity) {
        this.activity = activity;
    }

    /**
     * Null and zero both render as "--", so a cleared row and a zero figure look the same.
     */
    private static String formatAmount(Long amount) {
        return (amount == null || amount == 0) ? "--" : amount + "";
    }

    /**
     * Example: {14, 34} gives "14", "至" and "34" on three lines, {5, 5} gives "5", and null or any
     * length other than two gives "--".
     */
    private static String formatRange(long[] amounts) {
        if (amounts == null || amounts.length != 2) {
            return "--";
        } else {
            if (amounts[0] == amounts[1]) {
                return amounts[0] + "";
            } else {
                return amounts[0] + "\n至\n" + amounts[1];
            }
        }
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getMode() {
        return getViewMode();
    }

    /** Recomputes every row after the wagers' multiples changed. */
    public void refreshItems() {
        recalculate();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setBetOrder(BetSlip betOrder) {
        this.betOrder = betOrder;
        // Recomputes at once, so the new slip's rows are filled in before the next getView.
        recalculate();
    }

    public void setRates(long[] rates) {
        this.rates = rates;
    }

    /**
     * Wagers are processed in list order because each open wager's bonusLimit builds on the
     * previous open one. Example with unit cost 2 and baseAmount 0: open wagers at times 1 and 2
     * get amounts 2 and 4 and bonusLimits 2 and 6, and a closed wager between them leaves the
     * total unchanged. Any exception, such as a null slip or a zero bonusLimit in the percentage
     * division, is printed and ends the pass, so later wagers keep their earlier values.
     */
    public void recalculate() {
        try {

            // Holds the most recent open wager, so closed wagers in between do not reset the
            // running total.
            Wager lastWager = null;
            List parts = betOrder.getBets();
            for (int i = 0; i < parts.size(); i++) {
                Wager wager = (Wager) parts.get(i);
                if (wager.isOpen()) {
                    wager.unit = String.valueOf(wager.getTimes());
                    wager.amount = betOrder.getUnitCost() * wager.getTimes();

                    if (lastWager == null) {
                        wager.bonusLimit = wager.amount + baseAmount;
                    } else {
                        // 奖金限额是累加
                        wager.bonusLimit = lastWager.bonusLimit + wager.amount;
                    }

                    if (LotteryUtils.isSpecialLotteryType(betOrder.getLotteryId())) {
                        // shares is the return at this multiple minus this wager's cost.
                        // minAmounts is the return minus the running total, and maxAmounts is that
                        // as an integer percent of the total. For example, rates {10, 20}, times
                        // 2, amount 4, bonusLimit 6 give shares {16, 36}, min {14, 34} and max
                        // {233, 566}. These lines write into the wager's arrays, creating any that
                        // are missing.
                        if (wager.shares == null) wager.shares = new long[2];
                        if (wager.minAmounts == null) wager.minAmounts = new long[2];
                        if (wager.maxAmounts == null) wager.maxAmounts = new long[2];
                        wager.shares[0] = rates[0] * wager.getTimes() - wager.amount;
                        wager.shares[1] = rates[1] * wager.getTimes() - wager.amount;

                        wager.minAmounts[0] = rates[0] * wager.getTimes() - wager.bonusLimit;
                        wager.minAmounts[1] = rates[1] * wager.getTimes() - wager.bonusLimit;


                        wager.maxAmounts[0] = (wager.minAmounts[0] * 100 / wager.bonusLimit);
                        wager.maxAmounts[1] = (wager.minAmounts[1] * 100 / wager.bonusLimit);

                    } else {
                        wager.shares = null;
                        wager.minAmounts = null;
                        wager.maxAmounts = null;
                    }
                    // Only an open wager becomes the base for the next running total.
                    lastWager = wager;
                } else {

                    // With the "0" multiple and null figures, getView shows "--" in every amount
                    // column of a closed row.
                    wager.unit = "0";
                    wager.amount = null;

                    wager.bonusLimit = null;
                    wager.shares = null;
                    wager.minAmounts = null;
                    wager.maxAmounts = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setBaseAmount(int baseAmount) {
        this.baseAmount = baseAmount;
    }

    /**
     * With no slip or no bet list the list is empty, which also guards getView before setBetOrder
     * has run.
     */
    public int getCount() {
        if (betOrder == null || betOrder.getBets() == null) {
            return 0;
        }
        return betOrder.getBets().size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BeitouViewHolder itemViewHolder;
        // The layout is chosen only at inflation, so a recycled view keeps the layout it was first
        // inflated with.
        if (convertView == null) {
            View slipScreenView = null;
            if (viewMode == 0) {
                slipScreenView = activity.getLayoutInflater().inflate(R.layout.simple_beitou_bonnus, null);
            } else {
                slipScreenView = activity.getLayoutInflater().inflate(R.layout.view_beitou_item, null);
            }

            itemViewHolder = new BeitouViewHolder();

            itemViewHolder.toggleLayout = slipScreenView.findViewById(R.id.on_off_layout);//复选框布局view
            itemViewHolder.contentView = (TextView) slipScreenView.findViewById(R.id.issue);
            itemViewHolder.toggleButton = (Button) slipScreenView.findViewById(R.id.on_off_button);//复选框按钮
            itemViewHolder.timesView = (TextView) slipScreenView.findViewById(R.id.time);
            itemViewHolder.amountView = (TextView) slipScreenView.findViewById(R.id.amount);//金额
            itemViewHolder.bonusLimitView = (TextView) slipScreenView.findViewById(R.id.max_bonus);//累计
            itemViewHolder.sharesView = (TextView) slipScreenView.findViewById(R.id.fixedAndSpecial);
            itemViewHolder.minAmountView = (TextView) slipScreenView.findViewById(R.id.shareMin);
            itemViewHolder.maxAmountView = (TextView) slipScreenView.findViewById(R.id.shareMax);

            itemViewHolder.plusView = slipScreenView.findViewById(R.id.time_pluz);
            itemViewHolder.minusView = slipScreenView.findViewById(R.id.time_mius);

            slipScreenView.setTag(itemViewHolder);
            convertView = slipScreenView;
        } else {
            itemViewHolder = (BeitouViewHolder) convertView.getTag();
        }
        // position indexes getBets() directly, matching the size that getCount reports.
        Wager wager = (Wager) betOrder.getBets().get(position);
        itemViewHolder.toggleButton.setSelected(wager.isOpen());
        // New listeners are created on every bind, so a recycled row acts on its current position
        // and not on the one it was inflated for.
        itemViewHolder.toggleLayout.setOnClickListener(new ToggleClickListener(this, position));
        itemViewHolder.contentView.setText(wager.getBetContent());
        itemViewHolder.timesView.setText(wager.unit);
        itemViewHolder.timesView.setOnClickListener(new MultiplierClickListener(this, position, wager));
        if (viewMode == 1) {
            itemViewHolder.plusView.setOnClickListener(new IncreaseClickListener(this, position));
            itemViewHolder.minusView.setOnClickListener(new DecreaseClickListener(this, position));
        }
        itemViewHolder.amountView.setText(formatAmount(wager.amount));
        itemViewHolder.bonusLimitView.setText(formatAmount(wager.bonusLimit));
        itemViewHolder.sharesView.setText(formatRange(wager.shares));
        itemViewHolder.minAmountView.setText(formatRange(wager.minAmounts));
        itemViewHolder.maxAmountView.setText(formatRange(wager.maxAmounts));
        // Even positions are white and odd ones light grey, which gives alternating rows.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(0xffffffff);
        } else {
            convertView.setBackgroundColor(0xffefefef);
        }
        return convertView;
    }

}
