package com.obronia.cp.model;

import android.text.TextUtils;
import android.view.View;

import com.obronia.bet.play.BetSelector;
import com.obronia.bet.play.DanTuoBet;
import com.obronia.bet.play.DirectSelectStrategy;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.widget.TouzhuButton;

import java.util.ArrayList;
import java.util.List;

/**
 * One game of the lottery hall: its id (extra), name, icons and promo tag, its number areas, its
 * plays (children) with the current one, the number buttons of the open pick screen, and the
 * latest issue and draw. Subclasses fill the areas and plays in their constructors.
 */
public class BetSelection {
	private final int extra;
	private final String name;
	private final int iconRes;
	private String tag;
	// first-area and second-area number labels
	private List<String> primaryGroups = new ArrayList<String>();
	private List<String> secondaryGroups = new ArrayList<String>();
	// most numbers selectable, and numbers one bet takes, in the first and second area
	private int maxSelectCount;
	private int pickCount;
	private int secondMaxSelectCount;
	private int secondPickCount;
	// most bets one selection may make (the money limit shown is twice this)
	private int maxBetCount = 10000;
	protected List children = new ArrayList();
	private BetSelector model;
	// one list of number buttons per row of the open pick screen
	private List<List<View>> numberViews = new ArrayList<List<View>>();
	private IssueInfo issueInfo;
	private DrawStatus drawStatus;
	private JsonResponse lastResponse;

	public BetSelection(int extra, String name, int iconRes, int animRes) {
		this.extra = extra;
		this.name = name;
		this.iconRes = iconRes;
	}

	public final int getExtra() {
		return extra;
	}

	public final int getLotteryId() {
		return getExtra();
	}

	public final int getCpId() {
		return getExtra();
	}

	public final int getLotteryCode() {
		return getExtra();
	}

	public final int getLotteryType() {
		return getExtra();
	}

	public final int getTypeId() {
		return getExtra();
	}

	public final String getName() {
		return name;
	}

	public final String createTicket() {
		return getName();
	}

	public final String getTitle() {
		return getName();
	}

	public final String getLotteryName() {
		return getName();
	}

	public final String getLotteryTitle() {
		return getName();
	}

	public final int getTag() {
		return iconRes;
	}

