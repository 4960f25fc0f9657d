/*
 * Validates and counts selections for a multi-group pick in which group 0 is capped below
 * getMaxCount() and a number may not stay selected in two paired groups. getPlayType() picks the
 * layout. At 0 it uses groups 0 and 1. At 1 it adds a third group whose pick size is
 * getPlayType(). Any other value uses four groups, pairing 0 with 2 and 1 with 3, and caps group 1
 * by getPlayType(). onItemClick works out the counts a click would produce, then either rejects it
 * through listener.onCheck or selects it and clears the same-text button in the paired group.
 * countCombinations recomputes stakes from current selections, and getMultiples maps the base
 * count and group sizes to a {min, max} pair.
 */
package com.obronia.bet.play;

import android.view.View;

import com.obronia.cp.model.BetTicket;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.TouzhuButton;

import java.util.List;

/**
 * 胆拖
 */
public class DanTuoBet extends BetSelector {
    /**
     * Negative means unset, and getMaxCount() then falls back to model.getPickCount();
     * setCountLimit overrides it.
     */
    private int countLimit = -1;
    /**
     * Negative means unset, so getPlayType() reads model.getSelectedCount(); resetPlayType pins it
     * to 0, the two-group layout.
     */
    private int playType    = -1;

    /**
     * 设置胆码限制
     */
    public final void setCountLimit(int i) {
        countLimit = i;
    }

    /**
     * 玩法的基数，未设置时取模型中的值
     */
    public final int getMaxCount() {
        // Group 0 must stay below this value in every layout, so a result of 6 allows at most 5
        // selections there.
        if (countLimit < 0) {
            return model.getPickCount();
        }
        return countLimit;
    }

    /**
     * Linear scan that returns the first selected view whose text equals value, or null; each
     * selected view in the list must be a TouzhuButton, or the cast throws ClassCastException.
     */
    protected static TouzhuButton findSelectedButton(List list, String value) {
        for (View view : (List<View>) list) {
            if (view.isSelected() && ((TouzhuButton) view).getText().toString().equals(value)) {
                return (TouzhuButton) view;
            }
        }
        return null;
    }

    @Override
    public String validate(List list) {
        if (list == null || list.size() <= 0)
            return null;
        // List elements are per-group boolean lists; the first one is group 0, which is bounded by
        // getMaxCount() in every branch.
        int i = LotteryUtils.countTrue((List) list.get(0));
        // Play types 0 and 1 apply the same two rules, and only the first failing rule is
        // reported.
        if (getPlayType() == 0) {
            if (i >= getMaxCount())
                return "胆码最多" + (getMaxCount() - 1) + "个";
            if (list.size() >= 2 && LotteryUtils.anyBothTrue((List) list.get(0), (List) list.get(1)))
                return "胆码和拖码不能有相同号码";
        } else if (getPlayType() == 1) {
            if (i >= getMaxCount())
                return "胆码最多" + (getMaxCount() - 1) + "个";
            if (list.size() >= 2 && LotteryUtils.anyBothTrue((List) list.get(0), (List) list.get(1)))
                return "胆码和拖码不能有相同号码";
        } else {
            // Any other play type uses four lists: lists 0 and 1 are each capped, and overlap is
            // checked between lists 0 and 2 and between lists 1 and 3.
            if (i >= getMaxCount())
                return "前区胆码最多" + (getMaxCount() - 1) + "个";
            if (list.size() >= 2) {
                // Here getPlayType() is the cap for list 1, so a play type of 3 allows at most 2.
                if (LotteryUtils.countTrue((List) list.get(1)) >= getPlayType()) {
                    return "后区胆码最多" + (getPlayType() - 1) + "个";
                }
            }
            // List 0 is compared with list 2, not list 1, because in this layout list 1 is the
            // second capped group.
            if (list.size() >= 3 && LotteryUtils.anyBothTrue((List) list.get(0), (List) list.get(2)))
                return "前区胆码和前区拖码不能有相同号码";
            if (list.size() >= 4 && LotteryUtils.anyBothTrue((List) list.get(1), (List) list.get(3)))
                return "后区胆码和后区拖码不能有相同号码";
        }
        return null;
    }

