package com.obronia.cp.util;

import java.util.Calendar;

/**
 * Checks on Chinese resident identity numbers: 15 digits (birth date yyMMdd from position 6) or
 * 17 digits and a check character (birth date yyyyMMdd from position 6).
 */
public final class AgeUtil {
    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final char[] CHECK_CHARS = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

    /** A well-formed number with a real birth date and, for 18 characters, the right check character. */
    public static boolean isValid(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        String id = idNumber.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            return birthDate(id) != null;
        }
        if (!id.matches("\\d{17}[0-9X]") || birthDate(id) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS[sum % 11] == id.charAt(17);
    }

    /** Whether the holder has had the 18th birthday; false for a number without a birth date. */
    public static boolean isAdult(String idNumber) {
        int[] birth = idNumber == null ? null : birthDate(idNumber.trim());
        if (birth == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth[0];
        int month = today.get(Calendar.MONTH) + 1;
        if (month < birth[1] || (month == birth[1] && today.get(Calendar.DAY_OF_MONTH) < birth[2])) {
            age--;
        }
        return age >= 18;
    }

    /** {year, month, day}, or null when the number holds no valid date. */
    private static int[] birthDate(String id) {
        String date;
        if (id.length() == 15) {
            date = "19" + id.substring(6, 12);
        } else if (id.length() == 18) {
            date = id.substring(6, 14);
        } else {
            return null;
        }
        if (!date.matches("\\d{8}")) {
            return null;
        }
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        try {
            c.clear();
            c.set(year, month - 1, day);
            c.getTime();
        } catch (Exception e) {
            return null;
        }
        if (c.after(Calendar.getInstance())) {
            return null;
        }
        return new int[] { year, month, day };
    }
}
