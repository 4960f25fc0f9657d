/*
 * Feeds a list with BetTicket rows, taking the row layout and text style from a display mode, with
 * an optional footer row after the tickets. getView reuses or inflates a row and binds it through
 * a BetItemViewHolder kept in the view's tag. When deletion is on, it also attaches fresh delete
 * and edit listeners that reach back into the package-visible fields. The list is kept by
 * reference, so a delete also removes the entry from the caller's list.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;

public final class BetItemAdapter extends BaseAdapter {

	Context context;
	protected LayoutInflater inflater;
	private boolean deletable = false;
	private boolean showFooter = false;
	/**
	 * Chooses layout and text style in getView; BetItemViewHolder.bindViews also reads it.
	 */
	int mode = MODE_NORMAL;
	DeleteListener deleteListener;
	List items = new ArrayList();
	int selectedPosition = -1;
	/**
	 * Factor applied to each ticket's own multiplier to get the second count in normal and edit
	 * rows.
	 */
	private int multiplier = 2;

	protected final static int MODE_NORMAL = 0;
	protected final static int MODE_LIGHTWEIGHT = 1;
	protected final static int MODE_DETAIL = 2;


	public BetItemAdapter(final Activity activity) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.context = activity;
	}

	public final void setEditMode() {
		mode = MODE_EDIT;
	}

	public final void setMultiplier(final int multiplier) {
		this.multiplier = multiplier;
	}

	public final void setDeleteListener(final DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	private final static int MODE_EDIT = 3;

	/**
	 * Keeps the list by reference and clears the selection; the view is not refreshed here, so
	 * callers call notifyDataSetChanged.
	 */
	public final void setItems(final List items) {
		this.items = items;
		this.selectedPosition = -1;
	}

	public final void enableDeletion() {
		this.deletable = true;
	}

	/**
	 * Separates key values with semicolons, e.g. keys a and b give a;b. A separator is added only
	 * once the result is non-empty, so an empty first key adds none.
	 */
	public final String joinNames() {
		String names = "";
		for (BetTicket bet : (List<BetTicket>)this.items) {
			if (!TextUtils.isEmpty(names)) {
				names += ";";
			}
			names += bet.getKeyValue();
		}
		return names;
	}

	@Override
	public final int getCount() {
		// A null list gives no rows; otherwise the footer, when on, adds one row at index
		// items.size(), so it must be checked before items.get.
		return this.items != null ? this.items.size() + (this.showFooter ? 1 : 0) : 0;
	}

	@Override
	public final Object getItem(final int id) {
		return id;
	}

	@Override
	public final long getItemId(final int id) {
		return id;
	}

	@Override
	public final View getView(final int position, final View viewToBeReused,
			final ViewGroup parent) {

		View view = viewToBeReused;
		if (this.showFooter && position == this.items.size()) {
			final TextView footerView = (TextView) this.inflater.inflate(R.layout.bet_ticket_footer, null);
			// 17 is Gravity.CENTER; this footer view carries no holder tag.
			footerView.setGravity(17);
			footerView.setText(String.format(this.context.getString(R.string.betting_bet_ticket_footer_text), "500"));
			return footerView;
		} else {
			BetItemViewHolder holder;
			if (view == null) {
				final View newView;
				if(mode == MODE_NORMAL || mode == MODE_EDIT)
					newView = this.inflater.inflate(R.layout.bet_item_delete_layout, null);
				else
					newView = this.inflater.inflate(R.layout.bet_ticket_list_item, null);
				holder = new BetItemViewHolder(this);
				holder.bindViews(newView);
				newView.setTag(holder);
				view = newView;
			} else {
				holder = (BetItemViewHolder) view.getTag();
				// A recycled view without a holder, such as an old footer, is swapped for a new
				// bet_item_delete_layout row whatever the mode.
				if (holder == null) {
					final View newView = this.inflater.inflate(R.layout.bet_item_delete_layout, null);
					holder = new BetItemViewHolder(this);
					holder.bindViews(newView);
					newView.setTag(holder);
					view = newView;
				}
			}

			// New listeners are made on every bind so each one captures the row's current
			// position.
			if (this.deletable) {
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
				holder.editButton.setOnClickListener(new BetConfirmClickListener(this, position));
			}


			final BetTicket bet = (BetTicket) this.items.get(position);
			// Detail and lightweight modes prefix the display name in red_highlight and pass 100
			// to buildColoredBetText; detail also sets the size to 15.
			if (this.mode == MODE_DETAIL) {
				final SpannableStringBuilder text = new SpannableStringBuilder(bet.getDisplayName() + "  ");
				text.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.red_highlight)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.append(LotteryUtils.buildColoredBetText(bet.getDisplayText(), 100, bet.getGameId()));
				holder.contentText.setTextSize(15);
				holder.contentText.setText(text);
			} else if (this.mode == MODE_LIGHTWEIGHT) {
				final SpannableStringBuilder text = new SpannableStringBuilder(bet.getDisplayName() + "  ");
				text.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.red_highlight)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.append(LotteryUtils.buildColoredBetText(bet.getDisplayText(), 100, bet.getGameId()));
				holder.contentText.setText(text);
			} else {
					holder.contentText.setText(LotteryUtils.buildColoredBetText(bet.getDisplayText(), 26, bet.getGameId()));
			}
			if (this.mode == MODE_NORMAL || this.mode == MODE_EDIT) {
				// Shows the ticket's multiplier and that value times the adapter factor, e.g. 3
				// and 6 with the default of 2.
				holder.countText.setText(String.format(this.context.getString(R.string.m_weishu_and_n_lianzhu), bet.getMultiplier(), bet.getMultiplier() * this.multiplier));
				holder.nameText.setText(bet.getDisplayName());
				holder.countText.setVisibility(View.VISIBLE);
				holder.nameText.setVisibility(View.VISIBLE);
			} else {
				// Null-guarded because findViewById leaves a field null when the inflated layout
				// lacks that view.
				if (holder.countText != null) {
					holder.countText.setVisibility(View.GONE);
				}
				if (holder.nameText != null) {
					holder.nameText.setVisibility(View.GONE);
				}
			}

			if ( this.mode == MODE_LIGHTWEIGHT || this.mode == MODE_DETAIL ) {
				// 去除最后一个item的分割线
				if (position == this.items.size() - 1) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
			}

			return view;
		}
	}

}