    @Override
    public void onItemClick(View view) {
        int freeCount;
        int realCount;
        int betCount;
        TouzhuButton conflict;
        // Deselecting is never limited, so it only toggles the view and notifies.
        if (view.isSelected()) {
            view.setSelected(false);
            if (listener != null) {
                listener.onTouzhuCountChange();
            }
            return;
        }

        // Each branch counts the groups before the click and adjusts them to the state after it.
        // It then checks caps before the stake limit, and the view changes only after every check
        // passes.
        List<? extends List<? extends View>> selections = model.getButtonGroups();
        if (getPlayType() == 0) {
            freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            realCount = LotteryUtils.countSelectedViews(selections.get(1));
            // A group 0 click raises that group's count and, when the same text is already
            // selected in group 1, lowers group 1's count because the twin will be cleared.
            if (selections.get(0).contains(view)) {
                freeCount++;
                conflict = findSelectedButton(selections.get(1), ((TouzhuButton) view).getText().toString());
                if (conflict != null) {
                    realCount--;
                }
            } else {
                realCount++;
                conflict = findSelectedButton(selections.get(0), ((TouzhuButton) view).getText().toString());
                if (conflict != null) {
                    freeCount--;
                }
            }
            // Example: with getMaxCount() 5 and four already in group 0, a fifth group 0 click
            // gives 5 and is rejected with the maximum-of-4 message.
            if (freeCount >= getMaxCount()) {
                if (listener != null) {
                    listener.onCheck("胆码最多" + (getMaxCount() - 1) + "个");
                }
                return;
            }
            betCount = 0;
            // No stakes are counted until group 0 has a selection, so the limit check cannot
            // reject such clicks unless getLabel() is negative.
            if (freeCount > 0) {
                // Chooses getMaxCount() - freeCount from group 1's count; e.g. max 5 with 2 and 4
                // selected calls countCombinations(4, 3).
                betCount = LotteryUtils.countCombinations(realCount, getMaxCount() - freeCount);
            }
            if (betCount > model.getLabel()) {
                if (listener != null) {
                    listener.onCheck(getLimitMessage());
                }
                return;
            }
            // Accepted clicks for play type 0 end here: the view is selected and its group 1 or
            // group 0 twin, if any, is cleared.
            view.setSelected(true);
            if (conflict != null) {
                conflict.setSelected(false);
            }

        } else if (getPlayType() == 1) {
            // Play type 1 adds group 2, which has no paired group, so its clicks never clear
            // anything.
            freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            realCount = LotteryUtils.countSelectedViews(selections.get(1));
            // In this branch betCount holds group 2's selection count, not a stake count.
            betCount = LotteryUtils.countSelectedViews(selections.get(2));
            if (selections.get(0).contains(view)) {
                freeCount++;
                conflict = findSelectedButton(selections.get(1), ((TouzhuButton) view).getText().toString());
                if (conflict != null) {
                    realCount--;
                }
            } else {
                if (selections.get(1).contains(view)) {
                    realCount++;
                    conflict = findSelectedButton(selections.get(0), ((TouzhuButton) view).getText().toString());
                    if (conflict != null) {
                        freeCount--;
                    }
                } else {
                    betCount++;
                    conflict = null;
                }
            }
            if (freeCount >= getMaxCount()) {
                if (listener != null) {
                    listener.onCheck("胆码最多" + (getMaxCount() - 1) + "个");
                }
                return;
            }
            int sum = 0;
            if (freeCount > 0) {
                // Product of two picks; the second picks getPlayType(), which is 1 here, from
                // group 2's count.
                sum = LotteryUtils.countCombinations(realCount, getMaxCount() - freeCount) * LotteryUtils.countCombinations(betCount, getPlayType());
            }
            if (sum > model.getLabel()) {
                if (listener != null) {
                    listener.onCheck(getLimitMessage());
                }
                return;
            }
            view.setSelected(true);
            if (conflict != null) {
                conflict.setSelected(false);
            }

        } else {
            // Four-group layout: clicks pair group 0 with group 2 and group 1 with group 3, in
            // both directions.
            freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            realCount = LotteryUtils.countSelectedViews(selections.get(1));
            betCount = LotteryUtils.countSelectedViews(selections.get(2));
            int count3 = LotteryUtils.countSelectedViews(selections.get(3));
            if (selections.get(0).contains(view)) {
                freeCount++;
                conflict = findSelectedButton(selections.get(2), ((TouzhuButton) view).getText().toString());
                if (conflict != null) {
                    betCount--;
                }

            } else {
                if (selections.get(1).contains(view)) {
                    realCount++;
                    conflict = findSelectedButton(selections.get(3), ((TouzhuButton) view).getText().toString());
                    if (conflict != null) {
                        count3--;
                    }

                } else {
                    if (selections.get(2).contains(view)) {
                        betCount++;
                        conflict = findSelectedButton(selections.get(0), ((TouzhuButton) view).getText().toString());
                        if (conflict != null) {
                            freeCount--;
                        }

                    } else {
                        // Any view not in groups 0 to 2 is handled as a group 3 click, without a
                        // membership check.
                        count3++;
                        conflict = findSelectedButton(selections.get(1), ((TouzhuButton) view).getText().toString());
                        if (conflict != null) {
                            realCount--;
                        }
                    }
                }
            }
            // Both caps are checked before stakes; group 0's cap is getMaxCount() and group 1's is
            // getPlayType().
            if (freeCount >= getMaxCount()) {
                if (listener != null) {
                    listener.onCheck("前区胆码最多" + (getMaxCount() - 1) + "个");
                }
                return;
            }

            if (realCount >= getPlayType()) {
                if (listener != null) {
                    listener.onCheck("后区胆码最多" + (getPlayType() - 1) + "个");
                }
                return;
            }
            int sum = 0;
            if (freeCount > 0) {
                // Picks getMaxCount() - freeCount from group 2 and getPlayType() - realCount from
                // group 3; e.g. max 5, play type 2 and counts 1, 1, 6 and 3 give
                // countCombinations(6, 4) * countCombinations(3, 1).
                sum = LotteryUtils.countCombinations(betCount, getMaxCount() - freeCount) * LotteryUtils.countCombinations(count3, getPlayType() - realCount);
            }
            if (sum > model.getLabel()) {
                if (listener != null) {
                    listener.onCheck(getLimitMessage());
                }
                return;
            }
            view.setSelected(true);
            if (conflict != null) {
                conflict.setSelected(false);
            }
        }
        // Reached only after a successful selection in any branch, because every rejection
        // returned earlier without notifying.
        if (listener != null) {
            listener.onTouzhuCountChange();
        }
    }

