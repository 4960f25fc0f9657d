package com.obronia.cp.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.model.LotteryHall;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.MyDialog;
import com.obronia.widget.NumericWheelAdapter;
import com.obronia.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 5: MyDialog's date picker on the football draw history. Turning the wheels and confirming
 * hands the picked date back to the screen; the day wheel follows the month and leap year.
 */
@RunWith(ObroniaTestRunner.class)
public class DatePickerWheelTest {

    @Test
    public void confirmedWheelsGiveTheDate() {
        Screens.offline();
        // Football is the current game (the hall sets it when its row is tapped); its draw
        // history opens as LotteryUtils.startLeaveWord(id, ctx) opens it.
        CaipiaoApplication.getInstance().setCurrentGame(
                LotteryHall.getInstance(RuntimeEnvironment.getApplication()).findGame(10059));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryIssueActivity.class);
        intent.putExtra("intent_cpid", 10059);
        HistoryIssueActivity activity = Robolectric.buildActivity(HistoryIssueActivity.class, intent).setup().get();

        // The calendar icon of the title bar opens the picker.
        activity.getMyActionBar().rightImages.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        WheelView year = dialog.findViewById(R.id.selectyear);
        WheelView month = dialog.findViewById(R.id.selectmonth);
        WheelView day = dialog.findViewById(R.id.selectday);
        assertTrue(year.getAdapter() instanceof NumericWheelAdapter);

        year.setCurrentItem(2024 - 1990);
        month.setCurrentItem(0);
        // A finger drags the month wheel up by one item (two text heights), pauses and lifts.
        drag(month, -2 * month.TEXT_SIZE);
        assertEquals("January moved on to February", 1, month.getCurrentItem());
        assertEquals("February of a leap year", 29, day.getAdapter().getItemsCount());
        day.setCurrentItem(28);
        dialog.findViewById(R.id.tv_btnOK).performClick();
        assertEquals("2024-02-29", activity.titleText);
        assertTrue(!dialog.isShowing());

        // Again: 2100 is no leap year; moving the year trims the day to the month's last.
        activity.getMyActionBar().rightImages.get(0).performClick();
        year.setCurrentItem(2100 - 1990);
        assertEquals(28, day.getAdapter().getItemsCount());
        assertEquals(27, day.getCurrentItem());
        month.setCurrentItem(8);
        assertEquals("September has 30 days", 30, day.getAdapter().getItemsCount());
        ((Button) dialog.findViewById(R.id.tv_btnOK)).performClick();
        assertEquals("2100-09-28", activity.titleText);
    }

    private static void drag(WheelView wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }
}
