/*
 * Extends the multi-position pick with a validate check and a createTicket that can redraw.
 * validate returns an error string or null. For a null model or lottery ids 10038 and 10061 with
 * base count 16, it allows at most one pick in each of the first two rows. For other lotteries, it
 * rejects any number shared between the first two or three rows. createTicket draws one random
 * number per position, uses a fixed two-by-four grid for base count 16, and repeats the whole draw
 * while isSpecialPlay() holds and the number string contains a repeat. pickCount also serves as
 * the position count through setPositionCount and getPositionCount.
 */
package com.obronia.bet.play;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 各位号码不可重复的选号与校验
 */
public class DistinctNumberStrategy extends MultiplePickStrategy implements PositionSelectStrategy {

    // 注码长度 如3 表示3星
    private int pickCount;

    @Override
    // 判断单注是否有效
    public final String validate(List results) {
        String str = null;
        // A null model takes this branch, so getLotteryId() is never called on null.
        if ((this.model == null) || (this.model.getLotteryId() == 10038) || (this.model.getLotteryId() == 10061)) {
            if (getBaseCount() == 16) {
                if ((this.pickCount > 0) && (results.size() > 0) && (LotteryUtils.countTrue((List) results.get(0)) > 1)) {
                    return "十位只能选一个";
                }
                if ((this.pickCount >= 2) && (results.size() >= 2) && (LotteryUtils.countTrue((List) results.get(1)) > 1)) {
                    return "个位只能选一个";
                }
            }
        } else {
            // 各位之间不能选相同的号码
            if ((this.pickCount >= 2) && (results.size() >= 2) && (LotteryUtils.anyBothTrue((List) results.get(0), (List) results.get(1)))) {
                return "不能有相同的号码";
            }
            // With three positions, every pair of the three rows is checked for a shared
            // selection.
            if ((this.pickCount >= 3) && (results.size() >= 3) && ((LotteryUtils.anyBothTrue((List) results.get(0), (List) results.get(1))) || (LotteryUtils.anyBothTrue((List) results.get(0), (List) results.get(2))) || (LotteryUtils.anyBothTrue((List) results.get(1), (List) results.get(2))))) {
                return "不能有相同的号码";
            }
        }
        return str;
    }

    public final void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }

    @Override
    // 随机生成一注，特殊玩法下重新生成直至号码不重复
    public final BetTicket createTicket() {
        // Loop flag: true only when a special-play draw produced a repeated number, which forces
        // another pass.
        boolean isRandom = false;
        String s = null;
        BetTicket ticket = null;
        List<List<Boolean>> selections = null;
        // Each pass rebuilds selections, string and ticket from scratch, so nothing from a
        // rejected draw reaches the result.
        do {
            selections = new ArrayList();
            int firstR = this.pickCount;
            int firstC = this.model.getFirstAreaNumbers().size();
            s = "";
            Random r = new Random();
            if (getBaseCount() == 16) {// 大小单双
                // This branch ignores pickCount and firstC: two rows of four, with labels from
                // getBigSmallOddEvenLabels() joined by a single dash.
                for (int i = 0; i < 2; i++) {
                    List<Boolean> row = new ArrayList();
                    for (int j = 0; j < 4; j++) {
                        row.add(Boolean.valueOf(false));
                    }
                    selections.add(row);
                }
                for (int i = 0; i < 2; i++) {
                    int n = r.nextInt(4);
                    if (i == 1) {
                        s = s + LotteryUtils.getBigSmallOddEvenLabels().get(n);
                    } else {
                        s = s + LotteryUtils.getBigSmallOddEvenLabels().get(n) + "-";
                    }
                    ((List) selections.get(i)).set(n, Boolean.valueOf(true));
                }
            } else {
                for (int i = 0; i < firstR; i++) {
                    List<Boolean> row = new ArrayList();
                    for (int j = 0; j < firstC; j++) {
                        row.add(Boolean.valueOf(false));
                    }
                    selections.add(row);
                }
                for (int i = 0; i < firstR; i++) {
                    // Positions are drawn independently, so the same number can land in several
                    // rows, e.g. "3-3-7" with three positions.
                    int n = r.nextInt(firstC);
                    if (i == firstR - 1) {
                        s = s + this.model.getFirstAreaNumbers().get(n);
                    } else {
                        s = s + this.model.getFirstAreaNumbers().get(n) + "-";
                    }
                    ((List) selections.get(i)).set(n, Boolean.valueOf(true));
                }
            }
            s = LotteryUtils.passThrough(s);
            ticket = newTicket();
            ticket.setSelected(false);
            ticket.setNumber(s);
            ticket.setSelections(selections);
            // 特殊玩法下号码含有重复则重新生成
            if (isSpecialPlay()) {
                // Splitting "3-3-7" on dashes passes 3, 3, 7 to hasDuplicate, whose result decides
                // whether to draw again; outside special plays no redraw happens.
                String[] s2 = s.trim().split("-");
                isRandom = LotteryUtils.hasDuplicate(s2);
            }
        } while (isRandom);
        return ticket;
    }

    public final int getPickCount() {
        return this.pickCount;
    }

    /** The number of positions (rows) is the code length. */
    public final void setPositionCount(int count) {
        setPickCount(count);
    }

    public final int getPositionCount() {
        return getPickCount();
    }
}