    /**
     * 计算组合总数。
     */
    @Override
    public int countCombinations() {
        // Uses the same stake formulas as onItemClick, but on the current counts, with no
        // projection or limit checks.
        List<? extends List<? extends View>> selections = model.getButtonGroups();
        if (getPlayType() == 0) {
            int freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            int requriedCount = LotteryUtils.countSelectedViews(selections.get(1));
            if (freeCount > 0)
                return LotteryUtils.countCombinations(requriedCount, getMaxCount() - freeCount);
        } else if (getPlayType() == 1) {
            int freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            int requriedCount = LotteryUtils.countSelectedViews(selections.get(1));
            int additionalCount = LotteryUtils.countSelectedViews(selections.get(2));
            if (freeCount > 0)
                return LotteryUtils.countCombinations(requriedCount, getMaxCount() - freeCount) * LotteryUtils.countCombinations(additionalCount, getPlayType());
        } else {
            int freeCount = LotteryUtils.countSelectedViews(selections.get(0));
            int freeCount2 = LotteryUtils.countSelectedViews(selections.get(1));
            int requriedCount = LotteryUtils.countSelectedViews(selections.get(2));
            int additionalCount = LotteryUtils.countSelectedViews(selections.get(3));
            // The second factor subtracts group 1's count from getPlayType(), which matches the
            // four-group click check.
            if (freeCount > 0)
                return LotteryUtils.countCombinations(requriedCount, getMaxCount() - freeCount) * LotteryUtils.countCombinations(additionalCount, getPlayType() - freeCount2);
        }
        // Reached whenever group 0 is empty, in any layout.
        return 0;
    }

