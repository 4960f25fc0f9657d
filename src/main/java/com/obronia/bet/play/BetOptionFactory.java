/*
 * Turns an integer play type into a configured BetSelector, and maps a selector back to the string
 * key its tickets are filed under. createOption picks a concrete selector class for each known
 * play type and sets counts such as positions, picks or dan limits. It then attaches a label from
 * app resources or a literal, and finally stamps the play type on the selector. The create and
 * createSelector overloads forward to it, optionally adding tag, extra text and multiplier.
 * getSubId and buildId derive a numeric id from a base id and a bet count. getPlayKey combines the
 * selector's class, its counts, the lottery id and a single-or-multiple flag to choose the key.
 */
package com.obronia.bet.play;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;

public final class BetOptionFactory {

    /**
     * Returns a new selector for every input, never null: known play types get their own class and
     * settings, and anything else keeps the DirectSelectStrategy created first. Within each case,
     * counts are applied before the label, and the play type is set last, after the switch, for
     * every branch. Resource lookups and getPlayKey both go through the CaipiaoApplication
     * singleton, so the application instance must exist before these are called.
     */
    public static BetSelector createOption(int playType) {
        // Default for play types that match no case. For example, createOption(99) falls through
        // to default and comes back as this DirectSelectStrategy with play type 99 and no label
        // set by this method.
        BetSelector option = new DirectSelectStrategy();
        switch (playType) {
            // Case 0 builds a second DirectSelectStrategy, replacing the default one, and is the
            // only path that gives a DirectSelectStrategy a label.
            case 0:
                option = new DirectSelectStrategy();
                // Labelled cases from 0 through 33 take their text from string resources through
                // the application context, so the label follows the app's current resource
                // configuration.
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_normal);
                break;
            case 1:
                option = new MultiplePickStrategy();
                // MultiplePickStrategy serves cases 1, 11, 12 and 60 with no settings beyond the
                // label.
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_direct);
                break;
            case 2:
                // DirectSelector and GroupSelector get no counts set here. Only the label and the
                // play type stamped after the switch tell cases 2, 8 and 17, or 3, 9, 18 and 72 to
                // 74, apart.
                option = new DirectSelector();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_group3);
                break;
            case 3:
                option = new GroupSelector();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_group6);
                break;
            case 4:
                // Cases 4 and 5 share SimpleDistinctStrategy and differ only in position count, 2
                // versus 1. The cast that follows needs SimpleDistinctStrategy to be a
                // PositionSelectStrategy, or it throws ClassCastException at run time.
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(2);
                // The label embeds the same number passed to setPositionCount, so a count of 2
                // fills the position template with 2.
                option.label = formatPositionLabel(2);
                break;
            case 5:
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(1);
                option.label = formatPositionLabel(1);
                break;
            case 6:
                // MultiPositionStrategy also goes through the PositionSelectStrategy cast. Cases
                // 6, 7, 10, 13, 14, 16 and 28 use it with position counts 2, 1, 3, 1, 2, 2 and 4.
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(2);
                // formatCountLabel reads a different string resource than formatPositionLabel, so
                // cases 4 and 6, both with count 2, draw on different templates.
                option.label = formatCountLabel(2);
                break;
            case 7:
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(1);
                option.label = formatCountLabel(1);
                break;
            case 8:
                option = new DirectSelector();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_group);
                break;
            case 9:
                option = new GroupSelector();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star3_group6);
                break;
            case 10:
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(3);
                // Case 10 is the only three-position MultiPositionStrategy, and getPlayKey pairs
                // the number 10 with the threeStarDirect keys.
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star3_direct);
                break;
            case 11:
                option = new MultiplePickStrategy();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star5_direct);
                break;
            case 12:
                option = new MultiplePickStrategy();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star5_all);
                break;
            case 13:
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(1);
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star1);
                break;
            case 14:
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(2);
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star2_direct);
                break;
            case 15:
                // MinTwoOption counts bets as pairs drawn from one row, C(n,2), so case 15 needs
                // no count setting.
                option = new MinTwoOption();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_star2_group);
                break;
            case 16:
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(2);
                // Case 16 builds the same two-position MultiPositionStrategy as case 14; only the
                // label and play type differ.
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_big_small);
                break;
            case 17:
                option = new DirectSelector();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_pick2_group);
                break;
            case 18:
                option = new GroupSelector();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_pick3_group);
                break;
            case 19:
                {
                    // GroupSelectStrategy cases set a pick count and an extra pick count and leave
                    // the label untouched here. Cases 19 to 25 use pick counts 2 to 8, and cases
                    // 62 to 71 repeat the pattern for 1 to 10. The extra count equals the pick
                    // count up to 5 and stays 5 above it; for example, case 24 sets pick 7 with
                    // extra 5.
                    option = new GroupSelectStrategy();
                    // The local variable spares a cast on each setter call. The braces around each
                    // case let every case declare its own groupOption without a name clash in the
                    // shared switch scope.
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(2);
                    groupOption.setExtraPickCount(2);
                    break;
                }
            case 20:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(3);
                    groupOption.setExtraPickCount(3);
                    break;
                }
            case 21:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(4);
                    groupOption.setExtraPickCount(4);
                    break;
                }
            case 22:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(5);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 23:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    // From pick count 6 on, the extra count stays at 5 instead of following the
                    // pick count.
                    groupOption.setPickCount(6);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 24:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(7);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 25:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(8);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 26:
                // Cases 26 and 27 set a pick count of 1 or 2 and pass the same number, boxed, to
                // String.format, so their labels differ only in that digit. These read the
                // template through getResources() on the application instance rather than through
                // the application context.
                option = new CombinationStrategy();
                ((CombinationStrategy) option).setPickCount(1);
                option.label = String.format(CaipiaoApplication.getInstance().getResources().getString(R.string.bet_label_any_n), Integer.valueOf(1));
                break;
            case 27:
                option = new CombinationStrategy();
                ((CombinationStrategy) option).setPickCount(2);
                option.label = String.format(CaipiaoApplication.getInstance().getResources().getString(R.string.bet_label_any_n), Integer.valueOf(2));
                break;
            case 28:
                option = new MultiPositionStrategy();
                ((PositionSelectStrategy) option).setPositionCount(4);
                // Case 28 is the widest position selector here, with four positions.
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_pick);
                break;
            case 29:
                // Case 29 extends the SimpleDistinctStrategy series of cases 4 and 5 to three
                // positions. Cases 36 and 75 to 77 reuse the class with 2, 1, 2 and 3 positions.
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(3);
                option.label = formatPositionLabel(3);
                break;
            case 30:
                // Case 30 is the only DanTuoBet here built without setCountLimit or resetPlayType
                // calls. In getPlayKey, a DanTuoBet whose base count is not 38 to 46 gets the
                // fallback key draw.
                option = new DanTuoBet();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_dantuo);
                break;
            case 31:
                // DanOnlyBet uses mode 0 with limit 2 here, and mode 1 with limit 3 in case 32.
                // resetPlayType is called only after both values are set. getPlayKey reads the
                // mode back, mapping 0 to group3Draw and anything else to group6Draw.
                option = new DanOnlyBet();
                ((DanOnlyBet) option).setMode(0);
                ((DanOnlyBet) option).setCountLimit(2);
                ((DanOnlyBet) option).resetPlayType();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_group3_dantuo);
                break;
            case 32:
                option = new DanOnlyBet();
                ((DanOnlyBet) option).setMode(1);
                ((DanOnlyBet) option).setCountLimit(3);
                ((DanOnlyBet) option).resetPlayType();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_group6_dantuo);
                break;
            case 33:
                // RandomPickOption gets its number pool from createNumberList(1, 12), a pick size
                // of 2 and a selection cap of 8. All three must be set before it handles clicks or
                // builds tickets, since its fields start as null, 0 and 0.
                option = new RandomPickOption();
                ((RandomPickOption) option).setNumbers(LotteryUtils.createNumberList(1, 12));
                ((RandomPickOption) option).setPickTwo();
                ((RandomPickOption) option).setMaxSelect();
                option.label = CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_label_sum);
                break;
            case 34:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(1);
                    groupOption.setExtraPickCount(1);
                    // Cases 34 to 61 and 72 to 210 set labels as literal strings instead of
                    // resource lookups. Cases 34 and 35 build identical single-pick
                    // GroupSelectStrategy objects that differ only in label and play type.
                    groupOption.label = "\u90091\u6570\u6295";
                    break;
                }
            case 35:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(1);
                    groupOption.setExtraPickCount(1);
                    groupOption.label = "\u90091\u7ea2\u6295";
                    break;
                }
            case 36:
                // Case 36 is a two-position SimpleDistinctStrategy like case 4, but with a literal
                // label.
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(2);
                option.label = "\u90092\u8fde\u76f4";
                break;
            case 37:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(2);
                    groupOption.setExtraPickCount(2);
                    groupOption.label = "\u90092\u8fde\u7ec4";
                    break;
                }
            case 38:
                // Cases 38 to 46 are DanTuoBet with count limits 2 to 8, then 2 and 3 again for 45
                // and 46. getPlayKey's base-count switch uses the same numbers 38 to 46 to pick
                // twoDraw through threeGroupDraw.
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(2);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb2\u80c6\u62d6";
                break;
            case 39:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(3);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb3\u80c6\u62d6";
                break;
            case 40:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(4);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb4\u80c6\u62d6";
                break;
            case 41:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(5);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb5\u80c6\u62d6";
                break;
            case 42:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(6);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb6\u80c6\u62d6";
                break;
            case 43:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(7);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb7\u80c6\u62d6";
                break;
            case 44:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(8);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u4efb8\u80c6\u62d6";
                break;
            case 45:
                // Case 45 repeats case 38's limit of 2 and case 46 repeats case 39's limit of 3;
                // only label and play type set them apart.
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(2);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u524d2\u7ec4\u9009\u80c6\u62d6";
                break;
            case 46:
                option = new DanTuoBet();
                ((DanTuoBet) option).setCountLimit(3);
                ((DanTuoBet) option).resetPlayType();
                option.label = "\u524d3\u7ec4\u9009\u80c6\u62d6";
                break;
            case 47:
                // TuoBet serves cases 47 and 61 with only a label.
                option = new TuoBet();
                option.label = "\u548c\u503c";
                break;
            case 48:
                // Cases 48 to 57 each use their own play class with no setup beyond the label.
                option = new FixedSixPlay();
                option.label = "\u4e09\u540c\u53f7\u901a\u9009";
                break;
            case 49:
                option = new TripleSameDigitPlay();
                option.label = "\u4e09\u540c\u53f7\u5355\u9009";
                break;
            case 50:
                option = new ThreeOfSixPlay();
                option.label = "\u4e09\u4e0d\u540c\u53f7";
                break;
            case 51:
                option = new FixedComboPlay();
                option.label = "\u4e09\u8fde\u53f7\u901a\u9009";
                break;
            case 52:
                option = new SameDigitPlay();
                option.label = "\u4e8c\u540c\u53f7\u590d\u9009";
                break;
            case 53:
                option = new TwoRowDistinctPlay();
                option.label = "\u4e8c\u540c\u53f7\u5355\u9009";
                break;
            case 54:
                option = new TwoOfSixPlay();
                option.label = "\u4e8c\u4e0d\u540c\u53f7";
                break;
            case 55:
                option = new TwoRowMaxTwoPlay();
                option.label = "\u4e09\u4e0d\u540c\u53f7\u80c6\u62d6";
                break;
            case 56:
                option = new TwoRowDanPlay();
                option.label = "\u4e8c\u4e0d\u540c\u53f7\u80c6\u62d6";
                break;
            case 57:
                option = new PairSelector();
                option.label = "\u7ec4\u4e09\u5355\u5f0f";
                break;
            case 58:
                // Cases 58 and 59 reuse CombinationStrategy with pick counts 1 and 2, like cases
                // 26 and 27, but with fixed short labels.
                option = new CombinationStrategy();
                ((CombinationStrategy) option).setPickCount(1);
                option.label = "1D";
                break;
            case 59:
                option = new CombinationStrategy();
                ((CombinationStrategy) option).setPickCount(2);
                option.label = "2D";
                break;
            case 60:
                option = new MultiplePickStrategy();
                option.label = "\u901a\u9009";
                break;
            case 61:
                option = new TuoBet();
                option.label = "\u548c\u6570";
                break;
            case 62:
                {
                    // Cases 62 to 71 set no label, and getPlayKey gives them renOne through renTen
                    // keys with Single and Poly forms.
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(1);
                    groupOption.setExtraPickCount(1);
                    break;
                }
            case 63:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(2);
                    groupOption.setExtraPickCount(2);
                    break;
                }
            case 64:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(3);
                    groupOption.setExtraPickCount(3);
                    break;
                }
            case 65:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(4);
                    groupOption.setExtraPickCount(4);
                    break;
                }
            case 66:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(5);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 67:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(6);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 68:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(7);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 69:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(8);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 70:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(9);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 71:
                {
                    option = new GroupSelectStrategy();
                    GroupSelectStrategy groupOption = (GroupSelectStrategy) option;
                    groupOption.setPickCount(10);
                    groupOption.setExtraPickCount(5);
                    break;
                }
            case 72:
                // Cases 72 to 74 are plain GroupSelector objects, like cases 3, 9 and 18, told
                // apart by label and play type.
                option = new GroupSelector();
                option.label = "\u56f4\u4e8c";
                break;
            case 73:
                option = new GroupSelector();
                option.label = "\u56f4\u4e09";
                break;
            case 74:
                option = new GroupSelector();
                option.label = "\u56f4\u56db";
                break;
            case 75:
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(1);
                option.label = "\u987a\u4e00";
                break;
            case 76:
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(2);
                option.label = "\u987a\u4e8c";
                break;
            case 77:
                option = new SimpleDistinctStrategy();
                ((PositionSelectStrategy) option).setPositionCount(3);
                option.label = "\u987a\u4e09";
                break;
            case 200:
                // Play types 200 and 201 both map to EmptyStrategy and differ only in label; 210
                // uses ComboTextSummary. None of 200, 201 or 210 appears among getPlayKey's case
                // values.
                option = new EmptyStrategy();
                option.label = "\u80dc\u5e73\u8d1f";
                break;
            case 201:
                option = new EmptyStrategy();
                option.label = "\u8ba9\u7403\u80dc\u5e73\u8d1f";
                break;
            case 210:
                option = new ComboTextSummary();
                option.label = "\u684c\u9762\u73a9\u6cd5";
                break;
            default:
                // No selector is built here, so the DirectSelectStrategy from the top is returned.
                break;
        }
        // Runs for every branch, including default, so each returned selector carries the exact
        // number it was requested with.
        option.setPlayType(playType);
        return option;
    }

    /**
     * Builds the selector through createOption, then sets the tag from str, the extra text from
     * str2 and the multiplier from i2, in that order; i is the play type.
     */
    public static BetSelector createOptionWithText(int i, String str, String str2, int i2) {
        BetSelector createOption = createOption(i);
        createOption.setTag(str);
        createOption.setExtra(str2);
        createOption.setMultiplier(i2);
        return createOption;
    }

    /**
     * Single-argument alias of createOption.
     */
    public static BetSelector create(int playType) {
        return createOption(playType);
    }

    /**
     * Both four-argument forms, this one and createSelector, forward unchanged to
     * createOptionWithText, so either name gives the same result.
     */
    public static BetSelector create(int playType, String tag, String extra, int multiplier) {
        return createOptionWithText(playType, tag, extra, multiplier);
    }

    public static BetSelector createSelector(int playType, String tag, String extra, int multiplier) {
        return createOptionWithText(playType, tag, extra, multiplier);
    }

    /**
     * The id a ticket of this play type is sent under is built from the play type: base id =
     * play type, and the sub id appends 1 for a single bet or 2 for a multiple one, so play 20
     * gives 201 (single) or 202 (multiple).
     */
    public static int getBaseId(int playType) {
        return playType;
    }

    /**
     * Alias of getBaseId, so it returns the play type unchanged.
     */
    public static int ofType(int playType) {
        return getBaseId(playType);
    }

    /**
     * Bet counts of 0 or less also count as single, since only a betCount above 1 appends 2:
     * getSubId(7, 0) is 71 and getSubId(7, 3) is 72. The arithmetic is int, so a baseId above
     * 214748364 overflows.
     */
    public static int getSubId(int baseId, int betCount) {
        return baseId * 10 + (betCount > 1 ? 2 : 1);
    }

    /**
     * String form of getSubId; for example, buildId(7, 3) returns "72".
     */
    public static String buildId(int baseId, int betCount) {
        return String.valueOf(getSubId(baseId, betCount));
    }

    /**
     * Chooses the key in tiers: DanTuoBet types first, then a base count of 33, then the lottery
     * id, and finally the selected count. The flag i selects the Single variant when it is exactly
     * 1 and the Poly variant for any other value, though many keys ignore it. Returns null when
     * the selected-count switch has no matching case.
     */
    public static String getPlayKey(BetSelector betSelector, int i) {
        // Starts from the app's current lottery and is replaced by the selector's own model's
        // lottery when a model is attached. A selector bound to a model is therefore keyed by that
        // lottery even if another lottery is current.
        int lotteryId = CaipiaoApplication.getInstance().getCurrentLottery().getLotteryId();
        if (betSelector.getModel() != null) {
            lotteryId = betSelector.getModel().getLotteryId();
        }
        String key;
        // Checked before the base count and the lottery id, so every DanTuoBet, whatever the
        // lottery, gets a key ending in draw or Draw.
        if (betSelector instanceof DanTuoBet) {
            // A DanOnlyBet is reached here only if it is also a DanTuoBet, and its mode alone
            // decides the key.
            if (betSelector instanceof DanOnlyBet) {
                key = ((DanOnlyBet) betSelector).getMode() == 0 ? "group3Draw" : "group6Draw";
            } else {
                // Uses the same numbers as createOption's cases 38 to 46; for example, a base
                // count of 41 gives fiveDraw.
                switch (betSelector.getBaseCount()) {
                    case 38:
                        key = "twoDraw";
                        break;
                    case 39:
                        key = "threeDraw";
                        break;
                    case 40:
                        key = "fourDraw";
                        break;
                    case 41:
                        key = "fiveDraw";
                        break;
                    case 42:
                        key = "sixDraw";
                        break;
                    case 43:
                        key = "sevenDraw";
                        break;
                    case 44:
                        key = "eightDraw";
                        break;
                    case 45:
                        key = "twoGroupDraw";
                        break;
                    case 46:
                        key = "threeGroupDraw";
                        break;
                    default:
                        // Base counts outside 38 to 46, including any from case 30's DanTuoBet,
                        // share this key.
                        key = "draw";
                        break;
                }
            }
        } else if (betSelector.getBaseCount() == 33) {
            // Base count 33 is tested before the lottery id, so it yields sxPoly for any lottery
            // and any i.
            key = "sxPoly";
        } else {
            // Lottery ids 10026, 10027 and 10030 decide by i alone and never look at the
            // selector's class or counts.
            switch (lotteryId) {
                case 10026:
                    // For example, lottery 10026 with i equal to 1 gives lottoSingle, and with i
                    // equal to 2 gives lottoPoly.
                    key = i == 1 ? "lottoSingle" : "lottoPoly";
                    break;
                case 10027:
                case 10030:
                    key = i == 1 ? "single" : "poly";
                    break;
                default:
                    // Outside those lotteries, a DirectSelectStrategy also gets plain single or
                    // poly. This break leaves the lottery switch and skips the selected-count
                    // switch below.
                    if (betSelector instanceof DirectSelectStrategy) {
                        key = i == 1 ? "single" : "poly";
                        break;
                    }
                    // The remaining keys come from getSelectedCount(), whose case values are the
                    // same numbers as createOption's play types. For example, 14 gives
                    // twoStarDirectSingle when i is 1 and twoStarDirectPoly when i is 3.
                    switch (betSelector.getSelectedCount()) {
                        case 1:
                            // Count 1 also depends on the lottery: id 100240 gets pl5Single or
                            // pl5Poly by i, and every other id gets direct.
                            key = lotteryId == 100240 ? i == 1 ? "pl5Single" : "pl5Poly" : "direct";
                            break;
                        case 2:
                            key = "group3Poly";
                            break;
                        case 3:
                            key = "group6Poly";
                            break;
                        case 4:
                            key = "twoDirect";
                            break;
                        case 5:
                            key = i == 1 ? "oneSingle" : "onePoly";
                            break;
                        case 8:
                            key = "threeStarGroup3Poly";
                            break;
                        case 9:
                            key = "threeStarGroup6Poly";
                            break;
                        case 10:
                            // Counts 10, 11, 12, 14, 15 and 28 take a Single or Poly form by i,
                            // while neighbouring counts such as 8, 9, 13 and 16 ignore it.
                            key = i == 1 ? "threeStarDirectSingle" : "threeStarDirectPoly";
                            break;
                        case 11:
                            key = i == 1 ? "fiveStarSingle" : "fiveStarPoly";
                            break;
                        case 12:
                            key = i == 1 ? "fiveStarAllSingle" : "fiveStarAllPoly";
                            break;
                        case 13:
                            key = "oneStar";
                            break;
                        case 14:
                            key = i == 1 ? "twoStarDirectSingle" : "twoStarDirectPoly";
                            break;
                        case 15:
                            key = i == 1 ? "twoStarGroupSingle" : "twoStarGroupPoly";
                            break;
                        case 16:
                            key = "dxds";
                            break;
                        case 17:
                            key = i == 1 ? "twoGroupSingle" : "twoGroupPoly";
                            break;
                        case 18:
                            key = i == 1 ? "threeGroupSingle" : "threeGroupPoly";
                            break;
                        case 19:
                            key = i == 1 ? "twoSingle" : "twoPoly";
                            break;
                        case 20:
                            key = i == 1 ? "threeSingle" : "threePoly";
                            break;
                        case 21:
                            key = i == 1 ? "fourSingle" : "fourPoly";
                            break;
                        case 22:
                            key = i == 1 ? "fiveSingle" : "fivePoly";
                            break;
                        case 23:
                            key = i == 1 ? "sixSingle" : "sixPoly";
                            break;
                        case 24:
                            key = i == 1 ? "sevenSingle" : "sevenPoly";
                            break;
                        case 25:
                            key = i == 1 ? "eightSingle" : "eightPoly";
                            break;
                        case 26:
                            key = "renOne";
                            break;
                        case 27:
                            key = "renTwo";
                            break;
                        case 28:
                            key = i == 1 ? "fourStarSingle" : "fourStarPoly";
                            break;
                        case 29:
                            key = "threeDirect";
                            break;
                        // In cases 34 to 37, only 35 has no Poly form and ignores i.
                        case 34:
                            key = i == 1 ? "x1stSingle" : "x1stPoly";
                            break;
                        case 35:
                            key = "x1htSingle";
                            break;
                        case 36:
                            key = i == 1 ? "x2lziSingle" : "x2lziPoly";
                            break;
                        case 37:
                            key = i == 1 ? "x2lzuSingle" : "x2lzuPoly";
                            break;
                        case 47:
                            key = i == 1 ? "hezhiSingle" : "hezhiPoly";
                            break;
                        // Counts 2, 3, 4, 8, 9, 13, 16, 26, 27, 29, 35, 48, 51 and 55 to 61 map to
                        // one fixed key whatever i is.
                        case 48:
                            key = "sthtxSingle";
                            break;
                        case 49:
                            key = i == 1 ? "sthdxSingle" : "sthdxPoly";
                            break;
                        case 50:
                            key = i == 1 ? "sbthSingle" : "sbthPoly";
                            break;
                        case 51:
                            key = "slhtxSingle";
                            break;
                        case 52:
                            key = i == 1 ? "ethfxSingle" : "ethfxPoly";
                            break;
                        case 53:
                            key = i == 1 ? "ethdxSingle" : "ethdxPoly";
                            break;
                        case 54:
                            key = i == 1 ? "ebthSingle" : "ebthPoly";
                            break;
                        case 55:
                            key = "sbthDraw";
                            break;
                        case 56:
                            key = "ebthDraw";
                            break;
                        case 57:
                            key = "group3Single";
                            break;
                        case 58:
                            // Counts 58 to 61 share the fc3d prefix in their keys.
                            key = "fc3d1d";
                            break;
                        case 59:
                            key = "fc3d2d";
                            break;
                        case 60:
                            key = "fc3dAll";
                            break;
                        case 61:
                            key = "fc3dHS";
                            break;
                        // Counts 62 to 71 give renOne through renTen keys, each with Single and
                        // Poly forms.
                        case 62:
                            key = i == 1 ? "renOneSingle" : "renOnePoly";
                            break;
                        case 63:
                            key = i == 1 ? "renTwoSingle" : "renTwoPoly";
                            break;
                        case 64:
                            key = i == 1 ? "renThreeSingle" : "renThreePoly";
                            break;
                        case 65:
                            key = i == 1 ? "renFourSingle" : "renFourPoly";
                            break;
                        case 66:
                            key = i == 1 ? "renFiveSingle" : "renFivePoly";
                            break;
                        case 67:
                            key = i == 1 ? "renSixSingle" : "renSixPoly";
                            break;
                        case 68:
                            key = i == 1 ? "renSevenSingle" : "renSevenPoly";
                            break;
                        case 69:
                            key = i == 1 ? "renEightSingle" : "renEightPoly";
                            break;
                        case 70:
                            key = i == 1 ? "renNineSingle" : "renNinePoly";
                            break;
                        case 71:
                            key = i == 1 ? "renTenSingle" : "renTenPoly";
                            break;
                        case 72:
                            // Counts 72 to 77 follow the same Single or Poly pattern for the wei
                            // and shun keys.
                            key = i == 1 ? "weiTwoSingle" : "weiTwoPoly";
                            break;
                        case 73:
                            key = i == 1 ? "weiThreeSingle" : "weiThreePoly";
                            break;
                        case 74:
                            key = i == 1 ? "weiFourSingle" : "weiFourPoly";
                            break;
                        case 75:
                            key = i == 1 ? "shunOneSingle" : "shunOnePoly";
                            break;
                        case 76:
                            key = i == 1 ? "shunTwoSingle" : "shunTwoPoly";
                            break;
                        case 77:
                            key = i == 1 ? "shunThreeSingle" : "shunThreePoly";
                            break;
                        default:
                            // Counts with no case here, such as 6, 7, 30 to 33 and 38 to 46, give
                            // null, so callers must expect a null key.
                            key = null;
                            break;
                    }
                    // Ends the default branch of the lottery switch once the count switch has set
                    // key.
                    break;
            }
        }
        return key;
    }

    /**
     * Fills the bet_position_label template with the decimal text of i, so cases 4, 5 and 29 get
     * 2, 1 and 3.
     */
    private static String formatPositionLabel(int i) {
        return i == 1 ? String.format(CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_position_label), new StringBuilder(String.valueOf(i)).toString()) : String.format(CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_position_label), new StringBuilder(String.valueOf(i)).toString());
    }

    /**
     * Fills the count template the same way; cases 6 and 7 use it with 2 and 1.
     */
    private static String formatCountLabel(int i) {
        return String.format(CaipiaoApplication.getInstance().getApplicationContext().getString(R.string.bet_count_label), new StringBuilder(String.valueOf(i)).toString());
    }
}
