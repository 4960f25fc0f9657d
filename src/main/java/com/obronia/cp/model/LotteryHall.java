/*
 * Keeps one lazily created registry of every game entry, plus the category groups a flat list is
 * drawn from. The constructor registers the games, reorders them from the comma-separated
 * "lotteryorder" preference, then builds the groups, so the groups follow the saved order. Each
 * group is then merged with its own saved number list, and groups are enabled or hidden by the
 * favourites count. findPosition maps a flat row back onto the groups, and findGame looks games up
 * by extra value.
 */
package com.obronia.cp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obronia.cp.R;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LotteryHall {

	private List games;
	List groups;
	/**
	 * Maps a game's extra value, as a string, to its saved position; it is filled only by
	 * loadSortOrder and read by OrderComparator.
	 */
	Map orderIndex = new HashMap();
	Context context;
	// singleton instance
	private static LotteryHall instance;

	private LotteryHall(Context context) {
		this.context = context;
		this.games = new ArrayList();
		this.games.add(new FootballLottery("竞彩足球"));
		this.games.add(new PointsLottery("积分竞猜"));
		this.games.add(new GroupAssembly("群英会"));
		this.games.add(new QuickThree(10067, "快3", R.drawable.ball_green));
		this.games.add(new QuickThree(10070, "新快3", R.drawable.ball_orange));
		this.games.add(new ThreeDLotto("新福彩3D"));
		BetSelection b3 = new TenMinuteLottery(10069, "沪11选5", R.drawable.ie_shhappy_bg, R.drawable.ie_shhappy_anim);
		b3.setTag("早8:50至晚23:50");
		this.games.add(b3);
		this.games.add(new TenMinuteLottery(10046, "老11选5", R.drawable.ie_yuedraw_bg, R.drawable.ie_yuedraw_anim));
		b3 = new TenMinuteLottery(10068, "黑11选5", R.drawable.ie_heihappy_bg, R.drawable.ie_heihappy_anim);
		b3.setTag("9点到22点，返奖率59%");
		this.games.add(b3);
		this.games.add(new HappyTen("快乐十分"));
		this.games.add(new DoubleColor("双色球"));
		this.games.add(new OldTimeLottery("老时时彩"));
		b3 = new TenMinuteLottery(10060, "新11选5", R.drawable.ie_newfastball_bg, R.drawable.ie_newfastball_anim);
		b3.setTag("10分钟一期，最高奖金1170");
		this.games.add(b3);
		this.games.add(new BigLotto("大乐透"));
		this.games.add(new SevenJoy("七乐彩"));
		this.games.add(new SevenStar("七星彩"));
		this.games.add(new Pl3("排列3"));
		this.games.add(new Pl5("排列5"));
		loadSortOrder();
		buildGroups();
	}

	/**
	 * The context from the first call is kept for all later preference reads; contexts passed
	 * after the instance exists are ignored.
	 */
	public final static LotteryHall getInstance(Context context) {
		if (instance == null) {
			instance = new LotteryHall(context);
		}
		return instance;
	}

	private void loadSortOrder() {
		SharedPreferences pref = LotteryUtils.getPreferences(context);
		String order = pref.getString("lotteryorder", "");
		if (!TextUtils.isEmpty(order) && games != null) {
			String[] orders = order.split(",");
			// A saved order whose token count differs from the number of games is ignored
			// entirely, leaving registration order; a repeated token keeps its last position.
			if (orders == null || orders.length != games.size())
				return;

			for (int i = 0; i < orders.length; ++i) {
				orderIndex.put(orders[i], Integer.valueOf(i));
			}
			// Games whose extra is missing from orderIndex sort after those in it.
			Collections.sort(games, new OrderComparator(this));
		}
	}

	public final List<BetSelection> getGames() {
		return games;
	}

	public final List<BetSelection> getCaipiaoList() {
		return getGames();
	}

	// return [category, child] for a flat list position; child is -1 for a category header
	public final int[] findPosition(int index) {
		// Each group takes one row for its header plus, when enabled, one row per number. For
		// example, favourites with two numbers followed by a disabled group give row 0 as the
		// header, rows 1 and 2 as its children, row 3 as the next header and row 4 as the one
		// after. An index past the end falls back to {0, 0}.
		int idx = 0;
		int cat = 0;
		int c = groups.size();
		for (int i = 0; i < c; ++i) {
			if (idx == index)
				return new int[] { cat, -1 };
			++idx;
			SelectionGroup g = (SelectionGroup) groups.get(i);
			if (g.isEnabled()) {
				int m = g.getNumbers().size();
				for (int j = 0; j < m; ++j,++idx) {
					if (idx == index)
						return new int[] { cat, j };
				}
			}

			++cat;
		}
		return new int[] { 0, 0 };
	}

	public final BetSelection findGame(int id) {
		if (games != null) {
			// Linear scan that returns the first game whose extra equals id, or null when none
			// matches.
			Iterator iterator = games.iterator(); 
			BetSelection sel = null;
			do {
				if (!iterator.hasNext())
					return null;
				sel = (BetSelection) iterator.next();
			}while(sel.getExtra() != id);
			
			return sel;
		}
		return null;
	}

	public final BetSelection getGameById(int id) {
		return findGame(id);
	}

	public final void buildGroups() {
		groups = new ArrayList();

		int count = games.size();
		// Favourites take games in their current order up to and including the first whose extra
		// is 1, e.g. the first three if the third has extra 1, or every game if none does.
		SelectionGroup fav = new SelectionGroup(0, "收藏夹");
		for (int i = 0; i < count; ++i) {
			fav.addNumber(Integer.valueOf(((BetSelection) games.get(i))
					.getExtra()));

			if (((BetSelection) games.get(i)).getExtra() == 1)
				break;
		}
		groups.add(fav);

		SelectionGroup special = new SelectionGroup(1, "高频彩");
		for (int i = 0; i < count; ++i) {
			BetSelection number = (BetSelection) games.get(i);
			if (number.isSpecialType())
				special.addNumber(Integer.valueOf(number.getExtra()));
		}
		groups.add(special);

		SelectionGroup dgroup = new SelectionGroup(2, "数字彩");
		for (int i = 0; i < count; ++i) {
			BetSelection number = (BetSelection) games.get(i);
			// The numeric group gets every game that is neither special nor half type and whose
			// extra is not 1.
			if (!number.isSpecialType() && !number.isHalfType()
					&& number.getExtra() != 1)
				dgroup.addNumber(Integer.valueOf(number.getExtra()));
		}
		groups.add(dgroup);

		SelectionGroup hgroup = new SelectionGroup(3, "竞技彩");
		for (int i = 0; i < count; ++i) {
			BetSelection number = (BetSelection) games.get(i);
			if (number.isHalfType())
				hgroup.addNumber(Integer.valueOf(number.getExtra()));
		}
		// The fourth group is added only when it has members, so groups holds either three or four
		// entries.
		if (hgroup.getNumbers() != null && hgroup.getNumbers().size() > 0)
			groups.add(hgroup);

		applyGroupPrefs();
	}

	@SuppressWarnings("unchecked")
	public final void applyGroupPrefs() {
		SharedPreferences prefs = LotteryUtils.getPreferences(context);
		for (Iterator i = groups.iterator(); i.hasNext();) 
		{
			SelectionGroup group = (SelectionGroup) i.next();
			
			// Each group reads its own comma-separated list, stored under "p_lotteryhallgroup"
			// followed by its id; tokens that are not integers are skipped after their stack trace
			// is printed.
			String tmp = prefs.getString("p_lotteryhallgroup"+ group.getId(), "");
			
			if (!TextUtils.isEmpty(tmp)) {
				String[] tmps = tmp.split(",");
				
				if (tmps != null && tmps.length > 0) {
					List inList = new ArrayList();
					for (int j = 0; j < tmps.length; ++j) {
						try {
							inList.add(Integer.valueOf(tmps[j]));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// Numbers missing from the saved list keep their order, and the saved list is
					// appended after them in its own order: group [A, B, C] with saved "C,X"
					// becomes [A, B, C, X]. Saved numbers are added even when no game has them.
					List newList = new ArrayList();
					for (Iterator j = group.getNumbers().iterator(); j.hasNext();) {
						Integer in = (Integer) j.next();
						if (!inList.contains(in)) {
							newList.add(in);
						}
					}
					newList.addAll(inList);
					group.getNumbers().clear();
					group.getNumbers().addAll(newList);
					// The favourites group always keeps 1, appended last if the saved list dropped
					// it.
					if (group.getId() == 0 && !group.getNumbers().contains(1))
						group.addNumber(Integer.valueOf(1));
				}
			}
		}

		// Groups other than favourites are enabled only when favourites hold at most two numbers;
		// if no favourites group exists, the exception is caught and all stays false.
		boolean all = false;
		try {
			List favs = getFavoriteGroup().getNumbers();
			if (favs != null && favs.size() <= 2)
				all = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		for (Iterator i = groups.iterator(); i.hasNext();) {
			SelectionGroup group = (SelectionGroup) i.next();
			if (group.getId() == 0) {
				group.setEnabled(true);
				continue;
			}
			group.setEnabled(all);
		}
	}

	public final List getGroups() {
		return groups;
	}

	public final SelectionGroup getFavoriteGroup() {
		 for (Iterator i = groups.iterator(); i.hasNext();) {
			 SelectionGroup gp = (SelectionGroup) i.next();
			 if (gp.getId() == 0)
				 return gp;
		 }
		 return null;
	}

	/**
	 * True once any game has its current issue loaded.
	 */
	public final boolean hasAwardInfo() {
		boolean result = false;
		for (Iterator i = games.iterator(); i.hasNext();) {
			BetSelection bet = (BetSelection) i.next();
			if (bet.getStrategy() != null && bet.getStrategy().getIssue() != null) {
				result = true;
				break;
			}
		}
		return result;
	}
}
