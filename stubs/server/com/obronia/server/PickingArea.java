/*
 * Paths of number picking answered by the lottery server stand-in (registered in its constructor):
 * the 3D issue's test number and the expert recommendation an administrator uploads.
 */
package com.obronia.server;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PickingArea implements LotteryServer.Area {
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
