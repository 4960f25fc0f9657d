/*
 * Lists the options of a QuizResult's quiz, one row per '|'-separated option name. Each row shows
 * the option's share of the summed option amounts as a percentage and a bar, plus the bet on it. A
 * single selection is kept in selectedIndex, changed by OptionClickListener and shown on each bind
 * through the check icon.
 */
package com.obronia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.cp.R;
import com.obronia.cp.data.QuizResult;
import com.obronia.cp.util.LotteryUtils;

import java.text.NumberFormat;
import java.util.Map;

public final class OddsChartAdapter extends BaseAdapter {
    protected LayoutInflater inflater;

    Context context;
    /**
     * Replaced in the constructor by the R.color.red resource and applied to bet amounts above
     * zero.
     */
    int highlightColor = 0xFFFF0000;

    /**
     * -1 means no option is selected.
     */
    int selectedIndex = -1;

    public OddsChartAdapter(Context c) {
	context = c;
	inflater = LayoutInflater.from(context);
	highlightColor = c.getResources().getColor(R.color.red);
    }

    public final int getSelectedIndex() {
	return selectedIndex;
    }

    QuizResult data;

    public final void setData(final QuizResult d) {
	data = d;
    }

    @Override
    public final int getCount() {
	if (data == null || TextUtils.isEmpty(data.getQuiz().getOptionNames())) {
	    return 0;
	}

	// String.split drops trailing empty strings, so "a|b|" counts 2 rows; option amounts must
	// split into at least this many parts.
	return data.getQuiz().getOptionNames().split("\\|").length;
    }

    @Override
    public final Object getItem(int pos) {
	return pos;
    }

    @Override
    public final long getItemId(int pos) {
	return pos;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	ChartViewHolder holder;

	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.jifen_pojing_chooseitem,
		    null);
	    holder = new ChartViewHolder();
	    holder.bindViews(convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (ChartViewHolder) convertView.getTag();
	}

	final String[] names = data.getQuiz().getOptionNames().split("\\|");
	holder.nameView.setText(names[position]);

	holder.chartView.setOnClickListener(new OptionClickListener(this,
		holder, position));
	holder.checkIcon.setSelected(selectedIndex == position);

	if (holder.checkIcon.isSelected()) {
	    holder.checkIcon.setImageResource(R.drawable.tz_on);
	} else {
	    holder.checkIcon.setImageResource(R.drawable.eetz_off);
	}

	final String[] amounts = data.getQuiz().getOptionAmounts().split("\\|");
	final double[] values = new double[amounts.length];
	double total = 0.0;
	// Every amount is parsed, so a non-numeric part throws NumberFormatException.
	for (int j = 0; j < amounts.length; j++) {
	    values[j] = Double.valueOf(amounts[j]);
	    total += values[j];
	}
	// 准备好百分比

	final float per;
	// All-zero amounts give 0% instead of a division by zero; amounts "30|10" give row 0 a share
	// of 0.75.
	if (total == 0.0) {
	    per = 0.0F;
	} else {
	    per = (float) values[position] / (float) total;
	}

	holder.chartView.setColors(NewsListAdapter.colors[position
		% NewsListAdapter.colors.length], 0xFF4C4B4B);

	// 百分比

	NumberFormat percentFormat = NumberFormat.getPercentInstance();
	percentFormat.setMinimumFractionDigits(1);
	holder.percentView.setText(percentFormat.format(per));

	// 图表

	holder.chartView.setPercent(per);
	holder.chartView.invalidate();

	// 下注
	final Map betMap = data.getBetMap();
	final double betValue;

	// Autoboxing looks up the position as an Integer key, so the map must be keyed by Integer with
	// Double values; a missing key shows 0.
	if (betMap != null && betMap.get(position) != null) {
	    betValue = (Double) betMap.get(position);

	} else {
	    betValue = 0.0;
	}

	holder.valueView.setText(LotteryUtils.formatTwoDecimal(betValue));

	//文字颜色
	if(betValue > 0.0)
	{
		holder.valueView.setTextColor(highlightColor);
	}
	else{
		holder.valueView.setTextColor(0xFFFFFFFF);
	}
	

	return convertView;
    }

}
