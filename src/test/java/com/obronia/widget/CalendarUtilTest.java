package com.obronia.widget;

import static org.junit.Assert.assertEquals;

import com.obronia.test.ObroniaTestRunner;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;

/** APC4's sign-in calendar: the signed days it marks follow the month it shows. */
@RunWith(ObroniaTestRunner.class)
public class CalendarUtilTest {

    /** January shows December's signed days in its first row; paged to February it marks February's, not January's. */
    @Test
    public void signsFollowTheMonthShown() {
        CalendarUtil calendar = new CalendarUtil();
        Cell[][] january = calendar.getCells("2027-01-15", new String[] { "2026-12-29", "2027-01-05", "2027-02-03" });
        assertEquals(Set.of("previous 29", "current 5"), signed(january));
        calendar.nextMonth();
        assertEquals(Set.of("current 3"), signed(january)); // the grid is refilled in place
    }

    private static Set<String> signed(Cell[][] cells) {
        Set<String> signed = new TreeSet<>();
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (cell.isSign()) {
                    signed.add((cell.getMonthIndex() == 2 ? "previous " : cell.getMonthIndex() == 0 ? "current " : "next ") + cell.getDayOfMonth());
                }
            }
        }
        return signed;
    }
}
