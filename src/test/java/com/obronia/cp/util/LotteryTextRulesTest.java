package com.obronia.cp.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.BetNumber;
import com.obronia.cp.data.BetSlip;
import com.obronia.cp.data.DrawInfo;
import com.obronia.cp.data.IssueInfo;
import com.obronia.cp.data.LotteryResult;
import com.obronia.cp.data.Wager;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.test.ObroniaTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The text rules LotteryUtils carries (bet-string splitting with the combination counts behind
 * it, money in 万, issue offsets), reached through the code that uses them.
 */
@RunWith(ObroniaTestRunner.class)
public class LotteryTextRulesTest {

    /** A scheme's numbers as 再买一次 rebuilds them into tickets (BuyLotteryRecordDetailActivity). */
    private List<BetTicket> rebuild(int lotteryId, String... typeAndNumber) throws Exception {
        List<BetNumber> numbers = new ArrayList<BetNumber>();
        for (int i = 0; i < typeAndNumber.length; i += 2) {
            numbers.add(BetNumber.parse(new JSONObject().put("type", typeAndNumber[i]).put("number", typeAndNumber[i + 1])));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BetTicket> tickets = new TicketBuilder().buildBetModels(lotteryId, numbers, activity);
        assertEquals("every entry rebuilt", numbers.size(), tickets.size());
        return tickets;
    }

    @Test
    public void schemeNumbersSplitIntoTicketsWithTheirBets() throws Exception {
        List<BetTicket> ssq = rebuild(10032,
                "单式", "01,05,12,20,25,30#07",
                "复式", "01 05 12 20 25 30 33+07 16",
                "胆拖", "胆码：01 05 拖码：12,20,25,30,33 蓝球：07");
        assertEquals(1, ssq.get(0).getBetCount());
        assertEquals("01 05 12 20 25 30 + 07", ssq.get(0).getNumberText());
        assertEquals(14, ssq.get(1).getBetCount()); // C(7,6) × C(2,1)
        assertEquals(5, ssq.get(2).getBetCount()); // 2 胆 + 5 拖: C(5,4)

        // 大乐透 胆拖 "front 胆#front 拖#back 胆#back 拖": C(5,4) × C(3,1)
        assertEquals(15, rebuild(10026, "胆拖", "01#05 12 20 25 30#02#03 04 05").get(0).getBetCount());

        List<BetTicket> x5 = rebuild(10046,
                "任选五", "01,02,03,04,05,06,07",
                "任选二胆拖", "01#02,03,04,05",
                "前三直选", "01 02-03-04 05");
        assertEquals(21, x5.get(0).getBetCount()); // C(7,5)
        assertEquals(4, x5.get(1).getBetCount()); // C(4,1)
        assertEquals(4, x5.get(2).getBetCount()); // 2 × 1 × 2

        assertEquals(3, rebuild(10067, "和值", "4,10,17").get(0).getBetCount());
    }

    @Test
    public void moneyIsShownInWanAndChaseIssuesCountOn() throws Exception {
        DrawInfo draw = DrawInfo.parse(new JSONObject().put("drawNumber", "1,2,3,4,5")
                .put("saleTotal", "312,345,678").put("remainTotal", "9,999.50"), 10024);
        assertEquals("31234.57万", draw.getSaleTotal()); // 10000 and above in 万, two decimals
        assertEquals("9999", draw.getRemainTotal()); // below 10000 as is, fraction dropped
        assertEquals("1,2,3", draw.getDrawNumber()); // 排列3 takes the first three of the draw

        LotteryResult prize = new LotteryResult();
        prize.setAmount(1234.5);
        assertEquals("1234.50", prize.getAmountText());
        prize.setAmount(-1);
        assertEquals("不确定", prize.getAmountText());

        // A chase over 3 issues from the current one: each bet is one issue further on.
        BetSelection game = LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(10046);
        game.setCurrentIssue(IssueInfo.fromJson(new JSONObject().put("issue", "2013121508").put("issueId", 7), 10046));
        CaipiaoApplication.getInstance().setCurrentCaipiao(game);
        BetSlip slip = new BetSlip();
        slip.setLotteryId(10046);
        slip.createBets(3, 2);
        List bets = slip.getBets();
        assertEquals(2013121508L, ((Wager) bets.get(0)).getBonus());
        assertEquals(2013121510L, ((Wager) bets.get(2)).getBonus());
    }
}
