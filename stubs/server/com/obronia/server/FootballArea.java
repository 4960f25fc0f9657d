/*
 * Football betting (竞彩足球), in the lottery server stand-in (tests only): jc/queryMatches.htm lists
 * the matches of stubs/server/matches.tsv still on sale, by match day; football orders
 * (lottery/buy_lottery.htm with lotteryId 10059, handed on by BuyingArea) are checked match by
 * match and pass type by pass type, paid and stored (a joint buy through JointBuyArea); once a
 * match's score is known the schemes holding it settle at the odds they were bought at.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.toInt;

import com.obronia.server.LotteryServer.Issue;
import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class FootballArea implements LotteryServer.Area {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** The options of a match as the order names them ("3" home win, "1" draw, "0" home loss). */
    private static final String[] OPTIONS = {"3", "1", "0"};

    private final LotteryServer server;
    private final Path dataFile;
    private List<Match> matches;

    static final class Match {
        String code, league, home, away, score;
        LocalDate day;
        ZonedDateTime time, saleEnd;
        double[] odds = new double[3], rqOdds = new double[3];
        int rate;

        String matchCode() {
            return day.format(DateTimeFormatter.BASIC_ISO_DATE) + code;
        }

        /** The score once known (2 hours after kick-off), else null. */
        String result(ZonedDateTime now) {
            return score.equals("-") || now.isBefore(time.plusHours(2)) ? null : score;
        }

        /** The option ("3", "1", "0") that won for type NSP (胜平负) or RSP (让球: home goals + rate). */
        String outcome(String type, ZonedDateTime now) {
            String s = result(now);
            if (s == null) {
                return null;
            }
            String[] g = s.split(":");
            int diff = Integer.parseInt(g[0]) - Integer.parseInt(g[1]) + ("RSP".equals(type) ? rate : 0);
            return diff > 0 ? "3" : diff == 0 ? "1" : "0";
        }
    }

    FootballArea(LotteryServer server) {
        this.server = server;
        this.dataFile = Path.of(System.getProperty("user.dir"), "stubs", "server", "matches.tsv");
    }

    /** The matches of the data file, their days counted from the day the stand-in first reads them. */
    List<Match> matches() {
        if (matches == null) {
            matches = new ArrayList<>();
            LocalDate today = server.now().toLocalDate();
            try {
                for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    Match m = new Match();
                    m.code = f[0];
                    m.day = today.plusDays(Integer.parseInt(f[1]));
                    m.league = f[2];
                    m.home = f[3];
                    m.away = f[4];
                    m.time = m.day.atTime(LocalTime.parse(f[5])).atZone(LotteryServer.ZONE);
                    m.saleEnd = m.day.atTime(LocalTime.parse(f[6])).atZone(LotteryServer.ZONE);
                    for (int k = 0; k < 3; k++) {
                        m.odds[k] = Double.parseDouble(f[7 + k]);
                        m.rqOdds[k] = Double.parseDouble(f[11 + k]);
                    }
                    m.rate = Integer.parseInt(f[10]);
                    m.score = f[14];
                    matches.add(m);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return matches;
    }

    private Match match(String matchCode) {
        for (Match m : matches()) {
            if (m.matchCode().equals(matchCode)) {
                return m;
            }
        }
        return null;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "jc/queryMatches.htm":
            return queryMatches();
        default:
            return null;
        }
    }

    /** The matches on sale now, by day in time order; sels and leagues name their leagues. */
    private Object queryMatches() {
        ZonedDateTime now = server.now();
        Map<LocalDate, List<Object>> days = new java.util.TreeMap<>();
        Set<String> leagues = new LinkedHashSet<>();
        List<Match> open = new ArrayList<>(matches());
        open.removeIf(m -> !m.saleEnd.isAfter(now));
        open.sort(java.util.Comparator.comparing((Match m) -> m.day).thenComparing(m -> m.code));
        for (Match m : open) {
            leagues.add(m.league);
            days.computeIfAbsent(m.day, d -> new ArrayList<>()).add(obj("matchCode", m.matchCode(), "hostName", m.home,
                    "guestName", m.away, "leagueName", m.league, "rate", m.rate, "matchTime", m.time.format(LotteryServer.TIME),
                    "sellEndTime", m.saleEnd.format(LotteryServer.TIME), "status", 0, "spfStatus", 0, "rspfStatus", 0,
                    "spType", 0, "sheng", m.odds[0], "ping", m.odds[1], "fu", m.odds[2],
                    "rqsheng", m.rqOdds[0], "rqping", m.rqOdds[1], "rqfu", m.rqOdds[2]));
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Object>> d : days.entrySet()) {
            data.add(obj("dayKey", d.getKey().toString(), "dayOfWeekStr", WEEK[d.getKey().getDayOfWeek().getValue() - 1],
                    "matchCount", d.getValue().size(), "issueId", issueId(d.getKey()), "matches", d.getValue()));
        }
        String names = String.join(",", leagues);
        return obj("flag", 1, "sels", names, "leagues", names, "data", data);
    }

    /**
     * Settles the football schemes whose matches all have their score: each combination bought
     * wins 2 yuan times the odds (as bought) of its matches' results, times the multiple; the
     * prize goes to the buyer's balance.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void settle(ZonedDateTime now) {
        for (Map<String, Object> s : server.schemes) {
            if (!s.containsKey("_picks") || s.containsKey("_settled")) {
                continue;
            }
            List<Pick> picks = (List<Pick>) s.get("_picks");
            boolean joint = Boolean.TRUE.equals(s.get("_joint"));
            if (joint && !((ZonedDateTime) s.get("_close")).isAfter(now) && !JointBuyArea.of(server).close(s)) {
                continue; // a joint scheme closes with its first match's sale: guaranteed, or cancelled
            }
            if (!scored(s, now)) {
                continue;
            }
            double prize = 0;
            for (List<Pick> bet : (List<List<Pick>>) s.get("_combos")) {
                double odds = 1;
                for (Pick k : bet) {
                    Double won = k.odds().get(k.match().outcome(k.type(), now));
                    odds *= won == null ? 0 : won;
                }
                prize += BuyingArea.round(2 * odds) * (Integer) s.get("_multiple");
            }
            prize = BuyingArea.round(prize);
            if (joint) { // shared by parts after the commission, as every joint scheme
                double won = prize;
                JointBuyArea.of(server).settle(s, () -> won);
                continue;
            }
            s.put("_settled", true);
            s.put("prize", prize);
            s.put("statusDesc", prize > 0 ? "已中奖" : "未中奖");
            if (prize > 0) {
                s.put("_won", prize);
                User user = (User) s.get("_user");
                user.balance = BuyingArea.round(user.balance + prize);
                server.capital(user, 3, 1, prize, "中奖", s.get("lotteryName") + "第" + s.get("issue") + "期中奖", s.get("schemeId"));
            }
        }
    }

    /** Whether every match of the football scheme (its _picks) has its score. */
    @SuppressWarnings("unchecked")
    static boolean scored(Map<String, Object> s, ZonedDateTime now) {
        return ((List<Pick>) s.get("_picks")).stream().allMatch(k -> k.match().outcome(k.type(), now) != null);
    }

    /** Legs of each pass type (过关方式) the app offers: "M串N" → the sizes of the combinations it bets. */
    private static final Map<String, int[]> PASS_TYPES = new LinkedHashMap<>();
    static {
        for (String t : ("2串1:2 3串1:3 3串3:2 3串4:2,3 4串1:4 4串4:3 4串5:3,4 4串6:2 4串11:2,3,4 5串1:5 5串5:4 5串6:4,5 5串10:2 "
                + "5串16:3,4,5 5串20:2,3 5串26:2,3,4,5 6串1:6 6串6:5 6串7:5,6 6串15:2 6串20:3 6串22:4,5,6 6串35:2,3 6串42:3,4,5,6 "
                + "6串50:2,3,4 6串57:2,3,4,5,6 7串1:7 7串7:6 7串8:6,7 7串21:5 7串35:4 7串120:2,3,4,5,6,7 8串1:8 8串8:7 8串9:7,8 "
                + "8串28:6 8串56:5 8串70:4 8串247:2,3,4,5,6,7,8").split(" ")) {
            String[] kv = t.split(":");
            PASS_TYPES.put(kv[0], java.util.Arrays.stream(kv[1].split(",")).mapToInt(Integer::parseInt).toArray());
        }
    }

    /** The area registered with the server (BuyingArea hands football orders on to it). */
    static FootballArea of(LotteryServer server) {
        for (LotteryServer.Area a : server.areas) {
            if (a instanceof FootballArea f) {
                return f;
            }
        }
        return null;
    }

    /** One match of an order: the match, its play type (NSP/RSP), the options chosen with their odds then, 胆 or not. */
    record Pick(Match match, String type, Map<String, Double> odds, boolean dan) {
    }

    /**
     * A football order (lottery/buy_lottery.htm, lotteryId 10059): schemeNumber the JSON array of
     * {type, matchCode, dan, choose}, passType the pass types, multiple; each match still on sale,
     * the amount 2 yuan a bet times the multiple; the money is taken and the scheme stored.
     */
    Object buy(Map<String, String> p, User user, Lottery lottery, BuyingArea buying) {
        ZonedDateTime now = server.now();
        List<Pick> picks = new ArrayList<>();
        try {
            JSONArray order = new JSONArray(p.getOrDefault("schemeNumber", ""));
            for (int k = 0; k < order.length(); k++) {
                JSONObject o = order.getJSONObject(k);
                Match m = match(o.optString("matchCode"));
                String type = o.optString("type");
                if (m == null || !m.saleEnd.isAfter(now)) {
                    return obj("flag", 10, "errorMessage", "比赛" + o.optString("matchCode") + "已停止销售，请重新选择");
                }
                if (!type.equals("NSP") && !type.equals("RSP")) {
                    return fail("玩法错误");
                }
                Map<String, Double> odds = new LinkedHashMap<>();
                for (String c : o.optString("choose").split(",")) {
                    int at = java.util.Arrays.asList(OPTIONS).indexOf(c);
                    if (at < 0 || odds.containsKey(c)) {
                        return fail("投注选项错误");
                    }
                    odds.put(c, (type.equals("NSP") ? m.odds : m.rqOdds)[at]);
                }
                picks.add(new Pick(m, type, odds, o.optInt("dan") == 1));
            }
        } catch (org.json.JSONException e) {
            return fail("投注内容错误");
        }
        if (picks.size() < 2) {
            return fail("请至少选择两场比赛");
        }
        List<List<Pick>> bets = new ArrayList<>();
        for (String pass : p.getOrDefault("passType", "").split(",")) {
            int[] legs = PASS_TYPES.get(pass);
            if (legs == null) {
                return fail("过关方式错误");
            }
            if (Integer.parseInt(pass.substring(0, pass.indexOf('串'))) > picks.size()) {
                return fail(pass + "至少需要选择" + pass.substring(0, pass.indexOf('串')) + "场比赛");
            }
            for (int leg : legs) {
                combine(picks, 0, leg, new ArrayList<>(), bets);
            }
        }
        long count = 0;
        for (List<Pick> bet : bets) {
            long product = 1;
            for (Pick pick : bet) {
                product *= pick.odds().size();
            }
            count += product;
        }
        int multiple = toInt(p.get("multiple"), 0);
        long amount = count * 2 * multiple;
        boolean joint = "0".equals(p.get("buyType"));
        if (multiple <= 0 || count == 0 || BuyingArea.toDouble(p.get("schemeAmount")) != amount
                || !joint && BuyingArea.toDouble(p.get("buyAmount")) != amount) {
            return fail("方案金额错误：" + count + "注" + multiple + "倍共" + amount + "元");
        }
        if (joint && amount < 8) {
            return fail("合买方案金额至少8元");
        }
        ZonedDateTime close = picks.stream().map(k -> k.match().saleEnd).min(ZonedDateTime::compareTo).get();
        Issue issue = server.issue(lottery, new LotteryServer.Slot(close.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE), close));
        if (joint) { // a joint buy (合买): started, listed, joined and shared as JointBuyArea does every joint scheme
            return JointBuyArea.of(server).start(p, user, lottery, issue, amount, multiple, buying, s -> {
                s.put("_close", close); // its own close: its first match's sale end, not its match day's
                store(s, picks, bets, multiple);
            });
        }
        Object refused = buying.take(user, p, amount);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> scheme = buying.record(user, lottery, issue, 100, amount, amount, p.get("schemeNumber"));
        scheme.put("playTypeName", p.get("passType"));
        store(scheme, picks, bets, multiple);
        return obj("flag", 1, "schemeId", scheme.get("schemeId"), "remainTime", java.time.Duration.between(now, close).toMillis());
    }

    /** The order's picks and combinations on the scheme, with the matches, pass types and tickets its details show. */
    private void store(Map<String, Object> scheme, List<Pick> picks, List<List<Pick>> bets, int multiple) {
        List<Object> infos = new ArrayList<>(), tickets = new ArrayList<>();
        Set<String> passTypes = new LinkedHashSet<>();
        for (Pick k : picks) {
            List<Object> options = new ArrayList<>();
            k.odds().forEach((c, sp) -> options.add(obj("userBetVal", c, "betSp", sp, "isDan", k.dan(), "isHit", false)));
            infos.add(obj("matchCode", k.match().matchCode(), "hostName", k.match().home, "guestName", k.match().away,
                    "leagueName", k.match().league, "rate", k.match().rate, "matchTime", k.match().time.format(LotteryServer.TIME),
                    "weekday", k.match().day.getDayOfWeek().getValue(), "userBetType", k.type(), "isDan", k.dan(),
                    "userBetVal", String.join(",", k.odds().keySet()), "matchStatus", 1, "canceled", 0, "userBetVOs", options));
        }
        for (List<Pick> bet : bets) {
            List<Object> ante = new ArrayList<>();
            for (Pick k : bet) {
                ante.add(obj("matchCode", k.match().matchCode(), "sps", new ArrayList<>(k.odds().values()),
                        "anteNmes", new ArrayList<>(k.odds().keySet())));
            }
            passTypes.add(bet.size() + "串1");
            tickets.add(obj("passType", bet.size() + "串1", "multiple", multiple, "winDesc", "", "anteMatches", ante));
        }
        scheme.put("_picks", picks);
        scheme.put("_combos", bets);
        scheme.put("_multiple", multiple);
        scheme.put("_matches", infos);
        scheme.put("_passTypes", passTypes.stream().map(t -> obj("passType", t)).toList());
        scheme.put("_tickets", tickets);
        scheme.put("_extentId", scheme.get("schemeId"));
        scheme.put("_extentStatus", 1);
    }

    /** The size-leg combinations of picks from start that hold every 胆 (dan) match. */
    private static void combine(List<Pick> picks, int start, int leg, List<Pick> chosen, List<List<Pick>> into) {
        if (chosen.size() == leg) {
            if (chosen.containsAll(picks.stream().filter(Pick::dan).toList())) {
                into.add(new ArrayList<>(chosen));
            }
            return;
        }
        for (int k = start; k < picks.size(); k++) {
            chosen.add(picks.get(k));
            combine(picks, k + 1, leg, chosen, into);
            chosen.remove(chosen.size() - 1);
        }
    }

    static int issueId(LocalDate day) {
        return Integer.parseInt(day.format(DateTimeFormatter.BASIC_ISO_DATE));
    }
}
