/*
 * Holds one lazily created, shared table of the supported parlay types and hands out filtered,
 * sorted views of it. The private constructor fills the table, getInstance builds it on the first
 * call, and resetInstance drops it so the next call rebuilds it. getSingleParlays and
 * getMultiParlays return new lists that hold the same ParlayBet objects. So enabled flags and
 * results set through them are seen by every caller of the same instance.
 */
package com.obronia.cp.jingcaizuqiu.parlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ParlayCatalog {

	private static ParlayCatalog instance;
    /**
     * Entries are added in ascending match count and, within one count, in ascending multiple. In
     * every entry the multiple equals the sum of C(matchCount, k) over its leg sizes k.
     */
    List bets;

    private ParlayCatalog() {
        bets = new ArrayList();

        ParlayBet parlay1 = new ParlayBet(2, 1);
        parlay1.setLegs(new int[]{2});
        bets.add(parlay1);

        ParlayBet parlay2 = new ParlayBet(3, 1);
        parlay2.setLegs(new int[]{3});
        bets.add(parlay2);

        // 3串3 uses only pairs: C(3,2) = 3.
        ParlayBet parlay3 = new ParlayBet(3, 3);
        parlay3.setLegs(new int[]{2});
        bets.add(parlay3);

        // 3串4 mixes pairs and the full triple: 3 + 1 = 4.
        ParlayBet parlay4 = new ParlayBet(3, 4);
        parlay4.setLegs(new int[]{
                2, 3
        });
        bets.add(parlay4);

        ParlayBet parlay5 = new ParlayBet(4, 1);
        parlay5.setLegs(new int[]{4});
        bets.add(parlay5);

        ParlayBet parlay6 = new ParlayBet(4, 4);
        parlay6.setLegs(new int[]{3});
        bets.add(parlay6);

        ParlayBet parlay7 = new ParlayBet(4, 5);
        parlay7.setLegs(new int[]{
                3, 4
        });
        bets.add(parlay7);

        ParlayBet parlay8 = new ParlayBet(4, 6);
        parlay8.setLegs(new int[]{2});
        bets.add(parlay8);

        // 4串11: C(4,2) + C(4,3) + C(4,4) = 6 + 4 + 1 = 11.
        ParlayBet parlay9 = new ParlayBet(4, 11);
        parlay9.setLegs(new int[]{
                2, 3, 4
        });
        bets.add(parlay9);

        ParlayBet parlay10 = new ParlayBet(5, 1);
        parlay10.setLegs(new int[]{5});
        bets.add(parlay10);

        ParlayBet parlay11 = new ParlayBet(5, 5);
        parlay11.setLegs(new int[]{4});
        bets.add(parlay11);

        ParlayBet parlay12 = new ParlayBet(5, 6);
        parlay12.setLegs(new int[]{
                4, 5
        });
        bets.add(parlay12);

        ParlayBet parlay13 = new ParlayBet(5, 10);
        parlay13.setLegs(new int[]{2});
        bets.add(parlay13);

        // 5串16: 10 + 5 + 1, from leg sizes 3, 4 and 5.
        ParlayBet parlay14 = new ParlayBet(5, 16);
        parlay14.setLegs(new int[]{
                3, 4, 5
        });
        bets.add(parlay14);

        ParlayBet parlay15 = new ParlayBet(5, 20);
        parlay15.setLegs(new int[]{
                2, 3
        });
        bets.add(parlay15);

        // 5串26: 10 + 10 + 5 + 1.
        ParlayBet parlay16 = new ParlayBet(5, 26);
        parlay16.setLegs(new int[]{
                2, 3, 4, 5
        });
        bets.add(parlay16);

        ParlayBet parlay17 = new ParlayBet(6, 1);
        parlay17.setLegs(new int[]{6});
        bets.add(parlay17);

        ParlayBet parlay18 = new ParlayBet(6, 6);
        parlay18.setLegs(new int[]{5});
        bets.add(parlay18);

        ParlayBet parlay19 = new ParlayBet(6, 7);
        parlay19.setLegs(new int[]{
                5, 6
        });
        bets.add(parlay19);

        ParlayBet parlay20 = new ParlayBet(6, 15);
        parlay20.setLegs(new int[]{2});
        bets.add(parlay20);

        ParlayBet parlay21 = new ParlayBet(6, 20);
        parlay21.setLegs(new int[]{3});
        bets.add(parlay21);

        // 6串22: 15 + 6 + 1.
        ParlayBet parlay22 = new ParlayBet(6, 22);
        parlay22.setLegs(new int[]{
                4, 5, 6
        });
        bets.add(parlay22);

        ParlayBet parlay23 = new ParlayBet(6, 35);
        parlay23.setLegs(new int[]{
                2, 3
        });
        bets.add(parlay23);

        ParlayBet parlay24 = new ParlayBet(6, 42);
        parlay24.setLegs(new int[]{
                3, 4, 5, 6
        });
        bets.add(parlay24);

        ParlayBet parlay25 = new ParlayBet(6, 50);
        parlay25.setLegs(new int[]{
                2, 3, 4
        });
        bets.add(parlay25);

        // 6串57: 15 + 20 + 15 + 6 + 1.
        ParlayBet parlay26 = new ParlayBet(6, 57);
        parlay26.setLegs(new int[]{
                2, 3, 4, 5, 6
        });
        bets.add(parlay26);

        ParlayBet parlay27 = new ParlayBet(7, 1);
        parlay27.setLegs(new int[]{7});
        bets.add(parlay27);

        ParlayBet parlay28 = new ParlayBet(7, 7);
        parlay28.setLegs(new int[]{6});
        bets.add(parlay28);

        ParlayBet parlay29 = new ParlayBet(7, 8);
        parlay29.setLegs(new int[]{
                6, 7
        });
        bets.add(parlay29);

        ParlayBet parlay30 = new ParlayBet(7, 21);
        parlay30.setLegs(new int[]{5});
        bets.add(parlay30);

        ParlayBet parlay31 = new ParlayBet(7, 35);
        parlay31.setLegs(new int[]{4});
        bets.add(parlay31);

        // 7串120: 21 + 35 + 35 + 21 + 7 + 1.
        ParlayBet parlay32 = new ParlayBet(7, 120);
        parlay32.setLegs(new int[]{
                2, 3, 4, 5, 6, 7
        });
        bets.add(parlay32);

        ParlayBet parlay33 = new ParlayBet(8, 1);
        parlay33.setLegs(new int[]{8});
        bets.add(parlay33);

        ParlayBet parlay34 = new ParlayBet(8, 8);
        parlay34.setLegs(new int[]{7});
        bets.add(parlay34);

        ParlayBet parlay35 = new ParlayBet(8, 9);
        parlay35.setLegs(new int[]{
                7, 8
        });
        bets.add(parlay35);

        ParlayBet parlay36 = new ParlayBet(8, 28);
        parlay36.setLegs(new int[]{6});
        bets.add(parlay36);

        ParlayBet parlay37 = new ParlayBet(8, 56);
        parlay37.setLegs(new int[]{5});
        bets.add(parlay37);

        ParlayBet parlay38 = new ParlayBet(8, 70);
        parlay38.setLegs(new int[]{4});
        bets.add(parlay38);

        // 8串247: 28 + 56 + 70 + 56 + 28 + 8 + 1, using every leg size from 2 to 8.
        ParlayBet parlay39 = new ParlayBet(8, 247);
        parlay39.setLegs(new int[]{
                2, 3, 4, 5, 6, 7, 8
        });
        bets.add(parlay39);
    }


    public static ParlayCatalog getInstance() {
        if (instance == null) {
            instance = new ParlayCatalog();
        }
        return instance;
    }

    /**
     * Earlier callers keep the old instance and its ParlayBet state; only later getInstance calls
     * see a fresh table.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Picks every entry with multiple 1 and at most matchCount matches. For example, 4 gives 2串1,
     * 3串1 and 4串1 in that order, since the comparator orders by match count first.
     */
    public final List getSingleParlays(int matchCount) {
        List result = new ArrayList();
        ParlayBet parlayBet;
        for (Iterator iterator = bets.iterator(); iterator.hasNext(); ) {
            parlayBet = (ParlayBet) iterator.next();
            if (parlayBet.getMatchCount() <= matchCount && parlayBet.getMultiple() == 1) {
                result.add(parlayBet);
            }
        }
        Collections.sort(result, new BetComparator(this));
        return result;
    }

    /**
     * Uses the same filter for multiples above 1; with 3 matches the result is 3串3, then 3串4.
     */
    public final List getMultiParlays(int matchCount) {
        List result = new ArrayList();
        ParlayBet parlayBet;
        for (Iterator iterator = bets.iterator(); iterator.hasNext(); ) {
            parlayBet = (ParlayBet) iterator.next();
            if (parlayBet.getMatchCount() <= matchCount && parlayBet.getMultiple() > 1) {
                result.add(parlayBet);
            }
        }
        Collections.sort(result, new BetComparator(this));
        return result;
    }

}
