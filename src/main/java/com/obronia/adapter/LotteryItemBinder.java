/*
 * Fills one lottery list row from a BetSelection and its IssueInfo. bindViews looks up the row's
 * views and must run before bindItem, which sets their text, icons, colors and visibility.
 * bindItem branches on getExtra. Values 1 and 10059 get fixed promotional rows with the footer
 * hidden. Every other value goes through the issue state, the sale flags and the countdown to
 * choose the issue label, the info text and the action text. Because the same views are rebound
 * for different items, any property a branch leaves untouched keeps its value from the earlier
 * item.
 */
package com.obronia.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.util.LotteryUtils;

final class LotteryItemBinder {
    private TextView titleView;
    private ImageView iconView;
    private ImageView statusIconView;
    private TextView actionView;
    private TextView issueView;
    private TextView infoView;
    private View ribbonView;
    private View footerView;

    /**
     * Caches the eight child views. bindItem uses them without null checks, so the layout needs
     * every one of these ids.
     */
    public void bindViews(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.lottery_item_title);
        iconView = (ImageView) contentView.findViewById(R.id.lottery_item_icon);
        statusIconView = (ImageView) contentView.findViewById(R.id.status_icon);
        actionView = (TextView) contentView.findViewById(R.id.lottery_item_action);
        issueView = (TextView) contentView.findViewById(R.id.issue_label);
        infoView = (TextView) contentView.findViewById(R.id.info_label);
        ribbonView = contentView.findViewById(R.id.lottery_item_ribbon);
        footerView = contentView.findViewById(R.id.lottery_item_footer);
    }

    public void bindItem(BetSelection selectedItem) {
        titleView.setText(selectedItem.createTicket());
        // The right-hand compound drawable is set or cleared on every bind, so a reused title
        // never keeps it from another item.
        if (LotteryUtils.isTypeMatch10067(selectedItem.getExtra())) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_jczq_unselect, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        iconView.setImageResource(selectedItem.getTag());
        IssueInfo issue = selectedItem.getStrategy();
        if (selectedItem.getExtra() == 1) {

            statusIconView.setVisibility(View.VISIBLE);
            statusIconView.setImageResource(R.drawable.icon_jcss);
            issueView.setText("");

            if (issue == null) {
                infoView.setText("");
            } else {
                // A lottery sale flag of 1 picks the paused text; any other value picks the
                // promotional line.
                if (issue != null && issue.getLotterySell() != 1) {
                    infoView.setText("高额积分,兑换红包,刺激人心");
                } else {
                    infoView.setText("竞猜暂停");
                }
            }
            ribbonView.setVisibility(View.INVISIBLE);
            actionView.setText(selectedItem.getMultiplier());
            footerView.setVisibility(View.GONE);
            actionView.setBackgroundResource(R.drawable.bg_score_title);
            actionView.setTextColor(0xff8a6f5c);
        } else {
            if (selectedItem.getExtra() == 10059) {

                statusIconView.setVisibility(View.GONE);
                issueView.setText("");

                if (issue == null) {
                    infoView.setText("");
                } else {
                    if (issue != null && issue.getLotterySell() != 1) {
                        infoView.setText("竞彩高手专注合买,狂揽百万大奖");
                    } else {
                        infoView.setText("暂停投注");
                    }
                }

                actionView.setBackgroundResource(R.drawable.button_lottery_bet_hemai_beijing);
                actionView.setTextColor(Color.WHITE);
                ribbonView.setVisibility(View.INVISIBLE);
                actionView.setText(selectedItem.getMultiplier());
                footerView.setVisibility(View.GONE);

            } else {
                // General path: the footer is shown, and the rest of the row depends on whether
                // issue data has arrived yet.
                footerView.setVisibility(View.VISIBLE);
                if (issue != null) {
                    if (issue.getIconRes() != 0) {
                        statusIconView.setVisibility(View.VISIBLE);
                        statusIconView.setImageResource(issue.getIconRes());
                    } else {
                        statusIconView.setVisibility(View.GONE);
                    }

                    // The ribbon replaces the issue label only for a non-special type whose issue
                    // is flagged as today. Otherwise the label is shown and the ribbon is made
                    // INVISIBLE, so it still keeps its space.
                    boolean isGame = selectedItem.isSpecialType() ? false : true;
                    if (isGame && issue.getIsToday() == 1) {
                        ribbonView.setVisibility(View.VISIBLE);
                        issueView.setVisibility(View.GONE);
                    } else {
                        ribbonView.setVisibility(View.INVISIBLE);
                        issueView.setVisibility(View.VISIBLE);
                    }

                    // The lottery-level pause is checked before the issue-level pause. Both return
                    // early, which skips the action styling below and the negative-extra clearing
                    // at the end.
                    if (issue.getLotterySell() == 1) {
                        actionView.setText(selectedItem.getMultiplier());
                        issueView.setText("");
                        infoView.setText("该彩种暂停销售");
                        return;
                    } else if (issue.getIssueSell() == 1) {
                        actionView.setText(selectedItem.getMultiplier());
                        issueView.setText("");
                        infoView.setText("该奖期暂停销售");
                        return;
                    } else {
                        if (!TextUtils.isEmpty(issue.getIssue())) {
                            // Half types show the promotional line in place of an issue number and
                            // countdown.
                            if (selectedItem.isHalfType()) {
                                issueView.setText("");
                                actionView.setText(selectedItem.getMultiplier());
                                infoView.setText("竞彩高手专注合买,狂揽百万大奖");
                            } else {
                                // A zero countdown is treated as issue data that is still loading.
                                if (issue.getCountdownMillis() == 0) {
                                    issueView.setText("");
                                    actionView.setText(selectedItem.getMultiplier());
                                    infoView.setText("正在获取当前期次");
                                } else {
                                    // The issue number, passed through stripPrefixIfNeeded, is
                                    // wrapped in "第" and "期", and the info line shows the
                                    // countdown formatted by formatDuration.
                                    issueView.setText("第" + LotteryUtils.stripPrefixIfNeeded(selectedItem.getExtra(), issue.getIssue())
                                            + "期");
                                    infoView.setText(LotteryUtils.formatDuration(issue.getCountdownMillis()));
                                }
                                // The rollover total goes into the action text unless it is empty
                                // or exactly "0"; in either of those cases the multiplier text is
                                // used.
                                if (!TextUtils.isEmpty(issue.getFormattedRemainTotal())
                                        && !(issue.getFormattedRemainTotal().equals("0"))) {
                                    actionView.setText("奖金滚存:" + issue.getFormattedRemainTotal());
                                } else {
                                    actionView.setText(selectedItem.getMultiplier());
                                }

                            }
                        } else if (TextUtils.isEmpty(issue.getIssue())) {
                            actionView.setText(selectedItem.getMultiplier());
                            issueView.setText("");
                            infoView.setText("暂无销售奖期");

                        } else if (issue.getIssue() == null || (issue.getCountdownMillis() == 0)) {
                            issueView.setText("");
                            actionView.setText(selectedItem.getMultiplier());
                            infoView.setText("正在获取当前期次");
                        }

                    }

                    // 10025 gets the button_lottery_bet_hemai_beijing background with white text.
                    // Every other type gets bg_score_title with text color 0xff8a6f5c.
                    if (selectedItem.getExtra() == 10025) {
                        actionView.setBackgroundResource(R.drawable.button_lottery_bet_hemai_beijing);
                        actionView.setTextColor(Color.WHITE);
                    } else {
                        actionView.setBackgroundResource(R.drawable.bg_score_title);
                        actionView.setTextColor(0xff8a6f5c);
                    }
                } else {
                    // No issue data yet: loading text, ribbon and status icon hidden, and the same
                    // action styling as when data is present.
                    issueView.setText("");
                    infoView.setText("正在获取当前期次");
                    actionView.setText(selectedItem.getMultiplier());
                    ribbonView.setVisibility(View.INVISIBLE);
                    statusIconView.setVisibility(View.GONE);
                    if (selectedItem.getExtra() == 10025) {
                        actionView.setBackgroundResource(R.drawable.button_lottery_bet_hemai_beijing);
                        actionView.setTextColor(Color.WHITE);
                    } else {
                        actionView.setBackgroundResource(R.drawable.bg_score_title);
                        actionView.setTextColor(0xff8a6f5c);
                    }
                }

                // On every path that reaches here, a negative extra ends with an empty info line.
                if (selectedItem.getExtra() < 0) {
                    infoView.setText("");
                }
            }
        }
    }
}
