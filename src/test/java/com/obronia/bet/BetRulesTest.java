package com.obronia.bet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.buy.Kuai3ZhuomianActivity;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Bets a selection makes per play type, tapped on the pick rows as the number screen lays them out
 * for a game of the hall and its play (XuanhaoLinearLayout hands each tap to the play), and what
 * the slip charges for them. Expected counts come from the lottery rules.
 */
@RunWith(ObroniaTestRunner.class)
public class BetRulesTest {
    private Activity activity;
    private XuanhaoLinearLayout layout;
    private BetSelection game;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The pick rows of a game's play, as the number screen shows them after a play switch. */
    private void open(int lotteryId, int playType) {
        game = LotteryHall.getInstance(activity).findGame(lotteryId);
        layout = new XuanhaoLinearLayout(activity, true);
        layout.changeView(game, true);
        layout.changeWanfa(game.findWanfa(playType));
    }

    private void tap(int row, String... labels) {
        for (String label : labels) {
            for (View ball : layout.getListOfTouzhuButtonList().get(row)) {
                if (((TextView) ball).getText().toString().equals(label)) {
                    ball.performClick();
                }
            }
        }
    }

    private int selected(int row) {
        int n = 0;
        for (View ball : layout.getListOfTouzhuButtonList().get(row)) {
            n += ball.isSelected() ? 1 : 0;
        }
        return n;
    }

    private int bets() {
        return layout.getTouzhuData().getBetCount();
    }

    private void clear() {
        layout.setDefaultSelected(null);
    }

    @Test
    public void twoAreaLotteriesCountPlainMultipleAndDanTuo() {
        open(10032, 0); // 双色球 普通: C(red, 6) × C(blue, 1)
        tap(0, "01", "05", "12", "20", "25", "30");
        assertEquals(0, bets());
        tap(1, "07");
        assertEquals(1, bets());
        assertEquals("01 05 12 20 25 30 + 07", layout.getTouzhuData().getNumberText());
        tap(0, "33");
        tap(1, "16");
        assertEquals(14, bets()); // C(7,6) × 2

        open(10032, 30); // 双色球 胆拖: rows 胆, 拖, 蓝; C(拖, 6 - 胆) × C(蓝, 1)
        tap(0, "01", "05");
        tap(1, "12", "20", "25", "30", "33");
        tap(2, "07");
        assertEquals(5, bets()); // C(5,4)
        tap(2, "16");
        assertEquals(10, bets());
        tap(0, "12"); // a number moves from 拖 to 胆: C(4,3) × 2
        assertEquals(4, selected(1));
        assertEquals(8, bets());
        assertEquals("胆码:01 05 12 拖码:20 25 30 33 蓝球:07 16", layout.getTouzhuData().getNumberText());
        tap(0, "02", "03", "04"); // at most 5 胆
        assertEquals(5, selected(0));

        open(10026, 0); // 大乐透: C(front, 5) × C(back, 2)
        tap(0, "01", "05", "12", "20", "25");
        tap(1, "03", "11");
        assertEquals(1, bets());
        tap(0, "35");
        tap(1, "12");
        assertEquals(18, bets()); // C(6,5) × C(3,2)

        open(10026, 30); // 大乐透 胆拖: rows front 胆, back 胆, front 拖, back 拖
        tap(0, "01", "02");
        tap(1, "03");
        tap(2, "10", "11", "12", "13");
        tap(3, "04", "05", "06");
        assertEquals(12, bets()); // C(4,3) × C(3,1)
        assertEquals("01 02#10 11 12 13#03#04 05 06", layout.getTouzhuData().getNumberText()); // 前胆#前拖#后胆#后拖
    }

    @Test
    public void pick3And3DCountDirectGroupAndSum() {
        open(10024, 1); // 排列3 直选: product of the three positions
        tap(0, "1", "2");
        tap(1, "3");
        tap(2, "4", "5", "6");
        assertEquals(6, bets());
        assertEquals("12-3-456", layout.getTouzhuData().getNumberText()); // positions by "-", digits joined

        open(10025, 2); // 组三 复式: n × (n - 1)
        tap(0, "1", "2", "3", "4");
        assertEquals(12, bets());
        assertEquals("1234", layout.getTouzhuData().getNumberText());
        open(10025, 3); // 组六 复式: C(n, 3)
        tap(0, "1", "2", "3", "4", "5");
        assertEquals(10, bets());
        open(10025, 31); // 组三 胆拖, 1 胆: each 拖 makes 胆胆拖 and 胆拖拖
        tap(0, "1");
        tap(1, "2", "3", "4");
        assertEquals(6, bets());
        assertEquals("胆码:1 拖码:234", layout.getTouzhuData().getNumberText());
        open(10025, 32); // 组六 胆拖: C(拖, 3 - 胆)
        tap(0, "1");
        tap(1, "2", "3", "4");
        assertEquals(3, bets());
        tap(0, "2"); // at most 2 胆; "2" moves out of 拖
        tap(0, "5");
        assertEquals(2, selected(0));
        assertEquals(2, bets()); // C(2,1)
        open(10025, 61); // 和数: one bet per sum
        tap(0, "0", "13", "27");
        assertEquals(3, bets());
        assertEquals("0,13,27", layout.getTouzhuData().getNumberText());
    }

