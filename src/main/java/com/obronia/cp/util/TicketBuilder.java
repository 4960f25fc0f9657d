/*
 * Turns stored bet records, each a play label plus a number text, into BetTicket objects.
 * buildBetModels creates one XuanhaoLinearLayout for the activity and passes each record to
 * buildBetModel. buildBetModel maps the label to an option id for the game, looks up the game and
 * play in LotteryHall, and parses the text into rows of Boolean flags, one flag per number from
 * LotteryUtils.buildNumberRange. It then ticks the matching buttons in the shared layout so the
 * game can build the number text and count the combinations. Any parse or lookup failure gives
 * null, and that record is left out of the result.
 */
package com.obronia.cp.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.data.BetNumber;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.widget.XuanhaoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state except the layout field, so buildBetModel relies on buildBetModels having set
 * that field first.
 */
public final class TicketBuilder {
	/**
	 * Set on each buildBetModels call and reused for every record in that call; buildBetModel
	 * rebuilds its buttons for each game it handles.
	 */
	XuanhaoLinearLayout xuanhaoLayout;
	
	/**
	 * Works in three stages: label to option id, number text to flag rows, then ticking the
	 * buttons to fill in the ticket's text, positions and multiplier. Every failure path sets the
	 * result to null rather than throwing.
	 */
	private BetTicket buildBetModel(int gameId, String type, String numString) {
		BetTicket model = new BetTicket();
		// The outer catch covers lookup and parsing, so any exception, including a
		// NumberFormatException passed on by the match helpers, ends in a null ticket.
		try {
			// Map the bet type label to a play option id
			int optionID = -1;
			// The checks are ordered so that longer labels win over their substrings; optionID
			// stays -1 when no branch matches.
			if (LotteryUtils.isSpecialLotteryC(gameId)) {
				// The 胆拖 test comes first so that a label like "任选二胆拖" gets 38 rather than 19,
				// which the plain "任选二" test further down would give.
				if (type.contains("胆拖")) {
					if(type.contains("任选二"))
						optionID = 38;
					else if(type.contains("任选三"))
						optionID = 39;
					else if(type.contains("任选四"))
						optionID = 40;
					else if(type.contains("任选五"))
						optionID = 41;
					else if(type.contains("任选六"))
						optionID = 42;
					else if(type.contains("任选七"))
						optionID = 43;
					else if(type.contains("任选八"))
						optionID = 44;
					else if(type.contains("前二组选"))
						optionID = 45;
					else if(type.contains("前三组选"))
						optionID = 46;
				} else if (type.contains("组选")) {
					// "组选" is tested before the bare "前二" and "前三" tests, so "前二组选" maps to 17,
					// not 4.
					if(type.contains("前二"))
						optionID = 17;
					else if(type.contains("前三"))
						optionID = 18;
				} else if(type.contains("任选二"))
					optionID = 19;
				else if(type.contains("任选三"))
					optionID = 20;
				else if(type.contains("任选四"))
					optionID = 21;
				else if(type.contains("任选五"))
					optionID = 22;
				else if(type.contains("任选六"))
					optionID = 23;
				else if(type.contains("任选七"))
					optionID = 24;
				else if(type.contains("任选八"))
					optionID = 25;
				else if(type.contains("前一"))
					optionID = 5;
				else if(type.contains("前二"))
					optionID = 4;
				else if(type.contains("前三"))
					optionID = 29;
			} 
			else if (LotteryUtils.isTypeMatch10067(gameId)) {
				// As above, the 胆拖 labels are checked first because "三不同号胆拖" also contains "三不同号"
				// and would otherwise map to 50.
				if (type.contains("胆拖")) {
					if(type.contains("三不同号胆拖"))
						optionID = 55;
					else if(type.contains("二不同号胆拖"))
						optionID = 56;
				}else if (type.contains("和值"))
					optionID = 47;
				else if (type.contains("三同号通选"))
					optionID = 48;
				else if (type.contains("三同号单选"))
					optionID = 49;
				else if (type.contains("三不同号"))
					optionID = 50;
				else if (type.contains("三连号通选"))
					optionID = 51;
				else if (type.contains("二同号复选"))
					optionID = 52;
				else if (type.contains("二同号单选"))
					optionID = 53;
				else if (type.contains("二不同号"))
					optionID = 54;
			} else {
				// The remaining games are keyed by exact game id; several cases use equals, so
				// those labels must match in full, with no extra text.
				switch (gameId) {
				case 10024:
					if (type.equals("直选定位"))
						optionID = 1;
					else if (type.equals("组三复式"))
						optionID = 2;
					else if (type.equals("组六复式"))
						optionID = 3;
					else if (type.equals("组3胆拖"))
						optionID = 31;
					else if (type.equals("组6胆拖"))
						optionID = 32;
					break;
				case 10025:
					// Exact labels are tested before the contains checks for 通选, 和数, 1D and 2D, so
					// a label like "组3单式" is never caught by a looser test.
					if (type.equals("单选定位"))
						optionID = 1;
					else if (type.equals("组三复式"))
						optionID = 2;
					else if (type.equals("组六复式"))
						optionID = 3;
					else if (type.equals("组3胆拖"))
						optionID = 31;
					else if (type.equals("组6胆拖"))
						optionID = 32;
					else if (type.equals("组3单式") || type.equals("组三单式"))
						optionID = 57;
					else if (type.contains("通选"))
						optionID = 60;
					else if (type.contains("和数"))
						optionID = 61;
					else if (type.contains("1D"))
						optionID = 58;
					else if (type.contains("2D"))
						optionID = 59;
					break;
				case 10030:
					// Only one option is known for this game; any other label keeps -1.
					if (type.equals("单式") || type.equals("复式"))
						optionID = 1;
					break;
				case 10026:
					// This case, 10032 and 10033 share one mapping: single and multiple entries
					// both map to 0, and 胆拖 maps to 30.
					if (type.equals("单式") || type.equals("复式"))
						optionID = 0;
					else if (type.equals("胆拖"))
						optionID = 30;
					break;
				case 100240:
					if (type.equals("排列五单式") || type.equals("排列五复式"))
						optionID = 1;
					break;
				case 10032:
					if (type.equals("单式") || type.equals("复式"))
						optionID = 0;
					else if (type.equals("胆拖"))
						optionID = 30;
					break;
				case 10033:
					if (type.equals("单式") || type.equals("复式"))
						optionID = 0;
					else if (type.equals("胆拖"))
						optionID = 30;
					break;
				case 10061:
				// Both ids share one mapping; "五星通选" is tested before the 五星 single and multiple
				// labels so it keeps its own id, 12.
				case 10038:
					if (type.contains("大小单双"))
						optionID = 16;
					else if (type.contains("五星通选"))
						optionID = 12;
					else if (type.contains("五星单式") || type.contains("五星复式"))
						optionID = 11;
					else if (type.contains("三星复式") || type.contains("三星单式"))
						optionID = 10;
					else if (type.contains("三星组3"))
						optionID = 8;
					else if (type.contains("三星组6"))
						optionID = 9;
					else if (type.contains("二星直选"))
						optionID = 14;
					else if (type.contains("二星组选"))
						optionID = 15;
					else if (type.contains("一星"))
						optionID = 13;
					break;
				case 10066:
					// Each label here contains its own full play name, so the order only matters
					// for labels that hold two of these names.
					if (type.contains("选一数投"))
						optionID = 34;
					else if (type.contains("选一红投"))
						optionID = 35;
					else if (type.contains("选二连组"))
						optionID = 37;
					else if (type.contains("选二连直"))
						optionID = 36;
					else if (type.contains("选二任选"))
						optionID = 19;
					else if (type.contains("选三任选"))
						optionID = 20;
					else if (type.contains("选四任选"))
						optionID = 21;
					else if (type.contains("选五任选"))
						optionID = 22;
					break;
				case 10047:
					if (type.contains("顺一"))
						optionID = 75;
					else if (type.contains("顺二"))
						optionID = 76;
					else if (type.contains("顺三"))
						optionID = 77;
					else if (type.contains("围二"))
						optionID = 72;
					else if (type.contains("围三"))
						optionID = 73;
					else if (type.contains("围四"))
						optionID = 74;
					else if (type.contains("任选一"))
						optionID = 62;
					else if (type.contains("任选二"))
						optionID = 63;
					else if (type.contains("任选三"))
						optionID = 64;
					else if (type.contains("任选四"))
						optionID = 65;
					else if (type.contains("任选五"))
						optionID = 66;
					else if (type.contains("任选六"))
						optionID = 67;
					else if (type.contains("任选七"))
						optionID = 68;
					else if (type.contains("任选八"))
						optionID = 69;
					else if (type.contains("任选九"))
						optionID = 70;
					else if (type.contains("任选十"))
						optionID = 71;
					break;
				default:
					break;
				}
			}
			// Ids are stored before the lookups, so a failure below still leaves them set on the
			// model, even though the model is then discarded.
			model.setIds(gameId, optionID);

			// A null from findGame or findChildByOptionId makes the next call throw; the outer
			// catch turns that into a null ticket.
			BetSelection type1 = LotteryHall.getInstance(CaipiaoApplication.getInstance().getApplicationContext()).findGame(gameId);
			BetSelector method = type1.findChildByOptionId(optionID);
			// The ticket name comes from the play's own label, not from the stored type text.
			model.setName(method.getLabel());

			// Convert the number text into one list of selection flags per row
			List<List<Boolean>> buildedSelections = null;
			// These games draw from 1 to 11 for every row; the option id or a "#" in the text
			// decides how many rows are built.
			if (LotteryUtils.isSpecialLotteryC(gameId)) {
				buildedSelections = new ArrayList<List<Boolean>>();

				String[] digitString = null;
				String[] afterString = null;
				// A "#" means two rows: the two LotteryUtils helpers split the text into the parts
				// before and after it, and each part becomes a row over 1..11.
				if (numString.contains("#")) {
					digitString = LotteryUtils.splitBetsString(numString);
					afterString = LotteryUtils.splitAfterHash(numString);
					buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), digitString));
					buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), afterString));
				} else if (optionID == 5) {
					// Option 5 holds one comma-separated row.
					digitString = numString.split(",");
					buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), digitString));
				} else if (optionID == 4) {
					// Option 4 takes one row per position, split by "-" with spaces inside a part.
					// For example, "01 02-03" gives flags for 1 and 2 in the first row and for 3
					// in the second. Any other part count leaves the list empty, so the ticket is
					// dropped.
					String[] bet = numString.split("-");
					if (bet.length == 2) {
						digitString = bet[0].split(" ");
						afterString = bet[1].split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), digitString));
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), afterString));
					}
				} else if(optionID == 29){
					// Option 29 works the same way as option 4 but needs exactly three "-" parts,
					// one for each position.
					String[] bet = numString.split("-");
					if(bet.length == 3){
						digitString = bet[0].split(" ");
						afterString = bet[1].split(" ");
						String[] afterafterString = bet[2].split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), digitString));
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), afterString));
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), afterafterString));
					}
				}else {
					// This split accepts both "01,02,03" and "01 02 03": if the comma split yields
					// a single piece, the text is split again on spaces.
					digitString = numString.split(",");
					if (digitString.length == 1)
						digitString = numString.split(" ");
					buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 11), digitString));
				}
			} else if (LotteryUtils.isTypeMatch10067(gameId))
				buildedSelections = buildMultiSelectionLists(optionID, numString);
			else
				switch (gameId) {
				case 10024:
					buildedSelections = new ArrayList<List<Boolean>>();
					// Option 1 gives three digit rows; options 2 and 3 read each character as one
					// digit of a single row over 0..9.
					if (optionID == 1)
						buildedSelections = buildDigitLists(3, numString);
					else if (optionID == 2 || optionID == 3)
						buildedSelections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), numString.toCharArray()));
					else if (optionID == 31 || optionID == 32) {
						// For "胆码:1 拖码:23" the first call cuts index 3 to 4 and returns "1", and
						// the second returns "23" to the end of the text, giving two rows.
						buildedSelections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), substringBetween(numString, "胆码:", " 拖码").toCharArray()));
						buildedSelections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), substringBetween(numString, "拖码:", null).toCharArray()));
					}
					break;
				case 10025:
					// Parsing for this game is done by buildSelectionLists, keyed by the option id
					// found above.
					buildedSelections = buildSelectionLists(optionID, numString);
					break;
				case 10030:
					buildedSelections = new ArrayList<List<Boolean>>();
					// Only option 1 is parsed, as seven digit rows; any other option leaves the
					// list empty, so the record is dropped.
					if (optionID == 1)
						buildedSelections = buildDigitLists(7, numString);
					break;
				case 10026:
					buildedSelections = new ArrayList<List<Boolean>>();
					// Option 0 gives two rows: the first over 1..35 and the second over 1..12.
					if (optionID == 0) {
						String[] redString = LotteryUtils.splitBetsString(numString);
						String[] blueString = LotteryUtils.splitAfterHash(numString);
						List<Boolean> selection = matchStringSelection(LotteryUtils.buildNumberRange(1, 35), redString);
						buildedSelections.add(selection);
						List<Boolean> selection2 = matchStringSelection(LotteryUtils.buildNumberRange(1, 12), blueString);
						buildedSelections.add(selection2);
					} else if (optionID == 30) {
						// The text must hold four "#" parts. The rows are added in the order 0, 2,
						// 1, 3, and this order must match the button groups from
						// type1.getMultiples(), because the ticking loop pairs rows and groups by
						// index.
						String[] dantuo = numString.split("#");
						if (dantuo.length == 4) {
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 35), dantuo[0].split(" ")));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 12), dantuo[2].split(" ")));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 35), dantuo[1].split(" ")));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 12), dantuo[3].split(" ")));
						}
					}
					break;
				case 100240:
					buildedSelections = new ArrayList<List<Boolean>>();
					// Only option 1 is parsed, as five digit rows over 0..9.
					if (optionID == 1)
						buildedSelections = buildDigitLists(5, numString);
					break;
				case 10032:
					buildedSelections = new ArrayList<List<Boolean>>();
					// Option 0 uses the same two-row layout as game 10026, but with ranges 1..33
					// and 1..16.
					if (optionID == 0) {
						String[] redString = LotteryUtils.splitBetsString(numString);
						String[] blueString = LotteryUtils.splitAfterHash(numString);
						List<Boolean> selection = matchStringSelection(LotteryUtils.buildNumberRange(1, 33), redString);
						buildedSelections.add(selection);
						List<Boolean> selection2 = matchStringSelection(LotteryUtils.buildNumberRange(1, 16), blueString);
						buildedSelections.add(selection2);
					} else if (optionID == 30) {
						// Three segments are cut by their markers, and each becomes a row: 胆码 and
						// 拖码 over 1..33, and 蓝球 over 1..16.
						String dantuo = substringBetween(numString, "胆码:", "拖码");
						String dantuo1 = substringBetween(numString, "拖码:", " 蓝球");
						String dantuo2 = substringBetween(numString, "蓝球:", null);
						String[] sub1 = LotteryUtils.splitBetsString(dantuo);
						String[] sub2 = LotteryUtils.splitBetsString(dantuo1);
						String[] sub3 = LotteryUtils.splitBetsString(dantuo2);

						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 33), sub1));
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 33), sub2));
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 16), sub3));
					}
					break;
				case 10033:
					buildedSelections = new ArrayList<List<Boolean>>();
					if (optionID == 0) {
						// Option 0 takes a single space-separated row over 1..30.
						String[] ballString = numString.split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 30), ballString));
					} else if (optionID == 30) {
						// The 胆码 and 拖码 segments become two rows over 1..30, cut the same way as
						// for game 10024.
						String dantuo = substringBetween(numString, "胆码:", " 拖码:");
						String dantuo1 = substringBetween(numString, "拖码:", null);
						String[] sub1 = LotteryUtils.splitBetsString(dantuo);
						String[] sub2 = LotteryUtils.splitBetsString(dantuo1);
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 30), sub1));
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 30), sub2));
					}
					break;
				case 10061:
				case 10038:
					buildedSelections = new ArrayList<List<Boolean>>();
					String[] ballsString;
					switch (optionID) {
					case 8:
					case 9:
						// Options 8 and 9 read every character as a digit of one row over 0..9.
						buildedSelections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), numString.toCharArray()));
						break;
					case 10:
						// Option 10 uses three positions, options 11 and 12 five, and option 14
						// two, all through buildDigitLists.
						buildedSelections = buildDigitLists(3, numString);
						break;
					case 12:
					case 11:
						buildedSelections = buildDigitLists(5, numString);
						break;
					case 13:
						buildedSelections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), numString.toCharArray()));
						break;
					case 14:
						buildedSelections = buildDigitLists(2, numString);
						break;
					case 15:
						buildedSelections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), numString.toCharArray()));
						break;
					case 16:
						// big / small / odd / even are mapped to indices 0..3
						List<String> hexagon = new ArrayList<String>();
						hexagon.add("大");
						hexagon.add("小");
						hexagon.add("单");
						hexagon.add("双");
						if (numString.length() == 2) {
							String substring1 = numString.substring(0, 1);
							String substring2 = numString.substring(1, 2);
							ballsString = new String[1];
							ballsString[0] = hexagon.indexOf(substring1) + "";
							String[] ballsString2 = new String[1];
							ballsString2[0] = hexagon.indexOf(substring2) + "";
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(0, 3), ballsString));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(0, 3), ballsString2));
						}
						break;
					default:
						break;
					}
					break;
				case 10047: {
					buildedSelections = new ArrayList<List<Boolean>>();
					String[] ballString;
					// Every row for this game covers 1..23. Options 75 to 77 use one to three "-"
					// separated positions, and 72 to 74 use one space-separated row.
					if (optionID == 75) {
						ballString = numString.split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), ballString));
					} else if (optionID == 76) {
						String[] bet = numString.split("-");
						if (bet.length == 2) {
							String[] digitString = bet[0].split(" ");
							String[] afterString = bet[1].split(" ");
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), digitString));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), afterString));
						}
					}
					else if (optionID == 77) {
						String[] bet = numString.split("-");
						if (bet.length == 3) {
							String[] digitString = bet[0].split(" ");
							String[] afterString = bet[1].split(" ");
							String[] afterafterString = bet[2].split(" ");
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), digitString));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), afterString));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), afterafterString));
						}
					} else if (optionID == 72 || optionID == 73 || optionID == 74) {
						String[] bet = numString.split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), bet));
					} else {
						// The remaining options, including 62 to 71, use the comma-then-space
						// fallback, so either separator works.
						ballString = numString.split(",");
						if (ballString.length == 1)
							ballString = numString.split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 23), ballString));
					}
					break;
				}
				case 10066:
					buildedSelections = new ArrayList<List<Boolean>>();
					String[] ballString;
					switch (optionID) {
					// Option 34 covers 1..18 and option 35 only 19..20. Options 36 and 37, and any
					// other option, cover 1..20.
					case 34:
						ballString = LotteryUtils.splitBetsString(numString);
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 18), ballString));
						break;
					case 35:
						ballString = LotteryUtils.splitBetsString(numString);
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(19, 20), ballString));
						break;
					case 36:
						// Like the positional plays above, this needs exactly two "-" parts or the
						// ticket is dropped.
						String[] bet = numString.split("-");
						if (bet.length == 2) {
							String[] digitString = bet[0].split(" ");
							String[] afterString = bet[1].split(" ");
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 20), digitString));
							buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 20), afterString));
						}
						break;
					case 37:
						ballString = numString.split(",");
						if (ballString.length == 1)
							ballString = numString.split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 20), ballString));
						break;
					default:
						ballString = numString.split(",");
						if (ballString.length == 1)
							ballString = numString.split(" ");
						buildedSelections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 20), ballString));
						break;
					}
					break;
				default:
					break;
				}

			// setModel makes the matched play the active one, so the calls below read from it.
			model.setSelections(buildedSelections);
			type1.setModel(method);

			// A null list, from an unhandled game id, or an empty list, from an unmatched option
			// or badly formed text, drops the ticket.
			if (model.getSelections() == null || model.getSelections().size() == 0) {
				model = null;
			} else {
				// Tick the parsed numbers on the generated buttons to compute the bet
				xuanhaoLayout.changeView(type1, true);
				type1.validate(xuanhaoLayout.getListOfTouzhuButtonList());
				List<List<View>> buttonLists = type1.getMultiples();
				List<List<Boolean>> usings = model.getSelections();
				try {
					// Flag (i, j) sets button (i, j). More rows or flags than buttons throws
					// IndexOutOfBoundsException, which the inner catch turns into a null ticket.
					for (int i = 0; i < usings.size(); ++i)
						for (int j = 0; j < usings.get(i).size(); ++j)
							buttonLists.get(i).get(j).setSelected(usings.get(i).get(j));
					// These values are read only after the buttons are ticked, so the text and
					// combination count reflect the parsed numbers.
					model.setPositions(method.getMultiples());
					model.setNumber(type1.buildSelectionText());
					model.setMultiplier(method.countCombinations());
				} catch (Exception e) {
					e.printStackTrace();
					model = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}
		return model;
	}
	// Returns the text between open and close, or the whole string when it cannot be cut
	private static String substringBetween(String str, String open, String close) {
		int start = 0;
		int stop = str.length();
		if (!TextUtils.isEmpty(open))
			start = str.indexOf(open);
		if (!TextUtils.isEmpty(close))
			stop = str.indexOf(close);
		// The strict "<" means a cut that would be empty also falls back to the whole string.
		if (start >= 0 && start + open.length() < stop)
			return str.substring(start + open.length(), stop);
		else
			return str;
	}
	/**
	 * Builds exactly space rows over 0..9. With "-", each part is one position and each of its
	 * characters a digit: "1-23-4" with space 3 gives {1}, {2,3}, {4}. Parts beyond space are
	 * ignored. Without "-", the text must have exactly space characters, so "123" gives {1}, {2},
	 * {3}.
	 */
	private static List<List<Boolean>> buildDigitLists(int space, String numString) {
		List<List<Boolean>> selections = new ArrayList<List<Boolean>>();
		String[][] digitStrings = new String[space][];
		List<Boolean> digitMatch = null;
		if (numString.contains("-")) {
			String[] digits = numString.split("-");
			for (int i = 0; i < digits.length; ++i) {
				if (i < digitStrings.length)
					digitStrings[i] = charsToStrings(digits[i].toCharArray());
			}
		} else {
			String[] digits = charsToStrings(numString.toCharArray());
			if (digits.length == space) {
				for (int i = 0; i < space; ++i) {
					String[] subString1 = { digits[i] };
					digitStrings[i] = subString1;
				}
			}
		}
		for (int i = 0; i < space; ++i) {
			digitMatch = matchStringSelection(LotteryUtils.buildNumberRange(0, 9), digitStrings[i]);
			selections.add(digitMatch);
		}
		return selections;
	}
	/**
	 * Returns one flag per source entry, true when any character of targets has the same integer
	 * value. For example, source 0..9 with targets "37" sets flags 3 and 7.
	 */
	private static List<Boolean> matchCharSelection(List<String> source, char[] targets) {
		List<Boolean> selection = new ArrayList<Boolean>();
		for (int i = 0; i < source.size(); ++i) {
			try {
				Boolean findNum = false;
				for (int j = 0; j < targets.length; ++j) {
					String target = targets[j] + "";
					// An unparsable target throws before any match is found. That exception is
					// passed on, so the caller drops the whole ticket.
					if (Integer.valueOf(source.get(i))
							.equals(Integer.valueOf(target))) {
						findNum = true;
						break;
					}
				}
				selection.add(findNum);
			} catch (NumberFormatException e) {
				// The NumberFormatException is rethrown on purpose so the whole ticket is dropped
				// rather than a row being silently shortened.
				throw e;
			} catch (Exception e) {
				// Any other exception is logged and no flag is added for that index, so the row
				// comes out shorter than source.
				e.printStackTrace();
			}
		}
		return selection;
	}
	/**
	 * Works like matchCharSelection, but each target is a whole string, so numbers with more than
	 * one digit such as "11" can be matched.
	 */
	private static List<Boolean> matchStringSelection(List<String> source,
			String[] targets) {
		List<Boolean> selection = new ArrayList<Boolean>();
		for (int i = 0; i < source.size(); ++i) {
			try {
				Boolean findNum = false;
				for (int j = 0; j < targets.length; ++j) {
					// Values are compared as integers, so '05' in the text matches 5 in the range.
					// The same rule as matchCharSelection applies: an unparsable target is passed
					// on, so the caller drops the whole ticket.
					if (Integer.valueOf(source.get(i)).equals(
							Integer.valueOf(targets[j]))) {
						findNum = true;
						break;
					}
				}
				selection.add(findNum);
			} catch (NumberFormatException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return selection;
	}
	/**
	 * Gives one single-character string per char, so a digit text can be treated like a list of
	 * number tokens.
	 */
	private static String[] charsToStrings(char[] chars) {
		String[] strings = new String[chars.length];
		for (int i = 0; i < strings.length; ++i)
			strings[i] = chars[i] + "";
		return strings;
	}
	/**
	 * Parses number text for game 10025, keyed by the option ids from buildBetModel's mapping; an
	 * unknown id returns an empty list, so the ticket is dropped.
	 */
	private static List<List<Boolean>> buildSelectionLists(int optionID, String numString) {
		List<List<Boolean>> selections = new ArrayList<List<Boolean>>();
		if (optionID == 1 || optionID == 60) {
			selections = buildDigitLists(3, numString);
		} else if (optionID == 2 || optionID == 3) {
			selections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), numString.toCharArray()));
		} else if (optionID == 31 || optionID == 32) {
			// The close marker here is " 拖码:", with a colon, unlike the " 拖码" used for game 10024;
			// both cut "胆码:1 拖码:23" to "1".
			String dantuo = substringBetween(numString, "胆码:", " 拖码:");
			String dantuo1 = substringBetween(numString, "拖码:", null);
			selections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), dantuo.toCharArray()));
			selections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), dantuo1.toCharArray()));
		} else if (optionID == 57) {
			// first and last digit of a three-digit entry
			char[] hezhis = numString.toCharArray();
			// Only a three-character text is used. For example, "113" gives a first row with 1 set
			// and a second row with 3 set; the middle character is ignored.
			if (hezhis.length == 3) {
				selections.add(matchStringSelection(LotteryUtils.buildNumberRange(0, 9), new String[] { hezhis[0] + "" }));
				selections.add(matchStringSelection(LotteryUtils.buildNumberRange(0, 9), new String[] { hezhis[2] + "" }));
			}
		} else if (optionID == 61) {
			String[] hezhis = numString.split(",");
			if (hezhis.length == 1)
				hezhis = numString.split(" ");
			// Sum values can have two digits, so whole tokens are matched against 0..27, with the
			// comma-then-space split.
			selections.add(matchStringSelection(LotteryUtils.buildNumberRange(0, 27), hezhis));
		} else if(optionID == 58 || optionID == 59){
			// Each comma-separated part is one position row. For example, "1,-,23" gives three
			// rows, the middle one with no flag set.
			String[] xuyuanStrs = numString.split(",");
			// a "-" position gets an all-unselected row
			List<Boolean> selection3 = new ArrayList<Boolean>();
			for(int i=0; i<=9;i++)
				selection3.add(false);
			// Every "-" row is the same selection3 list object, not a copy.
			for(String xuyuanStr: xuyuanStrs){
				if(!xuyuanStr.equals("-"))
					selections.add(matchCharSelection(LotteryUtils.buildNumberRange(0, 9), xuyuanStr.toCharArray()));
				else
					selections.add(selection3);
			}
		}
		return selections;
	}
	/**
	 * Parses number text for the games LotteryUtils.isTypeMatch10067 accepts; each option id maps
	 * to one or two rows over a fixed range.
	 */
	private static List<List<Boolean>> buildMultiSelectionLists(int optionID, String numString) {
		List<List<Boolean>> selections = new ArrayList<List<Boolean>>();
		// Option 47 matches sums against 4..17.
		if (optionID == 47) {
			String[] balls = LotteryUtils.splitBetsString(numString);
			selections.add(matchStringSelection(LotteryUtils.buildNumberRange(4, 17), balls));
		} else if (optionID == 49) {
			// Dividing by 111 turns a triple into its digit, so "222" becomes "2". A token that
			// cannot be parsed is kept as it is, and matchStringSelection then throws, dropping
			// the ticket.
			String[] balls = LotteryUtils.splitBetsString(numString);
			int ball = 0;
			// triples such as 111 are reduced to their digit
			for (int i = 0; i < balls.length; ++i) {
				try {
					ball = Integer.valueOf(balls[i]);
					balls[i] = ball / 111 + "";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), balls));
		} else if (optionID == 48) {
			// Options 48 and 51 ignore the number text and give a single row with its one flag
			// set.
			List<Boolean> selection = new ArrayList<Boolean>();
			selection.add(true);
			selections.add(selection);
		} else if (optionID == 50) {
			// If splitting finds only one token, such as "123", each character is read as its own
			// number, giving 1, 2 and 3.
			String[] balls = LotteryUtils.splitBetsString(numString);
			if (balls.length == 1) {
				String single = balls[0];
				balls = new String[single.length()];
				for (int i = 0; i < balls.length; ++i)
					balls[i] = String.valueOf(single.charAt(i));
			}
			selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6),
					balls));
		} else if (optionID == 51) {
			List<Boolean> selection = new ArrayList<Boolean>();
			selection.add(true);
			selections.add(selection);
		} else if (optionID == 52) {
			// Dividing by 11 turns a pair into its digit, so "33" becomes "3".
			String[] balls = LotteryUtils.splitBetsString(numString);
			int ball = 0;
			// pairs such as 11 are reduced to their digit
			for (int i = 0; i < balls.length; ++i) {
				try {
					ball = Integer.valueOf(balls[i]);
					balls[i] = ball / 11 + "";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), balls));
		} else if (optionID == 53) {
			// With no "|", a three-character text such as "112" gives a same row with 1 set and a
			// different row with 2 set. With "|", the left side holds comma-separated pairs
			// reduced by 11 and the right side holds plain digits, as in "11,22|3".
			String[] sameString = numString.split("\\|");
			if (sameString.length == 1) {
				if (sameString[0].length() == 3) {
					String[] balls = new String[2];
					balls[0] = String.valueOf(sameString[0].charAt(0));
					balls[1] = String.valueOf(sameString[0].charAt(2));
					String[] same = { balls[0] };
					String[] diff = { balls[1] };
					selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), same));
					selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), diff));
				}
			} else {
				String[] balls = sameString[0].split(",");
				String[] similar = sameString[1].split(",");
				int ball = 0;
				for (int i = 0; i < balls.length; ++i) {
					try {
						ball = Integer.valueOf(balls[i]);
						balls[i] = ball / 11 + "";
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), balls));
				selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), similar));
			}
		} else if (optionID == 54) {
			// Either a comma list or a run of single digits, so "1,2,3" and "123" give the same
			// row.
			String[] balls = numString.split(",");
			if (balls.length == 1) {
				balls = new String[numString.length()];
				for (int i = 0; i < numString.length(); ++i)
					balls[i] = numString.charAt(i) + "";
			} else {
				balls = numString.split(",");
			}
			selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), balls));
		} else if (optionID == 55 || optionID == 56) {
			// The text must be exactly two "#" parts, each a comma list, giving two rows over
			// 1..6; otherwise the list stays empty and the ticket is dropped.
			String[] dantuo = numString.split("#");
			if (dantuo.length == 2) {
				String[] dan = dantuo[0].split(",");
				String[] tuo = dantuo[1].split(",");
				selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), dan));
				selections.add(matchStringSelection(LotteryUtils.buildNumberRange(1, 6), tuo));
			}
		}
		return selections;
	}
	
	/**
	 * Builds the tickets in record order, skipping each record whose build returned null, so the
	 * result can be shorter than numbers and its indices need not match. The layout is created
	 * here before any record is parsed, because buildBetModel ticks its buttons.
	 */
	public final List<BetTicket> buildBetModels(int lotteryID, List<BetNumber> numbers, Activity activity){
		xuanhaoLayout = new XuanhaoLinearLayout(activity, true);
		List<BetTicket> models = new ArrayList<BetTicket>();
		for(int i=0;i<numbers.size();i++)
		{
			BetTicket model = buildBetModel(lotteryID, numbers.get(i).getType(), numbers.get(i).getNumberText());
			if(model!=null)
				models.add(model);
		}
		return models;
	}
}
