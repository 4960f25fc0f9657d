/*
 * Stand-in for the lottery server's draw paths: the state of one issue's draw for the live
 * draw, the draw numbers of the trend charts, the user's schemes of one issue and the football results
 * by date. Part of the lottery server stand-in (stubs/server), not of the app.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.notLoggedIn;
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
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DrawArea implements LotteryServer.Area {
    /** Draws a chart asks for at most (the app keeps this many and prunes above it). */
    static final int CHART_DRAWS = 100;
    static final String[] WEEKDAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

    private final LotteryServer server;
    private List<String[]> matches;

    DrawArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "lottery/query_issue.htm":
            return drawOf(toInt(p.get("issueId"), 0));
        case "lottery/getSimpleDrawNumber.htm":
            if (lottery == null) {
                return fail("彩种不存在");
            }
            return chartDraws(lottery, p.getOrDefault("issueOrder", "0"));
        case "lottery/getSchemeDetailsByIssue.htm":
            if (user == null) {
                return notLoggedIn();
            }
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> s : server.schemes) {
                if (s.get("_user") == user && lottery != null && lottery.issues.containsKey(p.get("issue"))
                        && LotteryServer.betOn(s, lottery, lottery.issues.get(p.get("issue")))) {
                    mine.add(obj("schemeId", s.get("schemeId"), "schemeContent", content(s.get("_content"))));
                }
            }
            return mine;
        case "jc/queryMatchesResults.htm":
            return results(p.get("endDate"));
        default:
            return null;
        }
    }

    /** query_issue: drawStatus 0 with the number once the issue has drawn, else 1. */
    private Object drawOf(int issueId) {
        for (Lottery l : server.lotteries.values()) {
            for (Issue i : l.issues.values()) {
                if (i.id == issueId) {
                    return i.number == null ? obj("flag", 1, "issue", i.no, "drawStatus", 1, "drawNumber", "")
                            : obj("flag", 1, "issue", i.no, "drawStatus", 0, "drawNumber", i.number);
                }
            }
        }
        return fail("奖期不存在");
    }

    /** The drawn issues after issueOrder (the issue number as a number), newest first, at most CHART_DRAWS. */
    private Object chartDraws(Lottery l, String after) {
        long since;
        try {
            since = Long.parseLong(after.trim());
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        List<Object> draws = new ArrayList<>();
        for (Issue i : l.drawn) {
            if (Long.parseLong(i.no) <= since || draws.size() == CHART_DRAWS) {
                break;
            }
            Map<String, Object> d = obj("issueId", i.id, "issue", i.no, "issueOrder", Long.parseLong(i.no),
                    "number", i.number, "drawNumber", i.number);
            if (i.sjh != null) {
                d.put("sjh", i.sjh);
            }
            draws.add(d);
        }
        return obj("flag", 1, "lotteryId", l.id, "defaultCount", CHART_DRAWS, "drawNumbers", draws);
    }

    /** schemeContent of a scheme's ticket text ("subId=numbers;..."): one {type, number} a ticket. */
    static List<Object> content(Object text) {
        List<Object> tickets = new ArrayList<>();
        for (String ticket : String.valueOf(text).split(";")) {
            int eq = ticket.indexOf('=');
            if (eq > 0) {
                int sub = toInt(ticket.substring(0, eq), 0);
                tickets.add(obj("type", sub % 10 == 1 ? "单式" : "复式", "number", ticket.substring(eq + 1).trim()));
            }
        }
        return tickets;
    }

    /** Football results of the day endDate (yyyy-MM-dd): its matches that are over, as one MatchDay. */
    private Object results(String endDate) {
        LocalDate day;
        try {
            day = LocalDate.parse(endDate == null ? "" : endDate.trim());
        } catch (DateTimeParseException e) {
            return fail("日期格式错误");
        }
        List<Object> over = new ArrayList<>();
        for (Map<String, Object> m : matches(day)) {
            if (!m.get("lastScore").equals("") && ((ZonedDateTime) m.get("_kickOff")).plusHours(2).isBefore(server.now())) {
                over.add(m);
            }
        }
        List<Object> days = new ArrayList<>();
        if (!over.isEmpty()) {
            days.add(obj("dayKey", day.toString(), "dayOfWeekStr", WEEKDAYS[day.getDayOfWeek().getValue() - 1],
                    "issueId", toInt(day.format(DateTimeFormatter.BASIC_ISO_DATE), 0), "matchCount", over.size(),
                    "matches", over));
        }
        return obj("flag", 1, "data", days);
    }

    /**
     * The matches of one day from stubs/server/matches.tsv, with the SportMatch fields (results and
     * the score filled in from the file's score; "" before it is played) and _kickOff.
     */
    List<Map<String, Object>> matches(LocalDate day) {
        if (matches == null) {
            matches = new ArrayList<>();
            Path file = Paths.get(System.getProperty("user.dir"), "stubs", "server", "matches.tsv");
            try {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    if (!line.isBlank() && !line.startsWith("#")) {
                        matches.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        LocalDate today = server.now().toLocalDate();
        for (String[] f : matches) {
            if (!today.plusDays(Integer.parseInt(f[1])).equals(day)) {
                continue;
            }
            ZonedDateTime kickOff = day.atTime(LocalTime.parse(f[5])).atZone(LotteryServer.ZONE);
            int rate = Integer.parseInt(f[10]);
            String score = f[14].equals("-") ? "" : f[14];
            String spf = "", rspf = "";
            if (!score.isEmpty()) {
                String[] goals = score.split(":");
                int home = Integer.parseInt(goals[0]), away = Integer.parseInt(goals[1]);
                spf = home > away ? "3" : home == away ? "1" : "0";
                rspf = home + rate > away ? "3" : home + rate == away ? "1" : "0";
            }
            Map<String, Object> m = obj("matchCode", WEEKDAYS[day.getDayOfWeek().getValue() - 1].replace("星期", "周") + f[0],
                    "leagueName", f[2], "hostName", f[3], "guestName", f[4], "rate", rate,
                    "matchTime", kickOff.format(LotteryServer.TIME),
                    "sellEndTime", day.atTime(LocalTime.parse(f[6])).atZone(LotteryServer.ZONE).format(LotteryServer.TIME),
                    "status", 1, "spfStatus", 1, "rspfStatus", 1, "spType", 0,
                    "sheng", Double.parseDouble(f[7]), "ping", Double.parseDouble(f[8]), "fu", Double.parseDouble(f[9]),
                    "rqsheng", Double.parseDouble(f[11]), "rqping", Double.parseDouble(f[12]), "rqfu", Double.parseDouble(f[13]),
                    "spfResult", spf, "rspfResult", rspf, "lastScore", score);
            m.put("_kickOff", kickOff);
            out.add(m);
        }
        return out;
    }
}