    @Test
    public void elevenChooseFiveCountsAnyFrontAndDanTuo() {
        open(10046, 22); // 任选五: C(n, 5)
        tap(0, "01", "02", "03", "04", "05", "06", "07");
        assertEquals(21, bets());
        open(10046, 29); // 前三直选: one row per position, no number twice
        tap(0, "01", "02");
        tap(1, "03");
        tap(2, "04", "05");
        assertEquals(4, bets());
        tap(2, "03");
        assertEquals(4, bets());
        assertEquals("01 02-03-04 05", layout.getTouzhuData().getNumberText());
        open(10046, 17); // 前二组选: C(n, 2)
        tap(0, "01", "02", "03", "04");
        assertEquals(6, bets());
        open(10046, 18); // 前三组选: C(n, 3)
        tap(0, "01", "02", "03", "04", "05");
        assertEquals(10, bets());
        open(10046, 38); // 任二胆拖: C(拖, 2 - 胆)
        tap(0, "01");
        tap(1, "02", "03", "04", "05");
        assertEquals(4, bets());
        assertEquals("01#02 03 04 05", layout.getTouzhuData().getNumberText());
        open(10046, 41); // 任五胆拖: C(拖, 5 - 胆), at most 4 胆
        tap(0, "01", "02");
        tap(1, "03", "04", "05", "06", "07");
        assertEquals(10, bets());
        tap(0, "08", "09", "10");
        assertEquals(4, selected(0));
        open(10046, 43); // 任七胆拖 with 5 胆 and 6 拖: C(6, 2) bets, positions 26 to 390
        tap(0, "01", "02", "03", "04", "05");
        tap(1, "06", "07", "08", "09", "10", "11");
        assertEquals(15, bets());
        assertArrayEquals(new int[] {26, 390}, layout.getTouzhuData().getPositions());
    }

    @Test
    public void kuai3CountsEachPlay() {
        open(10067, 47); // 和值: one bet per sum
        tap(0, "4", "10", "17");
        assertEquals(3, bets());
        assertEquals("4,10,17", layout.getTouzhuData().getNumberText());
        open(10067, 48); // 三同号通选: one bet covering 111…666
        layout.finishChoose(null);
        assertEquals(1, bets());
        open(10067, 50); // 三不同号: C(n, 3)
        tap(0, "1", "2", "3", "4");
        assertEquals(4, bets());
        open(10067, 54); // 二不同号: C(n, 2)
        tap(0, "1", "2", "3", "4");
        assertEquals(6, bets());
        open(10067, 53); // 二同号单选: pairs × singles
        tap(0, "1", "2");
        tap(1, "3", "4");
        assertEquals(4, bets());
        open(10067, 55); // 三不同号胆拖: C(拖, 3 - 胆)
        tap(0, "1");
        tap(1, "2", "3", "4", "5");
        assertEquals(6, bets());
        assertEquals("1#2,3,4,5", layout.getTouzhuData().getNumberText());
        open(10067, 56); // 二不同号胆拖: 1 胆, one bet per 拖
        tap(0, "1");
        tap(1, "2", "3", "4");
        assertEquals(3, bets());
    }

    /**
     * 机选 of a group play draws the numbers of one bet (not the game's five), and the 快3
     * 桌面玩法 picked in the play list opens the desktop, where a tapped cell is a bet.
     */
    @Test
    public void groupRandomPickAndKuai3DesktopMakeOneBet() {
        open(10046, 17); // 前二组选: one bet is two numbers
        layout.finishChoose(null);
        assertEquals(2, selected(0));
        assertEquals(1, bets());

        Screens.offline();
        game = LotteryHall.getInstance(activity).findGame(10067);
        CaipiaoApplication.getInstance().setCurrentGame(game);
        game.setCurrentWanfa(game.findWanfa(47));
        ChooseNumberActivity choose = Robolectric.buildActivity(ChooseNumberActivity.class).setup().get();
        Screens.choosePlay(choose, 210);
        Kuai3ZhuomianActivity desk = Screens.follow(choose, Kuai3ZhuomianActivity.class);
        desk.findViewById(R.id.k3_1).performClick(); // 三同号 111 once
        assertEquals("1注,共2元", ((TextView) desk.findViewById(R.id.total)).getText().toString());
    }

    /** The slip charges bets × 2 yuan × multiple × issues; 大乐透 with 追加 3 yuan a bet. */
    @Test
    public void slipAmountFollowsMultipleIssuesAndAddOn() {
        AppConfig.baseUrl = "http://127.0.0.1:9/"; // the slip asks for the current issue; nothing answers
        open(10032, 0);
        tap(0, "01", "05", "12", "20", "25", "30", "33");
        tap(1, "07", "16");
        BettingConfirmActivity slip = slipOf(layout.getTouzhuData());
        TextView summary = (TextView) slip.findViewById(R.id.summary_text);
        assertEquals("共14注 1期 1倍 共28元", summary.getText().toString());
        ((EditText) slip.findViewById(R.id.multiple_input)).setText("3");
        assertEquals("共14注 1期 3倍 共84元", summary.getText().toString());
        ((EditText) slip.findViewById(R.id.times_input)).setText("2");
        assertEquals("共14注 2期 3倍 共168元", summary.getText().toString());

        open(10026, 0);
        tap(0, "01", "05", "12", "20", "25");
        tap(1, "03", "11");
        slip = slipOf(layout.getTouzhuData());
        summary = (TextView) slip.findViewById(R.id.summary_text);
        ((EditText) slip.findViewById(R.id.multiple_input)).setText("2");
        assertEquals("共1注 1期 2倍 共4元", summary.getText().toString());
        ((CheckBox) slip.findViewById(R.id.additional_check)).setChecked(true);
        assertEquals("共1注 1期 2倍 共6元", summary.getText().toString());
    }

    private BettingConfirmActivity slipOf(BetTicket ticket) {
        CaipiaoApplication app = CaipiaoApplication.getInstance();
        app.setCurrentCaipiao(game);
        app.getBetList().clear();
        app.getBetList().add(ticket);
        return Robolectric.buildActivity(BettingConfirmActivity.class).setup().get();
    }
}
