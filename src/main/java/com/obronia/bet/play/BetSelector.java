/*
 * Shared base for number-pick bet plays. It holds the play's BetSelection model, a TouzhuListener
 * for warnings and count changes, a play id and a multiplier. Subclasses supply click handling,
 * combination counting, the selection code and ticket building, and lean on the protected helpers
 * here for limit checks, messages and a pre-filled ticket. Most methods read the model field
 * directly, so setModel (or getModel) must run before clicks, counts or tickets. Several getters
 * only alias the play id or the label.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.TouzhuButton;
import com.obronia.widget.TouzhuListener;

import java.util.List;

public abstract class BetSelector {
	/**
	 * Gives the limits, the candidate numbers and the rows of number views. Only getModel fills it
	 * when it is null; every other method dereferences it as it stands.
	 */
	protected BetSelection model;

	private int baseCount;

	private int selectedCount;

	public String label;

	private String tag;

	private String extra;

	TouzhuListener listener;

	/**
	 * Starts at 0. Subclass getMultiples returns it as both ends of the pair, or zeros when no
	 * combination is selected.
	 */
	protected int multiplier = 0;

	public final int getMultiplier() {
		return this.multiplier;
	}

	/**
	 * Returns null, meaning no objection; PairSelector overrides it to reject conflicting rows.
	 */
	public String validate(List list) {
		return null;
	};

	public final void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	/**
	 * Runs before an item is selected. Once both counts reach the model's minimums, the two
	 * LotteryUtils combination counts are multiplied and compared with model.getLabel(). Over the
	 * cap, the listener gets the limit message and the item stays unselected. Otherwise the item
	 * is selected and the listener notified, but only when a listener exists. Below either minimum
	 * the item is selected with no notice.
	 */
	protected final void checkSelectionLimit(int selected, int smallSelectedCount, View item) {
		if (selected >= this.model.getSelectionCode() && smallSelectedCount >= this.model.getSelectedCount()) {
			int count = LotteryUtils.countCombinations(selected, this.model.getSelectionCode()) * LotteryUtils
					.countCombinations(smallSelectedCount, this.model.getSelectedCount());

			if (count > this.model.getLabel()) {
				if (this.listener != null) {
					this.listener.onCheck(getLimitMessage());
				}
			} else {
				if (this.listener != null) {
					item.setSelected(true);
					this.listener.onTouzhuCountChange();
				}
			}
		} else {
			item.setSelected(true);
		}
	}


	abstract public void onItemClick(View view);

	public final void onButtonClick(TouzhuButton button) {
		onItemClick(button);
	}

	/** The prizes of the play, lowest and highest; a sum play has one per label. */
	public int[] getPrizes() {
		return getMultiples();
	}

	public final void setModel(BetSelection model) {
		this.model = model;
	}

	public final void setListener(TouzhuListener listener) {
		this.listener = listener;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The first count is capped by model.countCombinations() and the second by
	 * model.getBaseCount(). The first failing check sends the tip_max_select text with that cap to
	 * the listener and returns false.
	 */
	protected final boolean checkInput(int firstCount, int secondCount) {
		if (firstCount > this.model.countCombinations()) {
			String message = String.format(
					CaipiaoApplication.k().getApplicationContext().getString(R.string.tip_max_select),
					this.model.countCombinations());

			if (this.listener != null) {
				this.listener.onCheck(message);
			}

			return false;
		}

		if (secondCount > this.model.getBaseCount()) {
			String message = String.format(
					CaipiaoApplication.k().getApplicationContext().getString(R.string.tip_max_select),
					this.model.getBaseCount());

			if (this.listener != null) {
				this.listener.onCheck(message);
			}

			return false;
		}

		return true;
	}

	/**
	 * selectedCount is set nowhere else, so getSelectedCount always equals the play id.
	 */
	public final void setBaseCount(int baseCount) {
		this.baseCount = baseCount;
		this.selectedCount = baseCount;
	}

	/** The play type is kept as the base count, which is also the ticket's play id. */
	public final void setPlayType(int playType) {
		setBaseCount(playType);
	}

	public final int getType() {
		return getBaseCount();
	}

	public final int getTypeCode() {
		return getBaseCount();
	}

	public final int getConfig() {
		return getBaseCount();
	}

	public int getPlayType() {
		return getBaseCount();
	}

	public final int getSetting() {
		return getBaseCount();
	}

	public final String getName() {
		return getLabel();
	}

	public final String getSelectedNumbers() {
		return getSelectionCode();
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public int[] getMultiples() {
		return new int[2];
	}

	public String getDisplayText() {
		return this.getSelectionCode();
	}

	public final String getTag() {
		return this.tag;
	}

	public final String getExtra() {
		return this.extra;
	}

	abstract public BetTicket createTicket();

	public boolean hasTicket() {
		if (this.createTicket() == null) {
			return false;
		}
		return true;
	}

	/**
	 * Used whenever a would-be combination count passes model.getLabel(). The message shows twice
	 * that cap.
	 */
	protected final String getLimitMessage() {
		return String.format(CaipiaoApplication.k().getApplicationContext().getString(R.string.tip_limit),
				this.model.getLabel() * 2);
	}

	abstract public int countCombinations();

	abstract public String getSelectionCode();

	public final int getSelectedCount() {
		return this.selectedCount;
	}

	public final int getBaseCount() {
		return this.baseCount;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Falls back to the application's selection when no model was set, and keeps it for later
	 * calls.
	 */
	public final BetSelection getModel() {
		if (this.model == null)
			this.model = CaipiaoApplication.k().l();

		return this.model;
	}

	/**
	 * Callers start from multiplier 1 and then set number, selections and sometimes the
	 * multiplier. The ids come from the model's extra value and the play id.
	 */
	protected final BetTicket newTicket() {
		BetTicket ticket = new BetTicket();
		ticket.setName(this.model.newTicket());
		ticket.setIds(this.model.getExtra(), this.baseCount);
		ticket.setMultiplier(1);
		return ticket;
	}
}
