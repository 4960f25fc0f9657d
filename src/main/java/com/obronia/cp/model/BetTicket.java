/*
 * Holds one bet ticket as a serializable value: its lottery and play ids, multiplier, bet number,
 * display name and per-group selection flags copied from views. getDisplayName, getNumberText and
 * getDisplayText format the ticket for display, and getKeyValue joins a sub id from
 * BetOptionFactory with the formatted number. Each instance takes its serial from the shared
 * static instanceCount when constructed.
 */
package com.obronia.cp.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetOptionFactory;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class BetTicket
	implements Serializable
{
	private int 	gameId;			// 投注玩法所属彩种
	private int 	playId;			// 玩法id
	public boolean 	checked; 		// 标记是否被勾选
	private String 	name;			// 票名称
	/**
	 * Raw list of lists: setSelectionsFromViews fills each inner list with Boolean flags, while
	 * setSelections stores whatever list it is given as is.
	 */
	List 			selections; 	// 各组选项的选中状态
	private int     multiplier; 	// 倍数
	private String 	number; 		// 投注号码
	private final int serial; 		// 票的序号
	private int 	positions[];    // 位置序号
	private boolean selected;		// 是否被选中
	private String 	customText;		// 自定义显示内容, 为空时显示投注号码

    public final int getGameId() {
        return gameId;
    }

    public BetTicket()
	{
		checked = false;
		// Takes the current count and then increments it, so the first ticket built gets serial 0
		// and the next gets 1; the counter is static, so every ticket in the process shares it.
		serial = instanceCount++;
	}

	public final void setMultiplier(int multi) {
		multiplier = multi;
	}

	/**
	 * @param gameId 彩种id
	 * @param playId 玩法id
	 */
	public final void setIds(int gameId, int playId) {
		this.gameId = gameId;
		this.playId = playId;		
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Snapshots view state: for each group of Views it records isSelected() as a Boolean in the
	 * same position and replaces any earlier selections. For example, groups [[a, b], [c]] with
	 * only b selected give [[false, true], [false]].
	 */
	public final void setSelectionsFromViews(List list)
	{
		selections = new ArrayList();
		for(int i = 0;i < list.size();i++)
		{
			List selections2 = new ArrayList();
			for(int j = 0;j < ((List)list.get(i)).size();j++)
			{
				boolean flag = ((View)((List)list.get(i)).get(j)).isSelected();
				selections2.add(Boolean.valueOf(flag));
			}

			selections.add(selections2);
		}

	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void setPositions(int[] p)
	{
		positions = p;
	}

    public static int instanceCount = 0;

	public final int getPlayId() {
		return playId;
	}

	public final void setNumber(String num)
	{
		number = num;
	}

	public final void setSelections(List list)
	{
		selections = list;
	}

	public final List getSelections()
	{
		return selections;
	}

	public final void setCustomText(String text) {
		customText = text;
	}

	/**
	 * 票名称, 倍数大于1或单倍非单式时加上对应后缀
	 */
    public final String getDisplayName() {
        Context context = CaipiaoApplication.getInstance().getApplicationContext();

        // A multiplier of 3 gets the multiple suffix, and 1 gets the single suffix unless the name
        // already ends with 单式. A multiplier of 0 or less returns the name unchanged.
        if (multiplier > 1) {
            return name + context.getResources().getString(R.string.ticket_multiple);
        } else if (multiplier == 1 && !name.endsWith("单式")) {
            return name + context.getResources().getString(R.string.ticket_single);
        } else {
            return name;
        }
    }

    public final String getNumberText() {
		String dsString = number;
		// Only these two game/play pairs are reformatted; every other ticket shows the stored
		// number unchanged.
		if (this.gameId == 10061 && this.playId == 13) {
			if (this.number.length() == 1) {
				dsString = this.number;
				
			} else {
				dsString = LotteryUtils.joinWithPipe(this.number);
			}
		} else if (this.gameId == 10066 && this.playId == 35) {
			if (this.number.length() == 2) {
				return this.number;
			} else {
				// For example, "03 07" becomes "03,07"; a value with any other number of
				// space-separated parts is returned as stored.
				String[] temp = this.number.split(" ");
				if (temp.length == 2) {
					return temp[0] + "," + temp[1];
				} else {
					return this.number;
				}
			}
		}
		return dsString;
	}
	

    public final String getDisplayText() {
        if(TextUtils.isEmpty(customText)) {
            return getNumberText();
        }
        return customText;
    }

	/**
	 * The play id is mapped to a base id and then, by multiplier, to a sub id, giving a key in the
	 * form "<subId>=<number text>".
	 */
	public final String getKeyValue()
	{
		int subId = BetOptionFactory.getBaseId(playId);
		subId = BetOptionFactory.getSubId(subId, multiplier);
		return subId + "=" + getNumberText();
	}

	public final int getMultiplier()
	{
		return multiplier;
	}

	/** The number of bets the ticket makes (kept as its multiplier). */
	public final int getBetCount()
	{
		return getMultiplier();
	}

	public final int getLotteryId()
	{
		return getGameId();
	}

	public final int getWanfaType()
	{
		return getPlayId();
	}

	public final int[] getPositions()
	{
		return positions;
	}
}
