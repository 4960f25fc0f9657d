/*
 * Paths of number picking answered by the lottery server stand-in (registered in its constructor):
 * the 3D issue's test number and the expert recommendation an administrator uploads; and the list
 * of recent big winners, kept from the settled schemes.
 */
package com.obronia.server;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PickingArea implements LotteryServer.Area {
    /** A win's time on the one-line winners list (WinRecord.timeDesc), wherever a win is listed. */
    static final DateTimeFormatter WON = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    private final LotteryServer server;
    /** The recommended number sets uploaded by cms/article/recommend_cache.htm, oldest first. */
    final List<Map<String, Object>> recommends = new ArrayList<>();

    PickingArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, LotteryServer.User user, LotteryServer.Lottery lottery) {
        switch (path) {
        case "lottery/get3dshijihao.htm":
            return testNumber(p.getOrDefault("issueNum", ""));
        case "cms/article/recommend_cache.htm":
            String cache = p.getOrDefault("cache", "");
            if (cache.isBlank()) {
                return LotteryServer.fail("推荐内容不能为空");
            }
            recommends.add(LotteryServer.obj("id", server.nextId++, "content", cache, "pubTime", server.now().format(LotteryServer.TIME)));
            return LotteryServer.obj("flag", 1);
        default:
            return null;
        }
    }

    /**
     * The recent big winners (lottery/find_newlywons.htm reads the server's wins): each scheme with a
     * prize (its "_won", set where schemes are settled) is listed once. A scheme settled by an area
     * asked after this one on the same draw is listed at the next draw.
     */
    @Override
    public void drawn(LotteryServer.Lottery lottery, LotteryServer.Issue issue) {
        Set<Object> listed = new HashSet<>();
        for (Map<String, Object> w : server.wins) {
            listed.add(String.valueOf(w.get("schemeId")));
        }
        for (Map<String, Object> s : server.schemes) {
            double won;
            try {
                won = Double.parseDouble(String.valueOf(s.get("_won")));
            } catch (NumberFormatException e) {
                continue;
            }
            if (won <= 0 || !listed.add(String.valueOf(s.get("schemeId")))) {
                continue;
            }
            LotteryServer.User user = s.get("_user") instanceof LotteryServer.User u ? u : null;
            LotteryServer.Lottery l = server.lotteries.get(LotteryServer.toInt(String.valueOf(s.get("lotteryId")), 0));
            LotteryServer.Issue drawnIn = l == null ? null : l.issues.get(String.valueOf(s.get("issue")));
            server.wins.add(LotteryServer.obj("userName", user == null ? "" : user.name, "lotteryName", l == null ? "" : l.name,
                    "prize", (long) won, "schemeId", s.get("schemeId"),
                    "timeDesc", (drawnIn != null ? drawnIn.close : server.now()).format(WON)));
        }
    }

    /**
     * 3D's test number (sjNum) of the issue: drawn once from 18:30 of its draw day on and kept (the
     * draw shows it as sjh); null before then. An unknown issue is refused.
     */
    private Object testNumber(String issueNo) {
        LotteryServer.Lottery l = server.lotteries.get(10025);
        LotteryServer.Issue i = l == null ? null : l.issues.get(issueNo);
        if (i == null) {
            return LotteryServer.fail("期号不存在");
        }
        ZonedDateTime out = i.close.toLocalDate().atTime(18, 30).atZone(LotteryServer.ZONE);
        if (i.sjh == null && !server.now().isBefore(out)) {
            i.sjh = server.drawNumber(l.draw);
        }
        return LotteryServer.obj("flag", 1, "issueNum", i.no, "sjNum", i.sjh);
    }
}
