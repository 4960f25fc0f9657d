package com.obronia.cp.util;

/**
 * The prize calculator's plan parameter.
 */
public final class PlanParamBuilder {

    /**
     * One "name=value" pair: the ticket's "playId=number" key becomes "schemeNumber=playId:number",
     * e.g. "12=01 02 03 04 05" gives "schemeNumber=12:01 02 03 04 05".
     */
    public static String buildPlanParam(int lotteryId, String keyValue) {
        return "schemeNumber=" + keyValue.replace('=', ':');
    }
}
