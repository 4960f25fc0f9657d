/*
 * Lists prize levels or play options by name, taken either from a plain name array or from the
 * labels of BetSelector entries. When a row is first created, two things fix its layout and
 * styling: whether the first entry's model is special and whether a selected name is set. Later
 * binds reuse that row and only refresh the title and its selected state, plus the value and prize
 * texts for special types.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 奖级 adapter
 */
public final class PrizeAdapter extends BaseAdapter {
	/** 奖级或串种 */
	String[] names;
	/**
	 * special type models
	 */
	List items;

	/**
	 * Model of the first BetSelector. It stays null with the name-array constructor or an empty
	 * list, which sends every row down the plain layout.
	 */
	BetSelection firstItem;

	/**
	 * Null means browse mode; otherwise the row whose title equals this name is shown selected.
	 */
	private String selectedName;

	/** Title text size in px as inflated, per title view */
	private final Map<View, Float> titleSizes = new WeakHashMap<View, Float>();

	protected LayoutInflater inflater;

	Context context;

	public PrizeAdapter(Activity activity, String[] names) {
		inflater = LayoutInflater.from(activity);
		context = activity;
		this.names = names;
	}

	/**
	 * Names are taken from each BetSelector's label in list order, so names[i] and items.get(i)
	 * describe the same entry.
	 */
	public PrizeAdapter(Activity activity, List items) {
		inflater = LayoutInflater.from(activity);
		context = activity;
		this.items = items;
		if (items != null && items.size() > 0) {
			firstItem = ((BetSelector) items.get(0)).getModel();
		}
		int size = items.size();
		names = new String[size];
		for (int i = 0; i < size; i++) {
			BetSelector sel = (BetSelector) items.get(i);
			names[i] = sel.getLabel();
		}
	}

	final static boolean isSpecialPrize(BetSelection model) {
		return model.isSpecialType() || model.getExtra() == 10025;
	}

	public final void setSelectedName(String name) {
		selectedName = name;
	}

	public final int getCount() {
		return names.length;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		PrizeViewHolder holder;

		if (convertView == null) {
			holder = new PrizeViewHolder();
			// 创建视图等文本
			if (firstItem != null && isSpecialPrize(firstItem)) {

				if (selectedName == null) { // 浏览信息模式
					convertView = inflater.inflate(R.layout.item_prizes_price, null);
					int padding = LotteryUtils.dpToPx(context, 3);
					convertView.setPadding(padding, padding, padding, padding);
					// 绑定视图
					holder.bindViews(convertView, firstItem);
					holder.title.setBackgroundDrawable(null);
					holder.title.setTextColor(context.getResources().getColor(R.color.gray3));
					holder.value.setTextColor(context.getResources().getColor(R.color.red));
					holder.prize.setTextColor(context.getResources().getColor(R.color.red));
					// 背景条纹
					if (position % 3 == 1) {
						// Stripes repeat every three rows: positions 1, 4 and 7 get list_2line_1,
						// and the rest get list_2line_0.
						convertView.setBackgroundResource(R.drawable.list_2line_1);
					} else {
						convertView.setBackgroundResource(R.drawable.list_2line_0);
					}
				} else { // 选定模式
					// When the first name contains "桌面", every selected-mode row uses the floating
					// item layout.
					if (names[0].contains("桌面")) {
						convertView = inflater.inflate(R.layout.view_betting_floating_item2, null);
					} else {
						convertView = inflater.inflate(R.layout.item_prizes_price, null);
						// 背景条纹
						if (position % 3 == 1) {
							convertView.setBackgroundResource(R.drawable.ring_bg_light);
						} else {
							convertView.setBackgroundResource(R.drawable.ring_bg_dark);
						}
					}

					// 绑定视图
					holder.bindViews(convertView, firstItem);
				}
			} else {
				// 普通类型选号
				convertView = inflater.inflate(R.layout.gpc_prizes_view, null);
				holder.bindViews(convertView, firstItem);
				if (selectedName == null) { // 浏览信息模式
					int padding = LotteryUtils.dpToPx(context, 3);
					convertView.setPadding(padding, padding, padding, padding);
					holder.title.setBackgroundDrawable(null);
					holder.title.setTextColor(context.getResources().getColor(R.color.gray3));
					// 背景条纹
					if (position % 3 == 1) {
						convertView.setBackgroundResource(R.drawable.list_2line_1);
					} else {
						convertView.setBackgroundResource(R.drawable.list_2line_0);
					}
				}
			}
			// The inflated title size is stored in pixels, so a title shrunk for a long name can
			// be restored when the view is reused for a short one.
			titleSizes.put(holder.title, holder.title.getTextSize());
			convertView.setTag(holder);
		} else {
			holder = (PrizeViewHolder) convertView.getTag();
		}

		// 刷新数据
		holder.title.setText(names[position] + "");
		if (selectedName != null && holder.title.getText().toString().equals(selectedName)) {
			holder.title.setSelected(true);
		} else {
			holder.title.setSelected(false);
		}

		// 设置奖金显示
		if (firstItem != null && isSpecialPrize(firstItem)) {
			// Only special types bind the value and prize views, so this is the only block that
			// touches them. Counts 60 and 61 show getExtra and a few other counts show fixed
			// labels. Any other count shows the multiplier, so a multiplier of 2 reads "奖金2元".
			try {
				BetSelector model = (BetSelector) items.get(position);
				holder.value.setText(model.getTag());

				if (model.getBaseCount() == 12) {
					holder.prize.setText("奖金最高2万");
				} else if (model.getBaseCount() == 11) {
					holder.prize.setText("奖金10万");
				} else if (model.getBaseCount() == 47) {
					holder.prize.setText("奖金9-80元");
				} else if (model.getBaseCount() == 61) {
					holder.prize.setText(model.getExtra());
				} else if (model.getBaseCount() == 60) {
					holder.prize.setText(model.getExtra());
				} else if (model.getBaseCount() == 210) {
					holder.prize.setText("好玩方便");
				} else if (model.getBaseCount() == 64) {
					holder.prize.setText("奖金5-10元");
				} else if (model.getBaseCount() == 65) {
					holder.prize.setText("奖金30-1000元");
				} else if (model.getBaseCount() == 66) {
					holder.prize.setText("奖金10-10000元");

				} else {
					// 通用显示
					holder.prize.setText("奖金" + model.getMultiplier() + "元");
				}

			} catch (Exception e) {
				// Any failure while filling these texts is printed, and the row keeps its title.
				e.printStackTrace();
			}
			// 大于5个字时缩小字体
			if (names[position].length() > 5) {
				// Names longer than five characters drop to 14 sp, because setTextSize without a
				// unit uses sp. Shorter names get the stored pixel size back, so a view that
				// showed a six-character name and then a three-character one returns to its
				// inflated size.
				holder.title.setTextSize(14);
			} else if (titleSizes.containsKey(holder.title)) {
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizes.get(holder.title));
			}
		}
		return convertView;
	}

}
