/*
 * Checks that the number-picking panel's count line follows the balls tapped in each row, for a
 * double-colour play and a three-position play. open builds the hall activity, opens a lottery by
 * id through Screens, picks a play and finds the panel in the window's view tree. tap clicks balls
 * by label, and count reads the count line's text for the assertions. Before each test the @Before
 * hook calls Screens.offline().
 */
package com.obronia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Issue 5: the number-picking panel counts the bets of the balls picked in each row. */
@RunWith(ObroniaTestRunner.class)
public class XuanhaoPanelTest {

    @Before
    public void offline() {
        Screens.offline();
    }

    /** Opens the lottery from the hall on the given play; XuanhaoFragment shows its panel. */
    static XuanhaoLinearLayout open(int lotteryId, int play) {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, lotteryId);
        Screens.choosePlay(choose, play);
        XuanhaoLinearLayout panel = Screens.find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class);
        assertNotNull("the pick tab shows the panel", panel);
        return panel;
    }

    /**
     * Finds the count line through Screens.findText by its "共 " text; returns null when none is
     * found, which makes the assertEquals calls fail.
     */
    static String count(XuanhaoLinearLayout panel) {
        TextView text = Screens.findText(panel, "共 ");
        return text == null ? null : text.getText().toString();
    }

    /** Taps the balls with the given labels in row of the panel. */
    static void tap(XuanhaoLinearLayout panel, int row, String... labels) {
        // Each entry of getListOfTouzhuButtonList is one row's ball views, indexed from 0.
        List<View> balls = panel.getListOfTouzhuButtonList().get(row);
        for (String label : labels) {
            boolean tapped = false;
            for (View ball : balls) {
                // Every ball whose label matches gets clicked; a label that matches none fails the
                // assertion after the loop.
                if (label.equals(((TextView) ball).getText().toString())) {
                    assertTrue(ball instanceof TouzhuButton);
                    ball.performClick();
                    tapped = true;
                }
            }
            assertTrue("ball " + label + " in row " + row, tapped);
        }
    }

    @Test
    public void doubleColourCountsRedTimesBlue() {
        XuanhaoLinearLayout panel = open(10032, 0);
        assertEquals(2, panel.getListOfTouzhuButtonList().size());
        assertEquals(33, panel.getListOfTouzhuButtonList().get(0).size());
        assertEquals(16, panel.getListOfTouzhuButtonList().get(1).size());

        // Five reds with one blue make 0 bets, since one bet needs six reds.
        tap(panel, 0, "01", "02", "03", "04", "05");
        tap(panel, 1, "01");
        assertEquals("five red make no bet", "共 0 注，0 元", count(panel));
        // The sixth red makes 1 bet at 2 元 each.
        tap(panel, 0, "33");
        assertEquals("共 1 注，2 元", count(panel));
        // Seven reds give C(7,6) = 7 bets, 14 元.
        tap(panel, 0, "17");
        assertEquals("C(7,6) = 7", "共 7 注，14 元", count(panel));
        tap(panel, 1, "16");
        assertEquals("7 x 2 blue", "共 14 注，28 元", count(panel));
        // Tapping blue 01 again unpicks it, leaving one blue: 7 bets.
        tap(panel, 1, "01");
        assertEquals("a second tap takes a ball back", "共 7 注，14 元", count(panel));
    }

    @Test
    public void pick3DirectMultipliesThePositions() {
        XuanhaoLinearLayout panel = open(10024, 1);
        assertEquals(3, panel.getListOfTouzhuButtonList().size());
        tap(panel, 0, "1", "2");
        tap(panel, 1, "5");
        assertEquals("the units row is still empty", "共 0 注，0 元", count(panel));
        // Rows of 2, 1 and 3 balls give 2 × 1 × 3 = 6 bets, 12 元.
        tap(panel, 2, "0", "8", "9");
        assertEquals("2 x 1 x 3", "共 6 注，12 元", count(panel));
    }
}
