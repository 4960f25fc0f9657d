package com.obronia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.test.ObroniaTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Issue 5: the number-picking panel counts the bets of the balls picked in each row. */
@RunWith(ObroniaTestRunner.class)
public class XuanhaoPanelTest {

    @Before
    public void noServer() {
        // Requests go to a closed local port, never to the fixed default address.
        AppConfig.baseUrl = "http://127.0.0.1:9/";
    }

    /** Opens a lottery from the hall as a tap on its row does, and returns its picking panel. */
    static XuanhaoLinearLayout openFromHall(int lotteryId) {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        List groups = LotteryHall.getInstance(RuntimeEnvironment.getApplication()).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            List ids = ((SelectionGroup) groups.get(g)).getNumbers();
            int c = ids.indexOf(Integer.valueOf(lotteryId));
            if (c >= 0) {
                hall.onChildClick(g, c);
                break;
            }
        }
        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertNotNull("the hall row opens number picking", intent);
        assertEquals(ChooseNumberActivity.class.getName(), intent.getComponent().getClassName());
        ChooseNumberActivity choose = Robolectric.buildActivity(ChooseNumberActivity.class, intent).setup().get();
        XuanhaoLinearLayout panel = find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class);
        assertNotNull("XuanhaoFragment shows the panel", panel);
        return panel;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text the panel shows for the bet count and amount. */
    static String countText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("共 ")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = countText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Taps the balls with the given labels in row of the panel. */
    static void tap(XuanhaoLinearLayout panel, int row, String... labels) {
        List<View> balls = panel.getListOfTouzhuButtonList().get(row);
        for (String label : labels) {
            boolean tapped = false;
            for (View ball : balls) {
                if (label.equals(((TextView) ball).getText().toString())) {
                    assertEquals(TouzhuButton.class, ball.getClass());
                    ball.performClick();
                    tapped = true;
                }
            }
            assertEquals("ball " + label + " in row " + row, true, tapped);
        }
    }

    @Test
    public void doubleColourCountsRedTimesBlue() {
        XuanhaoLinearLayout panel = openFromHall(10032);
        assertEquals(2, panel.getListOfTouzhuButtonList().size());
        assertEquals(33, panel.getListOfTouzhuButtonList().get(0).size());
        assertEquals(16, panel.getListOfTouzhuButtonList().get(1).size());

        tap(panel, 0, "01", "02", "03", "04", "05");
        tap(panel, 1, "01");
        assertEquals("five red make no bet", "共 0 注，0 元", countText(panel));
        tap(panel, 0, "33");
        assertEquals("共 1 注，2 元", countText(panel));
        tap(panel, 0, "17");
        assertEquals("C(7,6) = 7", "共 7 注，14 元", countText(panel));
        tap(panel, 1, "16");
        assertEquals("7 x 2 blue", "共 14 注，28 元", countText(panel));
        tap(panel, 1, "01");
        assertEquals("a second tap takes a ball back", "共 7 注，14 元", countText(panel));
    }

    @Test
    public void pick3DirectMultipliesThePositions() {
        XuanhaoLinearLayout panel = openFromHall(10024);
        assertEquals(3, panel.getListOfTouzhuButtonList().size());
        tap(panel, 0, "1", "2");
        tap(panel, 1, "5");
        assertEquals("the units row is still empty", "共 0 注，0 元", countText(panel));
        tap(panel, 2, "0", "8", "9");
        assertEquals("2 x 1 x 3", "共 6 注，12 元", countText(panel));
    }
}
