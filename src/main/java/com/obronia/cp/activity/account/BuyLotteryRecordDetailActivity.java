/*
 * Shows the details of one bet scheme and offers follow-up actions on it: buying it again,
 * continuing to multiply it, cancelling it, and sharing a screenshot of it. onCreate reads the
 * scheme and participant ids from the intent, and loadSchemeDetail posts them to the server,
 * handing the response to BuyLotteryDetailParseCallback. bindSchemeDetail then fills the views
 * from the scheme field, which nearly every other method reads and which stays null until a load
 * completes. The purchase paths resolve a game id from the scheme, store that game in
 * CaipiaoApplication, and then open either a betting or a picking screen. The share popup and the
 * WX API object are created lazily on first use and then reused.
 */
package com.obronia.cp.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.adapter.OrderListAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.data.BetNumber;
import com.obronia.cp.data.BetOrder;
import com.obronia.cp.data.PassType;
import com.obronia.cp.data.ScoreStats;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.TicketBuilder;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.widget.HemaiPiaostateLayout;
import com.obronia.widget.LinearLayoutForListView;
import com.obronia.widget.XuanhaoDetailLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one purchase record. Its listener classes call back into the package-private
 * methods and static helpers below.
 */
public class BuyLotteryRecordDetailActivity extends ObroniaActivityBase
        implements View.OnClickListener {
    /**
     * Bound to the back_main view in onCreate, so tapping it returns to the main tab through
     * onClick. It is shown only when the scheme's cancel state is 0.
     */
    View rebuyContainer;
    TextView titleText;

    TextView amountText;

    TextView matchCountText;

    TextView initiatorText;

    TextView participantCountText;

    TextView winPriceText;

    TextView passTypeText;

    TextView multipleText;

    TextView playNameText;

    TextView investAmountText;

    TextView investLabel;

    TextView myBonusPercentText;

    TextView myBonusText;

    TextView bonusText;

    TextView schemeNumberText;

    TextView totalCostText;

    TextView noteText;

    TextView bonusInfoText;

    ImageView lotteryIconView;

    TextView lotteryNameText;
    OrderListAdapter schemeAdapter;

    LinearLayoutForListView numberListView;

    /**
     * Null until the detail request succeeds. The rebuy, menu and click paths check it first.
     * bindSchemeDetail and the table builders expect it to be set.
     */
    BetOrder scheme;
    /**
     * Stays -1 when the intent has no "schemeId" extra, and in that case onCreate skips the detail
     * request.
     */
    int schemeId;
    /**
     * When set, the first back press goes to the lottery hall tab instead of finishing the screen.
     */
    boolean afterBuySuccess = false;
    /**
     * Defaults to 0 and is sent with every request. It also decides the invest label, and whether
     * numbers stay hidden for schemes whose user id is 2.
     */
    int participantId;
    XuanhaoDetailLayout numberDetailLayout;
    XuanhaoDetailLayout schemeDetailLayout;
    Button cancelButton;
    /**
     * Switches the detail request to the "see others" endpoint, masks the initiator name, hides
     * the cancel button and suppresses the raffle request.
     */
    boolean newlyWon = false;
    HemaiPiaostateLayout piaoStateLayout;
    View popupView;
    String separator = "  ";
    boolean resumed = false;

    TextView prizeInfoView;
    int failCount = 0;

    /**
     * Opens number picking for the betting game at the given pager tab (0 picking, 1 the next tab).
     */
    final void openPage(int tab) {
        openChooseNumber(tab);
    }

    final void navigateTo(int tab) {
        openPage(tab);
    }

    /**
     * Re-issues the same request as the initial load, so the whole screen is rebound from fresh
     * data.
     */
    final void refresh() {
        loadSchemeDetail();
    }

    /**
     * Recovers from a failed request by sending the same detail request again.
     */
    final void handleFailure() {
        loadSchemeDetail();
    }

    final void performAction(String tab) {
        dialNumber(tab);
    }

    final void openPurchaseList(int schemeId, String title) {
        openMyTakePart(schemeId, title);
    }

    final void showShareAmount(int schemeId, String title) {
        openHemaiUsers(schemeId, title);
    }

    final void showShareInfo(int schemeId, String title) {
        openBaodiUsers(schemeId, title);
    }

    /**
     * Resolves the game id from getSchemeCount. The value 10024 is remapped to 100240 when the
     * first prize entry's type contains "排列五". A non-positive id falls back to a lookup by game
     * name. The saved prize list is then rebuilt into bet models. If the model count equals the
     * prize-list size, the betting confirmation opens directly; otherwise the picking page opens.
     * Example: three saved entries yielding two models go to the picking page. An unknown game
     * does nothing.
     */
    final void rebuyScheme() {
        if (this.scheme != null) {
            int lotteryTypeId = this.scheme.getSchemeCount();

            if (lotteryTypeId == 10024
                    && this.scheme.getPrizeList() != null
                    && this.scheme.getPrizeList().size() > 0
                    && this.scheme.getPrizeList().get(0).getType()
                    .contains("排列五")) {

                lotteryTypeId = 100240;
            }

            if (lotteryTypeId <= 0) {
                lotteryTypeId = LotteryUtils.findLotteryTypeId(this.scheme
                        .getGameName());
            }

            BetSelection toBetup = LotteryHall.getInstance(this).findGame(
                    lotteryTypeId);
            if (toBetup != null) {

                TicketBuilder builder = new TicketBuilder();

                List models = builder.buildBetModels(
                        toBetup.getExtra(), this.scheme.getPrizeList(), this);
                // The game is stored before the count check, so both the confirm screen and the
                // picking page see it.
                CaipiaoApplication.getInstance().setBettingGame(toBetup);
                // 判断buildBetModels的结果与Json中投注的结果是否一致，一致就走投注逻辑
                if (models != null && this.scheme.getPrizeList() != null
                        && models.size() == this.scheme.getPrizeList().size()) {

                    LotteryUtils.startBettingConfirm(this, models);
                } else {
                    openPage(0);
                }
            }
        }
    }

    /**
     * Builds the popup once and keeps it in the activity. A later call returns early while the
     * popup is already showing; otherwise it reuses the stored content view. Both share buttons
     * route to this activity's onClick.
     */
    static void showSharePopup(BuyLotteryRecordDetailActivity activity) {
        if (activity.sharePopup == null) {
            activity.popupView = activity.getLayoutInflater().inflate(R.layout.popup_share, null, false);
            activity.sharePopup = new PopupWindow(activity.popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View friendsButton = activity.popupView.findViewById(R.id.share_friends);
            View momentsButton = activity.popupView.findViewById(R.id.share_moments);
            friendsButton.setOnClickListener(activity);
            momentsButton.setOnClickListener(activity);
            // A background drawable together with focusable lets the popup close on an outside
            // touch or the back key.
            activity.sharePopup.setBackgroundDrawable(new BitmapDrawable());
            activity.sharePopup.setFocusable(true);
            activity.initWxApi();
            // 微信版本过低时不支持分享到朋友圈
            if (activity.wxApi.getWXAppSupportAPI() < 553779201) {
                momentsButton.setVisibility(View.GONE);
            }
        } else {
            if (activity.sharePopup.isShowing()) {
                return;
            }
            activity.popupView = activity.sharePopup.getContentView();
        }
        // The popup is anchored to the title bar's left container (this screen adds no left item).
        // Any failure to show it is swallowed, and nothing is displayed.
        try {
            activity.sharePopup.showAsDropDown(activity.getTitleBar().getLeftContainer());
            activity.sharePopup.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same game-id resolution and model rebuild as rebuyScheme. On success, the multiple
     * and amount chosen in the continue dialog pass straight to startContinueBetting. On a count
     * mismatch it shows a toast instead of opening the picking page.
     */
    static void continueBetting(BuyLotteryRecordDetailActivity activity, int multiple, int amount) {
        if (activity.scheme != null) {
            int lotteryTypeId = activity.scheme.getSchemeCount();
            if (lotteryTypeId == 10024
                    && activity.scheme.getPrizeList() != null
                    && activity.scheme.getPrizeList().size() > 0
                    && activity.scheme.getPrizeList().get(0).getType().contains("排列五")) {
                lotteryTypeId = 100240;
            }
            if (lotteryTypeId <= 0) {
                lotteryTypeId = LotteryUtils.findLotteryTypeId(activity.scheme.getGameName());
            }
            BetSelection toBetup = LotteryHall.getInstance(activity).findGame(lotteryTypeId);
            if (toBetup != null) {
                List models = new TicketBuilder().buildBetModels(
                        toBetup.getExtra(), activity.scheme.getPrizeList(), activity);
                CaipiaoApplication.getInstance().setBettingGame(toBetup);
                if (models != null && activity.scheme.getPrizeList() != null
                        && models.size() == activity.scheme.getPrizeList().size()) {
                    LotteryUtils.startContinueBetting(activity, models, multiple, amount);
                } else {
                    activity.showToast("此方案不支持继续倍投");
                }
            }
        }
    }

    /**
     * Fills the screen from activity.scheme in a fixed order: ticket timeline, joint-purchase
     * block, top action, game header, amounts, number or match tables, prize details, cancel/rebuy
     * buttons, issue range, bonus info, and finally the continue button. It returns immediately
     * when no scheme is loaded.
     */
    static void bindSchemeDetail(BuyLotteryRecordDetailActivity activity) {
        if (activity.scheme == null) {
            return;
        }
        BetOrder scheme = activity.scheme;

        // The ticket timeline appears only for non-special types whose status code is neither 102
        // nor 202 and whose result text does not contain "撤单".
        if (!LotteryUtils.isSpecialLotteryType(scheme.getSchemeCount()) && scheme.getStatusCode() != 102
                && scheme.getStatusCode() != 202 && !scheme.getResultDesc().contains("撤单")) {
            // The five timestamps are passed in order: created, paid, ticketed, drawn, prized.
            String[] states = {scheme.getCreateTime(), scheme.getPayTime(), scheme.getTicketTime(),
                    scheme.getDrawTime(), scheme.getPrizeTime()};
            activity.piaoStateLayout = (HemaiPiaostateLayout) activity.findViewById(R.id.piao_state_layout);
            activity.piaoStateLayout.setVisibility(View.VISIBLE);
            activity.piaoStateLayout.initPiaoState(scheme.getSchemeCount(), states);
        }

        if (scheme.isHemai()) {
            // Any exception in the joint-purchase block is printed and skips the rest of that
            // block, but binding of the remaining sections continues.
            try {
                View hemaiStub = activity.findViewById(R.id.hemai_info_stub);
                // After the first inflate the id no longer finds a ViewStub, so this check keeps a
                // refresh from inflating twice.
                if (hemaiStub instanceof ViewStub) {
                    ((ViewStub) hemaiStub).inflate();
                }
                activity.myBonusPercentText = (TextView) activity.findViewById(R.id.my_bonus_percent_text);
                activity.myBonusText = (TextView) activity.findViewById(R.id.my_bonus_text);
                ((TextView) activity.findViewById(R.id.bonus_label)).setText("我的奖金");
                activity.findViewById(R.id.hemai_info_divider).setVisibility(View.VISIBLE);
                activity.myBonusPercentText.setText(scheme.getBonusPercent() + "%");
                activity.myBonusText.setText(LotteryUtils.formatTwoDecimals(scheme.getMyBonus()) + "元");
                // The ticket count is used as a purchase percentage. At 100 the progress bar is
                // hidden completely.
                if (scheme.getTicketCount() == 100) {
                    activity.findViewById(R.id.progress_container).setVisibility(View.GONE);
                } else {
                    View boughtView = activity.findViewById(R.id.progress_bought);
                    View remainView = activity.findViewById(R.id.progress_remain);
                    if (CaipiaoApplication.getInstance().getLoginUser() != null
                            && CaipiaoApplication.getInstance().getLoginUser().getUserName()
                            .equals(scheme.getInitiatorName())) {
                        boughtView.setBackgroundResource(R.drawable.progress_bought_mine);
                    }
                    TextView progressText = (TextView) activity.findViewById(R.id.progress_text);
                    TextView guaranteeText = (TextView) activity.findViewById(R.id.guarantee_text);
                    progressText.setText("购买进度:" + scheme.getTicketCount() + "%("
                            + LotteryUtils.formatTwoDecimals(scheme.getProgressAmount()) + "元)");
                    if (scheme.getGuaranteePercent() >= 0) {
                        guaranteeText.setText("已保底" + scheme.getGuaranteePercent() + "%("
                                + LotteryUtils.formatTwoDecimals(scheme.getGuaranteeAmount()) + "元)");
                    }
                    // 用权重显示购买进度
                    LinearLayout.LayoutParams boughtParams = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    boughtParams.weight = scheme.getTicketCount();
                    boughtView.setLayoutParams(boughtParams);
                    LinearLayout.LayoutParams remainParams = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    remainParams.weight = 100 - scheme.getTicketCount();
                    remainView.setLayoutParams(remainParams);
                }
                if (CaipiaoApplication.getInstance().getLoginUser() != null
                        && CaipiaoApplication.getInstance().getLoginUser().getUserName()
                        .equals(scheme.getInitiatorName())) {
                    activity.findViewById(R.id.initiator_container).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.follower_container).setVisibility(View.GONE);
                    TextView initiatorNameText = (TextView) activity.findViewById(R.id.initiator_name_text);
                    String initiatorName = scheme.getInitiatorName();
                    // An 11-character initiator name matching the phone pattern is shown through
                    // maskPhoneNumber. Any other name is shown as is.
                    initiatorNameText.setText(initiatorName.length() == 11
                            && initiatorName.matches("(^[0-9]{3,4}-[0-9]{3,8}$)|^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|4|5|6|7|8|9])\\d{8}$")
                            ? LotteryUtils.maskPhoneNumber(initiatorName) : initiatorName);
                } else {
                    activity.findViewById(R.id.initiator_container).setVisibility(View.GONE);
                    activity.findViewById(R.id.follower_container).setVisibility(View.VISIBLE);
                }
                // Emptiness is tested on getDescription, but the text shown comes from
                // getDescriptionHtml rendered by Html.fromHtml.
                if (!TextUtils.isEmpty(scheme.getDescription())) {
                    activity.findViewById(R.id.description_container).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.description_text))
                            .setText(Html.fromHtml(scheme.getDescriptionHtml()));
                } else {
                    activity.findViewById(R.id.description_container).setVisibility(View.GONE);
                }
                View guaranteeButton = activity.findViewById(R.id.guarantee_button);
                // With no guarantee amount, the button is greyed, its arrow is hidden, and a tap
                // goes to ToastClickListener instead.
                if (scheme.getGuaranteeAmount() > 0.0) {
                    guaranteeButton.setOnClickListener(new ShareClickListener(activity));
                } else {
                    ((TextView) activity.findViewById(R.id.guarantee_button_text))
                            .setTextColor(activity.getResources().getColor(R.color.text_gray));
                    activity.findViewById(R.id.guarantee_arrow).setVisibility(View.GONE);
                    guaranteeButton.setOnClickListener(new ToastClickListener(activity));
                }
                activity.findViewById(R.id.hemai_bonus_button).setOnClickListener(new ShareAmountClickListener(activity));
                activity.findViewById(R.id.hemai_info_button).setOnClickListener(new OpenPurchaseListClickListener(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int lotteryTypeId;
        // A positive scheme count is taken as the game id; otherwise the game name is looked up.
        // No 100240 remap is applied here.
        if (scheme.getSchemeCount() > 0) {
            lotteryTypeId = scheme.getSchemeCount();
        } else {
            lotteryTypeId = LotteryUtils.findLotteryTypeId(scheme.getGameName());
        }
        TextView actionText = (TextView) activity.findViewById(R.id.top_action_text);
        // An unfinished joint purchase links to its joint details, and an unfinished special type
        // links to the draw. A finished scheme offers a rebuy unless its count is 10059. Other
        // cases leave the action text as the layout has it.
        if (!scheme.isFinished()) {
            if (scheme.isHemai()) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("合买详情");
                actionText.setOnClickListener(new SchemeClickListener(activity));
            } else if (LotteryUtils.isSpecialLotteryType(lotteryTypeId)) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("开奖直播");
                actionText.setOnClickListener(new PayRetryListener(activity));
            }
        } else if (scheme.getSchemeCount() != 10059) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setEms(8);
            actionText.setTextSize(15.0F);
            actionText.setText("再次购买此方案");
            actionText.setOnClickListener(new RebuyClickListener(activity));
        }
        activity.findViewById(R.id.copy_project).setOnClickListener(activity);

        BetSelection game = LotteryHall.getInstance(activity).findGame(lotteryTypeId);
        // When the game is unknown, only the raw game name is shown and the icon keeps its layout
        // visibility.
        if (game != null) {
            activity.lotteryIconView.setVisibility(View.VISIBLE);
            activity.lotteryIconView.setImageResource(game.getIconRes());
            activity.lotteryNameText.setText(game.getName());
        } else {
            activity.lotteryNameText.setText(scheme.getGameName());
        }
        if (activity.newlyWon) {
            activity.schemeNumberText.setText(LotteryUtils.maskUserName(scheme.getInitiatorName()));
        } else {
            activity.schemeNumberText.setText(scheme.getInitiatorName());
        }
        activity.initiatorText.setText(scheme.getCreateTime());
        activity.participantCountText.setText(scheme.getParticipantCount() + "");

        String label = "实际投入";
        String amount = LotteryUtils.formatTwoDecimals(scheme.getActualAmount()) + "元";
        // The label depends on the joint-purchase case. Example: a joint purchase with
        // participantId 7 and my amount 0 fails the first test and, since participantId is not 0,
        // also the second, so it falls back to "实际投入" with the actual amount.
        if (scheme.isHemai() && activity.participantId > 0 && scheme.getMyAmount() > 0.0) {
            label = "我的参与";
            amount = LotteryUtils.formatTwoDecimals(scheme.getMyAmount()) + "元";
        } else if (scheme.isHemai() && activity.participantId == 0) {
            label = "我的认购";
            amount = LotteryUtils.formatTwoDecimals(scheme.getMyAmount()) + "元";
        }
        activity.investLabel.setText(label);
        LotteryUtils.setTextWithSmallUnit(activity.investAmountText, amount, 10, 14);
        LotteryUtils.setTextWithSmallUnit(activity.totalCostText,
                LotteryUtils.formatMoney(scheme.getBonusAmount()) + "元", 10, 14);
        if (scheme.isWon()) {
            activity.playNameText.setTextColor(activity.getResources().getColor(R.color.text_red));
        }
        activity.playNameText.setText(activity.getPlayName());
        // Play names longer than five characters drop to a 13sp text size.
        if (activity.getPlayName() != null && activity.getPlayName().length() > 5) {
            activity.playNameText.setTextSize(13.0F);
        }

        // Both cash and red packet are shown only when both are positive. A red packet alone is
        // shown by itself, and otherwise the cash amount is shown even when it is zero.
        if (scheme.getRedPacketAmount() > 0.0) {
            if (scheme.getCashAmount() > 0.0) {
                activity.bonusText.setText("现金" + LotteryUtils.formatTwoDecimals(scheme.getCashAmount()) + "元,红包"
                        + LotteryUtils.formatTwoDecimals(scheme.getRedPacketAmount()) + "元");
            } else {
                activity.bonusText.setText("红包" + LotteryUtils.formatTwoDecimals(scheme.getRedPacketAmount()) + "元");
            }
        } else {
            activity.bonusText.setText("现金" + LotteryUtils.formatTwoDecimals(scheme.getCashAmount()) + "元");
        }

        // Schemes with count 10059 replace the number and scheme tables with a match-based block
        // inflated from a stub.
        if (scheme.getSchemeCount() != 10059) {
            activity.initNumberDetail();
            activity.initSchemeInfo();
            activity.findViewById(R.id.number_detail_container).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.number_detail_container).setVisibility(View.GONE);
            View jingcaiStub = activity.findViewById(R.id.jingcai_info_stub);
            if (jingcaiStub instanceof ViewStub) {
                ((ViewStub) jingcaiStub).inflate();
            }
            try {
                // Applies the same hiding rule as initNumberDetail: for user id 2 with a non-zero
                // participant, the content is hidden until the deadline.
                if (scheme.getUserId() == 2 && activity.participantId != 0) {
                    ((TextView) activity.findViewById(R.id.jingcai_info_title)).setText("相关信息(截止后公开)");
                    activity.findViewById(R.id.jingcai_info_content).setVisibility(View.GONE);
                } else {
                    activity.matchCountText = (TextView) activity.findViewById(R.id.match_count_text);
                    activity.multipleText = (TextView) activity.findViewById(R.id.multiple_text);
                    activity.amountText = (TextView) activity.findViewById(R.id.amount_text);
                    activity.passTypeText = (TextView) activity.findViewById(R.id.pass_type_text);
                    activity.noteText = (TextView) activity.findViewById(R.id.note_count_text);
                    activity.winPriceText = (TextView) activity.findViewById(R.id.win_price_text);
                    // Only the first bet entry feeds the summary: its rank is the multiple, its
                    // rate the amount, and its min value the winnings.
                    if (scheme.getBetList().size() > 0) {
                        ScoreStats firstBet = scheme.getBetList().get(0);
                        activity.matchCountText.setText(scheme.getMatchList().size() + "场");
                        activity.multipleText.setText(firstBet.getRank() + "倍");
                        activity.amountText.setText((int) firstBet.getRate() + "元");
                        if (scheme.isFinished()) {
                            activity.winPriceText.setText(LotteryUtils.formatTwoDecimals(firstBet.getMinValue()) + "元");
                        } else {
                            activity.winPriceText.setText("--元");
                        }
                        // 每注2元
                        activity.noteText.setText((int) firstBet.getRate() / 2 + "注");
                        if (scheme.getPlayOptions().size() > 0) {
                            PassType passType = scheme.getPlayOptions().get(0);
                            activity.passTypeText.setText(passType.getName());
                        }
                    }
                    activity.numberListView = (LinearLayoutForListView) activity.findViewById(R.id.match_list_view);
                    activity.schemeAdapter = new OrderListAdapter(activity, scheme.getMatchList());
                    activity.numberListView.setAdapter(activity.schemeAdapter);
                    View ticketDetailButton = activity.findViewById(R.id.ticket_detail_button);
                    // The ticket detail button appears only once the play name no longer contains
                    // "待出票".
                    if (activity.getPlayName() != null && !activity.getPlayName().contains("待出票")) {
                        ticketDetailButton.setVisibility(View.VISIBLE);
                        ticketDetailButton.setOnClickListener(new TicketDetailClickListener(activity));
                    } else {
                        ticketDetailButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<ScoreStats> betList = scheme.getBetList();
        // Only bet entries with a positive min value count as won rows. buildPrizeRows also
        // recomputes prizeSum, which the title line reads right after.
        if (scheme.isWon()) {
            List<ScoreStats> wonList = new ArrayList<ScoreStats>();
            for (int i = 0; i < betList.size(); i++) {
                if (betList.get(i).getMinValue() > 0.0) {
                    wonList.add(betList.get(i));
                }
            }
            activity.findViewById(R.id.prize_detail_container).setVisibility(View.VISIBLE);
            XuanhaoDetailLayout prizeLayout = (XuanhaoDetailLayout) activity.findViewById(R.id.prize_detail_layout);
            List<String[]> prizeRows = activity.buildPrizeRows(wonList);
            prizeLayout.init("方案中奖详情",
                    prizeRows.size() > 0 && activity.prizeSum > 0.0001
                            ? "方案税后总奖金:" + LotteryUtils.formatTwoDecimals(activity.prizeSum) + "元"
                            : "", prizeRows);
        }

        // Cancel state 0 shows the rebuy container and 1 shows the cancel button. Other values
        // leave both views as they were, and newlyWon then hides cancel regardless.
        if (scheme.getCancelState() == 0) {
            activity.cancelButton.setVisibility(View.GONE);
            activity.rebuyContainer.setVisibility(View.VISIBLE);
        } else if (scheme.getCancelState() == 1) {
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.rebuyContainer.setVisibility(View.GONE);
            activity.cancelButton.setOnClickListener(activity);
        }
        if (activity.newlyWon) {
            activity.cancelButton.setVisibility(View.GONE);
        }

        TextView issueText = (TextView) activity.findViewById(R.id.issue_text);
        // Expects at least one bet entry, because the first entry is read in both branches.
        // Example: issues A, B and C give the range "A- C".
        String issueRange = betList.size() == 1 ? LotteryUtils.stripPrefix2013(betList.get(0).getName())
                : LotteryUtils.stripPrefix2013(betList.get(0).getName()) + "- "
                + LotteryUtils.stripPrefix2013(betList.get(betList.size() - 1).getName());
        // For count 10059 a non-empty issue time replaces the bracketed issue range.
        if (scheme.getSchemeCount() == 10059 && !TextUtils.isEmpty(scheme.getIssueTime())) {
            issueText.setText(LotteryUtils.formatIssueTime(scheme.getIssueTime()));
        } else {
            issueText.setText("(" + issueRange + "期)");
        }

        if (!TextUtils.isEmpty(scheme.getBonusInfo())) {
            // Example: "120.50元" parses and turns red, while "10-20元" is skipped by the dash test
            // and keeps its color.
            if (scheme.getBonusInfo().endsWith("元")) {
                String bonusValue = scheme.getBonusInfo().replace("元", "");
                try {
                    // 只有能解析成金额时才标红
                    if (!bonusValue.contains("-")) {
                        Double.valueOf(bonusValue);
                        activity.bonusInfoText.setTextColor(activity.getResources().getColor(R.color.text_red));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LotteryUtils.setTextWithSmallUnit(activity.bonusInfoText, scheme.getBonusInfo(), 8, 16);
        }
        // A won joint purchase overwrites the bonus info just set with the joint-purchase bonus.
        if (scheme.isHemai() && scheme.isWon()) {
            activity.bonusInfoText.setText(LotteryUtils.formatTwoDecimals(scheme.getHemaiBonus()) + "元");
        }
        // Must run after scheme is set, because setupContinueButton reads scheme without a null
        // check.
        activity.setupContinueButton();
    }

    /**
     * Posts the scheme and participant ids to the cancel endpoint and shows the loading view.
     * CancelSchemeCallback handles the result.
     */
    static void cancelScheme(BuyLotteryRecordDetailActivity activity) {
        RequestParams params = CaipiaoApplication.getInstance().createParams();
        params.put("schemeId", activity.schemeId + "");
        params.put("participantId", activity.participantId + "");
        activity.showLoading();
        CaipiaoHttp.postSigned("lottery/scheme_cancel.htm", params, new CancelSchemeCallback(activity));
    }

    /**
     * Only the first ACTION_DOWN of a back press is intercepted, and only after a successful
     * purchase, in which case it goes to the main tab and consumes the event. Any exception while
     * dispatching also consumes the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    try {
                        if (BuyLotteryRecordDetailActivity.this.afterBuySuccess) {
                            LotteryUtils.startMainTab("彩票大厅",
                                    BuyLotteryRecordDetailActivity.this);

                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 re-requests the raffle without auto-jump. A missing or empty "choujiang"
        // parameter counts as enabled; only "off" disables it.
        if (requestCode == 1) {
            String isChoujiangOnString = MobclickAgent.getConfigParams(getApplicationContext(), "choujiang");
            if (TextUtils.isEmpty(isChoujiangOnString) || !isChoujiangOnString.equals("off")) {
                if (!newlyWon)
                    requestRaffle(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Scene values 1 and 0 are passed unchanged as the WX request scene for moments and
        // friends. The popup is dismissed after each share.
        switch (v.getId()) {
            case R.id.share_moments:
                initWxApi();
                shareImageToWeChat(1);
                dismissSharePopup();
                break;

            case R.id.share_friends:
                initWxApi();
                shareImageToWeChat(0);
                dismissSharePopup();
                break;

            // Resolves the game by name only. An unknown game does nothing, and a known one opens
            // the picking page with an empty selection.
            case R.id.copy_project:
                if (this.scheme != null) {
                    int lotteryTypeId = LotteryUtils.findLotteryTypeId(this.scheme
                            .getGameName());
                    BetSelection toBetup = LotteryHall.getInstance(this).findGame(
                            lotteryTypeId);
                    if (toBetup != null) {
                        CaipiaoApplication.getInstance().setBettingGame(toBetup);
                        openPage(0);
                    }
                }
                break;
            case R.id.cancel_button:
                showMyDialog(getString(R.string.confirm_cancel_scheme), getString(android.R.string.ok),
                        getString(android.R.string.cancel), new CancelSchemeConfirmListener(this));

                break;

            case R.id.rebuy_button:
                if (this.scheme != null) {
                    int lotteryTypeId = this.scheme.getSchemeCount();
                    // Count 10059 has its own betting screen and skips the game lookup.
                    if (lotteryTypeId == 10059) {
                        LotteryUtils.startJincaizuqiu(this);

                        return;
                    }

                    if (lotteryTypeId == 10024
                            && this.scheme.getPrizeList() != null
                            && this.scheme.getPrizeList().size() > 0
                            && this.scheme.getPrizeList().get(0).getType()
                            .contains("排列五")) {

                        lotteryTypeId = 100240;
                    }

                    if (lotteryTypeId <= 0) {
                        lotteryTypeId = LotteryUtils.findLotteryTypeId(this.scheme
                                .getGameName());
                    }

                    BetSelection toBetup = LotteryHall.getInstance(
                            getApplicationContext()).findGame(lotteryTypeId);
                    // The picking page opens even when no game is found, so it then uses whatever
                    // betting game was stored before.
                    if (toBetup != null) {
                        CaipiaoApplication.getInstance().setBettingGame(toBetup);
                    }
                    openPage(0);

                }
                break;
            case R.id.back_main:
                LotteryUtils.startMainTab("彩票大厅", BuyLotteryRecordDetailActivity.this);
                break;

            default:
                break;
        }
    }

    /**
     * Binds the fixed views, reads the intent extras, starts the detail load when a scheme id was
     * given, and adds the share and refresh icons. It then requests the raffle with auto-jump
     * unless it is disabled or newlyWon is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_record_detail);

        getTitleBar().setTitle("方案详情");

        this.numberDetailLayout = (XuanhaoDetailLayout) findViewById(R.id.number_detail_layout);
        this.schemeDetailLayout = (XuanhaoDetailLayout) findViewById(R.id.scheme_detail_layout);
        this.investAmountText = (TextView) findViewById(R.id.invest_amount_text);
        this.investLabel = (TextView) findViewById(R.id.bought_amount_introduce);
        this.bonusText = (TextView) findViewById(R.id.bonus_text);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.rebuyContainer = findViewById(R.id.back_main);
        this.playNameText = (TextView) findViewById(R.id.play_name_text);
        this.schemeNumberText = (TextView) findViewById(R.id.scheme_number_text);
        this.initiatorText = (TextView) findViewById(R.id.initiator_text);
        this.participantCountText = (TextView) findViewById(R.id.participant_count_text);
        this.totalCostText = (TextView) findViewById(R.id.total_cost_text);
        this.lotteryIconView = (ImageView) findViewById(R.id.buy_lottery_logo);
        this.lotteryNameText = (TextView) findViewById(R.id.buy_lottery_title);
        this.bonusInfoText = (TextView) findViewById(R.id.bonus_info_text);
        this.cancelButton = (Button) this.findViewById(R.id.cancel_button);
        this.prizeInfoView = (TextView) findViewById(R.id.prize_info_text);
        this.rebuyContainer.setOnClickListener(this);
        findViewById(R.id.rebuy_button).setOnClickListener(this);

        Intent intent = getIntent();
        this.schemeId = intent.getIntExtra("schemeId", -1);
        this.participantId = intent.getIntExtra("participantId", 0);
        this.afterBuySuccess = getIntent().getBooleanExtra("afterbuysuccess",
                false);
        this.newlyWon = getIntent().getBooleanExtra("newlywon", false);
        if (this.schemeId != -1) {
            this.loadSchemeDetail();
        }

        getTitleBar().addRightIcon(R.drawable.title_icons_share, new ShareIconClickListener(this));

        getTitleBar().addRightIcon(R.drawable.title_icons_refresh_new, new RefreshClickListener(this));

        String isChoujiangOnString = MobclickAgent.getConfigParams(getApplicationContext(), "choujiang");
        if (TextUtils.isEmpty(isChoujiangOnString) || !isChoujiangOnString.equals("off")) {
            if (!newlyWon) {
                requestRaffle(true);
            }
        }
    }

    /**
     * Written by buildPrizeRows and read by bindSchemeDetail immediately afterwards, so it always
     * reflects the latest call.
     */
    double prizeSum = 0;
    int pendingCount = 0;

    /**
     * Adds the min and max value of every entry to prizeSum, including entries that produce no
     * rows. Each code text has its fullwidth commas turned into ASCII commas and its fullwidth
     * colons removed. It is then split on "<br>", or on "<br/>" when fewer than two lines result.
     * The last line is never processed, and a line starting with "总奖金" stops that entry. Each row
     * gets an issue column (except for count 10059), then the first and third comma fields.
     */
    private List<String[]> buildPrizeRows(List<ScoreStats> bonusList) {
        List<String[]> bonusRows = new ArrayList<String[]>();
        prizeSum = 0;

        for (int i = 0; i < bonusList.size(); i++) {
            ScoreStats scoreStats = bonusList.get(i);
            prizeSum += scoreStats.getMinValue() + scoreStats.getMaxValue();

            String specialCode = scoreStats.getCode();
            specialCode = specialCode.replace("\uff0c", ",");
            specialCode = specialCode.replace("\uff1a", "");
            specialCode = specialCode.replace("\uff1a", "");

            String[] lineArray = specialCode.split("<br>");

            // A code with fewer than two lines under either separator yields no rows.
            if (lineArray.length < 2) {
                lineArray = specialCode.split("<br/>");
            }

            if (lineArray.length >= 2) {
                for (int j = 0; j < lineArray.length - 1; j++) {
                    if (lineArray[j].startsWith("总奖金")) {

                        // 中奖总金额，不用显示，后面的行也不再处理
                        break;
                    } else {
                        List<String> columns = new ArrayList<String>();

                        if (scheme.getSchemeCount() != 10059) {
                            columns.add(LotteryUtils.stripPrefix2013(
                                    scoreStats.getName()) + "期");
                        }

                        String[] numberBonusArray = lineArray[j].split(",");

                        if (numberBonusArray.length >= 3) {
                            columns.add(numberBonusArray[0]);

                            String prize = numberBonusArray[2];

                            prize = prize.replace("税后", "");
                            prize = LotteryUtils.removeSuffix(prize, ".00");
                            try {
                                // Splitting before "(" only matters when parsing fails below; on
                                // success the prize text is rebuilt from the number.
                                int spiltindex = prize.indexOf("(");
                                if (spiltindex > 0) {
                                    prize = prize.substring(0, spiltindex) + "\n" + prize.substring(spiltindex,
                                            prize.length());
                                }

                                // Parses the raw third field without "税后" and "元". Example:
                                // "9000.00元" gives 9000, which is above 8000, so the prize is
                                // prefixed with "税后"; 500 gets only the "元" suffix.
                                double currentValue = Double.valueOf(numberBonusArray[2].replace("税后", "").replace("元", ""));
                                if (currentValue > 8000) {
                                    prize = "税后" + LotteryUtils.formatTwoDecimals(currentValue) + "元";
                                } else {
                                    prize = (LotteryUtils.formatTwoDecimals(currentValue)) + "元";
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            columns.add(prize);
                        }

                        // A line with fewer than three fields still adds a row, holding only the
                        // issue column, or nothing at all for count 10059.
                        bonusRows.add(columns.toArray(new String[columns.size()]));
                    }
                }
            }

        }

        return bonusRows;
    }

    /**
     * The autoJump flag is passed to PrizeInfoCallback: true from onCreate, false after returning
     * with request code 1.
     */
    private void requestRaffle(final boolean autoJump) {
        RequestParams params = CaipiaoApplication.getInstance().createParams();
        params.put("schemeId", schemeId + "");
        params.put("participantId", participantId + "");
        CaipiaoHttp.postSigned("activity/raffleScheme.htm",
                params, new PrizeInfoCallback(this, autoJump));
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    IWXAPI wxApi;

    private static final int THUMB_SIZE = 150;

    /**
     * Creates and registers the API once, and later calls reuse it. Both share paths call this
     * before sharing.
     */
    final void initWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
    }

    /**
     * Sends a screenshot of the share_content view, with the parameter used as the request scene.
     * It does nothing when the API is missing or the capture returns null.
     */
    private void shareImageToWeChat(int mWXSceneTimeline2) {
        if (wxApi != null) {
            View view = this.findViewById(R.id.share_content);
            Bitmap bitmap = LotteryUtils.captureViewBitmap(view);
            if (bitmap != null) {
                try {
                    WXImageObject imgObj = new WXImageObject(bitmap);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // The 150×150 thumbnail is scaled before the source is recycled, because a
                    // recycled bitmap can no longer be read.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    bitmap.recycle();
                    msg.thumbData = LotteryUtils.bitmapToPngBytes(thumbBitmap);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Builds a transaction id by passing "img" to appendTimestamp.
                    req.transaction = LotteryUtils.appendTimestamp("img");
                    req.message = msg;
                    req.scene = mWXSceneTimeline2;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    PopupWindow sharePopup;

    private void dismissSharePopup() {
        try {
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the "see others" endpoint when newlyWon is set, otherwise the caller's own scheme
     * detail. Both send the same two ids.
     */
    final void loadSchemeDetail() {
        RequestParams params = CaipiaoApplication.getInstance().createParams();
        params.put("schemeId", schemeId + "");
        params.put("participantId", participantId + "");
        showLoading();
        CaipiaoHttp.postSigned(newlyWon ? "lottery/see_others_scheme_detail.htm" : "lottery/scheme_detail.htm", params,
                new BuyLotteryDetailParseCallback(this));

    }

    final void setupContinueButton() {
        // Applies only to special types with at least five bet entries. The multiple comes from
        // the last entry's rank, and the prize is the bonus amount cut to an int, e.g. 12.8
        // becomes 12. An empty prize list counts as one type, so the button shows.
        if (LotteryUtils.isSpecialLotteryType(scheme.getSchemeCount())) {
            List<ScoreStats> bonusList = scheme.getBetList();
            if (bonusList.size() >= 5) {
                // 所有选号玩法相同时才能继续倍投
                String lastType = null;
                Boolean fixedCount = true;
                for (BetNumber betNumber : scheme.getPrizeList()) {
                    if (lastType != null && !lastType.equals(betNumber.getType())) {
                        fixedCount = false;
                        break;
                    }

                    lastType = betNumber.getType();
                }

                for (ScoreStats scoreStats : bonusList) {
                    scoreStats.getRate();
                }
                int lastRate = bonusList.get(bonusList.size() - 1).getRank();

                int firstPrize = (int) scheme.getBonusAmount();
                if (fixedCount) {
                    findViewById(R.id.continue_button).setVisibility(View.VISIBLE);
                    findViewById(R.id.continue_button).setOnClickListener(new JixubeitouDialogListener(this, lastRate, firstPrize));
                }
            }
        }
    }

    /**
     * One row per prize entry with its type and number text. For user id 2 with a non-zero
     * participant, the table stays empty under a title saying it opens after the deadline.
     */
    final void initNumberDetail() {
        List<BetNumber> prizeList = scheme.getPrizeList();

        List<String[]> betInfo = new ArrayList<String[]>();

        numberDetailLayout.setLotteryId(scheme.getSchemeCount());

        if (scheme.getUserId() == 2 && this.participantId != 0) {
            //数字彩未揭晓的预判方案不显示号码
            numberDetailLayout.init("选号详情(截止后公开)", "", betInfo);
        } else {
            for (int i = 0; i < prizeList.size(); i++) {
                betInfo.add(new String[]{prizeList.get(i).getType(),
                        prizeList.get(i).getNumberText()});
            }
            numberDetailLayout.init("选号详情", "", betInfo);
        }
    }

    /**
     * Builds a five-column table with a header row: issue, multiple, amount, draw numbers ("--"
     * when empty) and status. Example: three bet entries and time text T give the title
     * "方案信息(追3期,T)". The third init argument is true when there are at most four data rows.
     * getTimeDesc must not be null, because it is trimmed before the emptiness test.
     */
    final void initSchemeInfo() {
        List<ScoreStats> bonusList = scheme.getBetList();

        List<String[]> schemeinfo = new ArrayList<String[]>();

        schemeinfo.add(new String[]{"期号", "倍", "金额", "开奖号码", "状态"});

        for (int i = 0; i < bonusList.size(); i++) {
            ScoreStats scoreStats = bonusList.get(i);
            String[] row = new String[5];
            row[0] = LotteryUtils.stripPrefix2013(scoreStats.getName());
            row[1] = scoreStats.getRank() + "";

            row[2] = LotteryUtils.formatTwoDecimals(scoreStats.getRate());

            if (!TextUtils.isEmpty(scoreStats.getTip())) {
                row[3] = scoreStats.getTip();
            } else {
                row[3] = "--";
            }

            row[4] = scoreStats.getDesc();

            schemeinfo.add(row);
        }

        String title;

        if (!TextUtils.isEmpty(this.scheme.getTimeDesc().trim())) {
            if (schemeinfo.size() > 1) {
                title = "方案信息(追" + (schemeinfo.size() - 1) + "期,"
                        + scheme.getTimeDesc().trim() + ")";
            } else {
                title = "方案信息(" + scheme.getTimeDesc().trim() + ")";
            }
        } else {
            title = "方案信息";
        }

        schemeDetailLayout.init(title, "", schemeinfo.size() <= 5, true,
                schemeinfo, this.scheme.getPrizeList(),
                this.scheme.getSchemeCount());

    }

    /**
     * Returns "" while no scheme is loaded; otherwise it returns the scheme's result description,
     * which is used as the play name and status text.
     */
    final String getPlayName() {
        if (this.scheme == null) {
            return "";
        }

        return this.scheme.getResultDesc();
    }

    /**
     * Item id 0 is the rebuy entry added in onPrepareOptionsMenu. The method returns false
     * whatever the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                this.rebuyScheme();
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    protected void onResume() {
        this.resumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.resumed = false;
        super.onPause();
    }

    /**
     * The menu is cleared and rebuilt with the single rebuy entry on each preparation, for any
     * loaded scheme whose count is not 10059. Otherwise it returns true without touching the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.scheme != null && this.scheme.getSchemeCount() != 10059) {
            menu.clear();
            menu.add(0, 0, 0, "再次购买此方案");
            return super.onPrepareOptionsMenu(menu);
        } else {
            return true;
        }
    }
}
