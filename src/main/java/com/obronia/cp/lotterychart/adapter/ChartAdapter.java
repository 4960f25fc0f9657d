/*
 * Base list adapter for lottery trend charts. Each subclass gets a DataPro set up with the
 * fragment's tab string and lottery id, shows at most maxCount rows, and maps screen rows to data
 * indices through getDataPosition. The static fields ascending and maxCount are shared by every
 * adapter.
 */
package com.obronia.cp.lotterychart.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.obronia.cp.lotterychart.data.DataPro;
import com.obronia.cp.lotterychart.fragment.ChartFragment;

import java.util.List;

public abstract class ChartAdapter extends BaseAdapter {
	public static boolean ascending = false;//用于设置查找数据的方向，升序或降序
	public static int maxCount = 100;
	protected ChartFragment fragment;
	protected String playType;
	DataPro dataPro;

	public ChartAdapter(ChartFragment fragment, String playType2) {
		this(fragment);
		playType = playType2;
	}


	public ChartAdapter(ChartFragment fragment) {
		dataPro = new DataPro();
		this.fragment = fragment;
		this.dataPro.setTabString(fragment.getTabString());
		this.dataPro.setLotteryId(fragment.getLotteryId());
	}


	/**
	 * When descending, rows run backward over the first min(maxCount, size) entries. Size 30 maps
	 * row 0 to index 29 and row 29 to index 0; size 150 maps row 0 to index 99.
	 */
	public static int getDataPosition(int afterSortPosition, int size) {

		int dataPosition = ChartAdapter.ascending ? afterSortPosition : (Math
				.min(ChartAdapter.maxCount, size) - 1 - afterSortPosition);
		return dataPosition;
	}

	@Override
	public int getCount() {
		return dataPro == null ? 0 : Math.min(maxCount, dataPro.getCount());
	}

	public DataPro getDataPro() {
		return dataPro;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Even and odd rows get two fixed background colors for striping.
	 */
	protected void setItemColor(View view, int position) {
		if (position % 2 == 0) {
			view.setBackgroundColor(-658189);
		} else {
			view.setBackgroundColor(-1447448);
		}
	}
	public void setList(List data) {
		dataPro.setList(data);
	}
}