	public final int getIconRes() {
		return getTag();
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	/** The promo line shown under the game in the hall. */
	public final String getMultiplier() {
		return tag;
	}

	/**
	 * High-frequency games (a draw every few minutes): the fast-three, 11-choose-5, happy-ten,
	 * time lottery and group games.
	 */
	public final boolean isSpecialType() {
		return LotteryUtils.isSpecialLotteryType(extra);
	}

	/** Competitive (sports) games. */
	public final boolean isHalfType() {
		return extra == 10059;
	}

	public final void setPrimaryGroups(List list) {
		primaryGroups = list;
	}

	public final void setSecondaryGroups(List list) {
		secondaryGroups = list;
	}

	public final List<String> getFirstAreaNumbers() {
		return primaryGroups;
	}

	public final List<String> hasTicket() {
		return getFirstAreaNumbers();
	}

	public final List<String> getSecondAreaNumbers() {
		return secondaryGroups;
	}

	public final void setMultiplier(int maxSelectCount) {
		this.maxSelectCount = maxSelectCount;
	}

	public final int getMaxSelectCount() {
		return maxSelectCount;
	}

	public final int countCombinations() {
		return getMaxSelectCount();
	}

	public final void setBaseCount(int pickCount) {
		this.pickCount = pickCount;
	}

	public final int getFirstAreaPickCount() {
		return pickCount;
	}

	public final int getSelectionCode() {
		return getFirstAreaPickCount();
	}

	public final int getPickCount() {
		return getFirstAreaPickCount();
	}

	public final void setOptionId(int secondMaxSelectCount) {
		this.secondMaxSelectCount = secondMaxSelectCount;
	}

	public final int getBaseCount() {
		return secondMaxSelectCount;
	}

	public final void setColumnIndex(int secondPickCount) {
		this.secondPickCount = secondPickCount;
	}

	public final int getSecondAreaPickCount() {
		return secondPickCount;
	}

	public final int getSelectedCount() {
		return getSecondAreaPickCount();
	}

	public final int getLabel() {
		return maxBetCount;
	}

	public final int getMaxBetCount() {
		return getLabel();
	}

	/** The plays of this game; each is pointed at this game. */
	public final void setChildren(List list) {
		children = list;
		for (Object child : list) {
			((BetSelector) child).setModel(this);
		}
	}

	public final List<BetSelector> getModel() {
		return children;
	}

	public final List<BetSelector> getModels() {
		return getModel();
	}

	public final List<BetSelector> getWanfaList() {
		return getModel();
	}

	public final List<BetSelector> getSelectors() {
		return getModel();
	}

	public final List<BetSelector> getItems() {
		return getModel();
	}

	/** The play whose play type (base count) is the given one, or null. */
	public final BetSelector findChildByOptionId(int playType) {
		for (Object child : children) {
			if (((BetSelector) child).getBaseCount() == playType) {
				return (BetSelector) child;
			}
		}
		return null;
	}

	public final BetSelector findWanfa(int playType) {
		return findChildByOptionId(playType);
	}

	public final void setModel(BetSelector model) {
		this.model = model;
	}

	public final void setCurrentWanfa(BetSelector model) {
		setModel(model);
	}

	public final void setCurrentSelector(BetSelector model) {
		setModel(model);
	}

	/** The current play. */
	public final BetSelector getCurrentWanfa() {
		return model;
	}

	public final BetSelector getPlay() {
		return getCurrentWanfa();
	}

	public final BetSelector getCurrentSelector() {
		return getCurrentWanfa();
	}

	public final BetSelector getSelector() {
		return getCurrentWanfa();
	}

	public final BetSelector getLottery() {
		return getCurrentWanfa();
	}

	public final BetSelector getLotteryConfig() {
		return getCurrentWanfa();
	}

	public final BetSelector getCurrentPlay() {
		return getCurrentWanfa();
	}

	public final BetSelector getPlayType() {
		return getCurrentWanfa();
	}

	/** The current play's name, shown after the game's name when the game has several plays. */
	public final String getSubTitle() {
		if (model == null || children.size() < 2) {
			return null;
		}
		return model.getLabel();
	}

	public final String getPlayName() {
		return getSubTitle();
	}

	public final String getSelectedItem() {
		return getSubTitle();
	}

	/** A ticket of the current play is named after the play. */
	public final String newTicket() {
		return model == null ? name : model.getLabel();
	}

	/** The current play's check of a stored selection. */
	public final String validate(List list) {
		return model == null ? null : model.validate(list);
	}

	/** Several plays may be mixed in one slip. */
	public final boolean isMixedPlay() {
		return children.size() > 1;
	}

	public final void setNumberViews(List views) {
		numberViews = (List<List<View>>) views;
	}

	public final List<List<View>> getRows() {
		return numberViews;
	}

	public final List<List<View>> getButtonGroups() {
		return getRows();
	}

	public final List<List<View>> getNumberButtons() {
		return getRows();
	}

	public final List<List<View>> getNumberViewRows() {
		return getRows();
	}

	public final List<List<View>> getMultiples() {
		return getRows();
	}

	public final List<List<View>> getNumberViews() {
		return getRows();
	}

	public final List<List<View>> getPrizeButtonGroups() {
		return getRows();
	}

	/**
	 * The selected numbers of the pick screen as ticket text: the current play's own code when it
	 * builds one. Else, as the random tickets write them, a row's two-character labels are joined
	 * by spaces and one-character labels directly ("前一" joins by ","); the two areas by " + ",
	 * positions by "-" (an empty position is "*"). Dan-tuo rows: "胆#拖" (11-choose-5),
	 * "前胆#前拖#后胆#后拖" (大乐透), else "胆码:.. 拖码:.." with " 蓝球:.." for 双色球.
	 */
	public final String buildSelectionText() {
		if (model != null && model.getSelectionCode() != null) {
			return model.getSelectionCode();
		}
		List<String> rows = new ArrayList<String>();
		for (List<View> views : numberViews) {
			String gap = model != null && model.getBaseCount() == 5 ? ","
					: views.size() > 0 && ((TouzhuButton) views.get(views.size() - 1)).getText().length() > 1 ? " " : "";
			StringBuilder row = new StringBuilder();
			for (View view : views) {
				if (view.isSelected()) {
					row.append(row.length() > 0 ? gap : "").append(((TouzhuButton) view).getText().toString());
				}
			}
			rows.add(numberViews.size() > 1 && row.length() == 0 ? "*" : row.toString());
		}
		if (model instanceof DanTuoBet && rows.size() > 1) {
			if (rows.size() == 4) {
				return rows.get(0) + "#" + rows.get(2) + "#" + rows.get(1) + "#" + rows.get(3);
			}
			if (LotteryUtils.isSpecialLotteryC(extra)) {
				return rows.get(0) + "#" + rows.get(1);
			}
			return "胆码:" + rows.get(0) + " 拖码:" + rows.get(1) + (rows.size() == 3 ? " 蓝球:" + rows.get(2) : "");
		}
		return TextUtils.join(model instanceof DirectSelectStrategy ? " + " : "-", rows);
	}

	public final void setStrategy(IssueInfo issueInfo) {
		this.issueInfo = issueInfo;
	}

	/** The current issue of this game, or null before it is loaded. */
	public final IssueInfo getStrategy() {
		return issueInfo;
	}

	public final void setIssueInfo(IssueInfo issueInfo) {
		setStrategy(issueInfo);
	}

	public final void setCurrentIssue(IssueInfo issueInfo) {
		setStrategy(issueInfo);
	}

	public final IssueInfo getIssueInfo() {
		return getStrategy();
	}

	public final IssueInfo getCurrentIssue() {
		return getStrategy();
	}

	/** The number of the current issue, from which a chase counts its later issues. */
	public final String getNumberString() {
		return issueInfo == null ? null : issueInfo.getIssue();
	}

	/** High-frequency games count the time left down second by second. */
	public final boolean isCountingDown() {
		return isSpecialType();
	}

	/** The loaded issue has run out of time. */
	public final boolean isIssueClosed() {
		return issueInfo != null && issueInfo.getCountdownMillis() <= 0L;
	}

	/** Chasing may stop on a big prize only in high-frequency games. */
	public final boolean isBurstAllowed() {
		return isSpecialType();
	}

	/** Issue numbers of high-frequency games are shown shortened. */
	public final boolean shouldFormatIssue() {
		return isSpecialType();
	}

	public final JsonResponse getLastResponse() {
		return lastResponse;
	}

	public final void setRule(DrawStatus drawStatus) {
		this.drawStatus = drawStatus;
	}

	/** The latest draw and recent bets of this game. */
	public final DrawStatus getDrawStatus() {
		return drawStatus;
	}

	public final DrawStatus getRule() {
		return getDrawStatus();
	}

	public final DrawStatus getLastDraw() {
		return getDrawStatus();
	}

	/**
	 * Articles of a game are opened from its predictions list (分析预测); no tips list exists, so
	 * tips mode is never on.
	 */
	public final boolean isTipsMode() {
		return false;
	}
}