    /**
     * 按玩法和胆码、拖码个数返回 {最小值, 最大值}
     */
    @Override
    public int[] getMultiples() {
        // No stakes give {0, 0}, since new int[2] is zero-filled.
        int count = countCombinations();
        if (count == 0)
            return new int[2];
        List<? extends List<? extends View>> selections = model.getButtonGroups();
        int freeCount = LotteryUtils.countSelectedViews(selections.get(0));
        if (freeCount == 0)
            return new int[2];
        // Group 1's count is read for every play type, including the four-group layout where group
        // 1 has its own cap.
        int requriedCount = LotteryUtils.countSelectedViews(selections.get(1));
        // The table below is keyed by getBaseCount(), then group 0's count, then group 1's count;
        // combinations not listed fall through to {multiplier, multiplier} at the end.
        int baseCount = getBaseCount();
        if (baseCount == 38) {
            // Example: base 38 with 3 in group 1, count 10 and multiplier 2 gives {2, 20}.
            if (requriedCount <= 4)
                return new int[] {
                        multiplier, count * multiplier
                };
            if (requriedCount <= 7)
                return new int[] {
                        multiplier, 24
                };
            // Above 7 in group 1 the minimum grows with count: count 10 and multiplier 2 give {8,
            // 24}.
            return new int[] {
                    multiplier * (count - 6), 24
            };
        }
        if (baseCount == 39) {
            // Base 39 handles only group 0 counts of 1 and 2; other counts, and group 1 counts
            // past the listed ones, reach the final default.
            if (freeCount == 1) {
                if (requriedCount <= 4)
                    return new int[] {
                            multiplier, count * multiplier
                    };
                if (requriedCount <= 8)
                    return new int[] {
                            multiplier, 114
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            57, 114
                    };
                else if (requriedCount == 10)
                    return new int[] {
                            114, 114
                    };
            } else if (freeCount == 2) {
                // With 2 in group 0 each threshold sits one lower than with 1, and 9 in group 1
                // gives {57, 57}.
                if (requriedCount <= 3)
                    return new int[] {
                            multiplier, count * multiplier
                    };
                if (requriedCount <= 7)
                    return new int[] {
                            multiplier, 57
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            38, 57
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            57, 57
                    };
            }
        } else if (baseCount == 40) {
            if (freeCount == 1) {
                // Exactly 3 in group 1 gives the multiplier twice; any other count up to 9,
                // including fewer than 3, gives the fixed 78 and 312 pair.
                if (requriedCount == 3)
                    return new int[] {
                            multiplier, multiplier
                    };
                if (requriedCount <= 9)
                    return new int[] {
                            78, 312
                    };
                else if (requriedCount == 10)
                    return new int[] {
                            312, 312
                    };
            } else if (freeCount == 2) {
                if (requriedCount == 2)
                    return new int[] {
                            multiplier, multiplier
                    };
                if (requriedCount <= 8)
                    return new int[] {
                            78, 234
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            234, 234
                    };
            } else if (freeCount == 3) {
                // Group 1 counts of 8 and 9 both yield {156, 156}; counts above 9 fall through to
                // the default.
                if (requriedCount == 1)
                    return new int[] {
                            multiplier, multiplier
                    };
                if (requriedCount <= 7)
                    return new int[] {
                            78, 156
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            156, 156
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            156, 156
                    };
            }
        } else if (baseCount == 41)
            return new int[] {
                    540, 540
            };
        else if (baseCount == 42) {
            // Both bounds scale multiplier by group 1's count less an offset; with 1 in group 0
            // the offsets match, e.g. multiplier 2 and 7 in group 1 give {6, 6}.
            int low = multiplier * (requriedCount - (5 - freeCount)), high = multiplier * (requriedCount - 4);
            // The swap puts the pair in order so low never exceeds high; for a positive multiplier
            // with 2 or more in group 0, low starts larger and is swapped.
            if (low > high) {
                int swap = low;
                low = high;
                high = swap;
            }
            // Unequal bounds keep the computed upper bound and replace the lower one with 90.
            if (low == high)
                return new int[] {
                        low, high
                };
            else
                return new int[] {
                        90, high
                };
        } else if (baseCount == 43) {
            // Base 43 lists exact group 1 counts for each group 0 count from 1 to 6; the smallest
            // listed count for each returns the multiplier twice.
            if (freeCount == 1) {
                if (requriedCount == 6)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            78, 78
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            156, 156
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            260, 260
                    };
                else if (requriedCount == 10)
                    return new int[] {
                            390, 390
                    };
            } else if (freeCount == 2) {
                // After the first listed count, both bounds rise with group 1's count, from {52,
                // 78} at 6 to {130, 390} at 9.
                if (requriedCount == 5)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            52, 78
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            78, 156
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            104, 260
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            130, 390
                    };
            } else if (freeCount == 3) {
                if (requriedCount == 4)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            26, 78
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            26, 156
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            26, 260
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            26, 390
                    };
            } else if (freeCount == 4) {
                if (requriedCount == 3)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 4)
                    return new int[] {
                            26, 78
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            26, 156
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            26, 260
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            26, 390
                    };
            } else if (freeCount == 5) {
                if (requriedCount == 2)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 3)
                    return new int[] {
                            26, 78
                    };
                else if (requriedCount == 4)
                    return new int[] {
                            26, 156
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            26, 260
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            26, 390
                    };
            } else if (freeCount == 6) {
                if (requriedCount == 1)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 2)
                    return new int[] {
                            26, 52
                    };
                else if (requriedCount == 3)
                    return new int[] {
                            26, 78
                    };
                else if (requriedCount == 4)
                    return new int[] {
                            26, 104
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            26, 130
                    };
            }
        } else if (baseCount == 44) {
            // Base 44 follows the same exact-match pattern for group 0 counts from 1 to 7.
            if (freeCount == 1) {
                if (requriedCount == 7)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            36, 36
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            90, 90
                    };
                else if (requriedCount == 10)
                    return new int[] {
                            180, 180
                    };
            } else if (freeCount == 2) {
                if (requriedCount == 6)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            27, 36
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            54, 90
                    };
                else if (requriedCount == 9)
                    return new int[] {
                            90, 180
                    };
            } else if (freeCount == 3) {
                if (requriedCount == 5)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            18, 36
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            27, 90
                    };
                else if (requriedCount == 8)
                    return new int[] {
                            36, 180
                    };
            } else if (freeCount == 4) {
                if (requriedCount == 4)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            9, 36
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            9, 90
                    };
                else if (requriedCount == 7)
                    return new int[] {
                            9, 180
                    };
            } else if (freeCount == 5) {
                if (requriedCount == 3)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 4)
                    return new int[] {
                            9, 36
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            9, 90
                    };
                else if (requriedCount == 6)
                    return new int[] {
                            9, 180
                    };
            } else if (freeCount == 6) {
                if (requriedCount == 2)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 3)
                    return new int[] {
                            9, 27
                    };
                else if (requriedCount == 4)
                    return new int[] {
                            9, 54
                    };
                else if (requriedCount == 5)
                    return new int[] {
                            9, 90
                    };
            } else if (freeCount == 7) {
                if (requriedCount == 1)
                    return new int[] {
                            multiplier, multiplier
                    };
                else if (requriedCount == 2)
                    return new int[] {
                            9, 18
                    };
                else if (requriedCount == 3)
                    return new int[] {
                            9, 27
                    };
                else if (requriedCount == 4)
                    return new int[] {
                            9, 36
                    };
            }
        } else if (baseCount == 45)
            return new int[] {
                    multiplier, multiplier
            };
        else if (baseCount == 46)
            return new int[] {
                    multiplier, multiplier
            };
        // Base 41 returns {540, 540} for any counts; bases 45 and 46, other bases and every
        // unmatched case end here.
        return new int[] {
                multiplier, multiplier
        };
    }

    @Override
    public final String getSelectionCode() {
        // Null and final, so DanOnlyBet also yields no selection code.
        return null;
    }

    @Override
    public final BetTicket createTicket() {
        // Also null and final, so no subclass can build a ticket through this method.
        return null;
    }

    public final int getPlayType() {
        // A negative field defers to the model on each call, so the layout follows the model until
        // resetPlayType runs.
        if (playType < 0) {
            return model.getSelectedCount();
        }
        return playType;
    }

    public final void resetPlayType() {
        // Zero is not negative, so after this call getPlayType() stops reading the model and the
        // two-group rules apply.
        playType = 0;
    }
}
