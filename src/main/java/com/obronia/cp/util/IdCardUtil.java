/*
 * Answers whether an identity number's holder is an adult by delegating to AgeUtil.isAdult.
 */
package com.obronia.cp.util;

public final class IdCardUtil {

    public static boolean isAdult(String idNumber) {
        return AgeUtil.isAdult(idNumber);
    }
}
