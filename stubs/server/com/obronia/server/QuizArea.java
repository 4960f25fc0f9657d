/*
 * The points games, in the lottery server stand-in (tests only): the points quiz (积分竞猜, game/...),
 * one quiz per football match of stubs/server/matches.tsv (who wins, open until the match's sale
 * ends, answered by its score), staked with points and paid out to the right answer in proportion
 * to the stakes; and the golden egg (activity/raffleGoldenEgg.htm, createRaffleLog.htm,
 * updateRaffleLog.htm) with the prizes of stubs/server/games.tsv, the reward drawn at random.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.page;
import static com.obronia.server.LotteryServer.toInt;

import com.obronia.server.FootballArea.Match;
import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QuizArea implements LotteryServer.Area {
    private static final String BET_CHOOSE = "50|100|200|500|1000|2000|3000|5000:200";

    private final LotteryServer server;
    private final List<Entry> entries = new ArrayList<>();        // quiz stakes, oldest first
    private final Map<Integer, Map<String, Object>> logs = new LinkedHashMap<>(); // egg smashes by logId
    private List<String[]> eggs;

    /** One stake: who, on which quiz and answer, how many points, when; settled once paid out. */
    static final class Entry {
        User user;
        int quiz, option;
        double points, reward;
        ZonedDateTime time;
        boolean settled;
    }

    QuizArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "game/quizlist.htm":
            List<Map<String, Object>> open = new ArrayList<>();
            List<Map<String, Object>> closed = new ArrayList<>();
            for (int id = 1; id <= matches().size(); id++) {
                Map<String, Object> q = quiz(id);
                (q.get("status").equals(6) ? open : closed).add(0, q);
            }
            java.util.Collections.reverse(open);
            open.addAll(closed);
            return page(open, p);
        case "game/getQuiz.htm":
            int id = toInt(p.get("quizId"), 0);
            if (id < 1 || id > matches().size()) {
                return fail("竞猜不存在");
            }
            return result(id, user);
        case "game/joinQuiz.htm":
            return join(p, user);
        case "game/queryMyQuizList.htm":
            if (user == null) {
                return notLoggedIn();
            }
            List<Integer> mine = new ArrayList<>();
            for (int k = entries.size() - 1; k >= 0; k--) {
                if (entries.get(k).user == user && !mine.contains(entries.get(k).quiz)) {
                    mine.add(entries.get(k).quiz);
                }
            }
            List<Map<String, Object>> results = new ArrayList<>();
            for (int quiz : mine) {
                results.add(result(quiz, user));
            }
            return page(results, p);
        case "game/getUsersByQuiz.htm":
            List<Map<String, Object>> users = new ArrayList<>();
            for (int k = entries.size() - 1; k >= 0; k--) {
                Entry e = entries.get(k);
                if (e.quiz == toInt(p.get("quizId"), 0)) {
                    users.add(obj("betVal", e.points, "joinTime", e.time.format(LotteryServer.TIME), "rewardType", 1,
                            "userId", e.user.id, "userName", e.user.name));
                }
            }
            return page(users, p);
        case "activity/raffleGoldenEgg.htm":
            List<Map<String, Object>> prizes = new ArrayList<>();
            for (String[] f : eggs()) {
                prizes.add(obj("id", Integer.parseInt(f[0]), "name", f[1], "description", f[2], "payType", Integer.parseInt(f[3]),
                        "payMuch", Double.parseDouble(f[4]), "isVip", Integer.parseInt(f[5])));
            }
            return prizes;
        case "activity/createRaffleLog.htm":
            return smash(p, user);
        case "activity/updateRaffleLog.htm":
            if (user == null) {
                return notLoggedIn();
            }
            Map<String, Object> log = logs.get(toInt(p.get("logId"), 0));
            if (log == null || log.get("_user") != user || Boolean.TRUE.equals(log.get("_done"))) {
                return fail("抽奖记录不存在");
            }
            log.put("_done", true);
            double much = (Double) log.get("rewardMuch");
            if ((Integer) log.get("rewardType") == 5) {
                user.present = BuyingArea.round(user.present + much);
            } else {
                user.balance = BuyingArea.round(user.balance + much);
            }
            return obj("flag", 1);
        default:
            return null;
        }
    }

    private List<Match> matches() {
        return FootballArea.of(server).matches();
    }

    // ---- the quiz ----

    /** Quiz id (1 on) of the id-th match: the Quiz fields; status 6 open, 5 closed, 1 answered (result the right option). */
    private Map<String, Object> quiz(int id) {
        Match m = matches().get(id - 1);
        ZonedDateTime now = server.now();
        String outcome = m.outcome("NSP", now);
        settle(id, outcome);
        double[] bets = new double[3];
        int[] counts = new int[3];
        int players = 0;
        List<User> seen = new ArrayList<>();
        for (Entry e : entries) {
            if (e.quiz == id) {
                bets[e.option] += e.points;
                counts[e.option]++;
                if (!seen.contains(e.user)) {
                    seen.add(e.user);
                    players++;
                }
            }
        }
        int status = m.saleEnd.isAfter(now) ? 6 : outcome == null ? 5 : 1;
        long left = Duration.between(now, m.saleEnd).toMinutes();
        String tip = status == 6 ? "剩余时间:" + (left / 1440 > 0 ? left / 1440 + "天" : "") + left % 1440 / 60 + "小时" + left % 60 + "分"
                : status == 5 ? "已截止:等待赛果" : "赛果:" + m.result(now).replace(':', '-');
        return obj("id", id, "issnNo", m.matchCode(), "title", m.league + " " + m.home + " VS " + m.away,
                "content", "猜一猜" + m.home + "对" + m.away + "（90分钟）的赛果", "optNames", m.home + "胜|平局|" + m.away + "胜",
                "optBets", join(bets), "optCounts", counts[0] + "|" + counts[1] + "|" + counts[2], "totalCount", players,
                "totalPoint", bets[0] + bets[1] + bets[2], "retainedMoney", 0.0,
                "result", outcome == null ? -1 : Arrays.asList("3", "1", "0").indexOf(outcome), "status", status,
                "statusName", status == 6 ? "进行中" : status == 5 ? "已截止" : "已开奖", "remainTimeTip", tip, "rewardType", 1,
                "betChoose", BET_CHOOSE);
    }

    private static String join(double[] values) {
        StringBuilder b = new StringBuilder();
        for (double v : values) {
            b.append(b.length() > 0 ? "|" : "").append((long) v);
        }
        return b.toString();
    }

    /** Once the quiz is answered, the right answer's stakes share all stakes in proportion (the points go to the users). */
    private void settle(int id, String outcome) {
        if (outcome == null) {
            return;
        }
        int right = Arrays.asList("3", "1", "0").indexOf(outcome);
        double all = 0, won = 0;
        for (Entry e : entries) {
            if (e.quiz == id) {
                all += e.points;
                won += e.option == right ? e.points : 0;
            }
        }
        for (Entry e : entries) {
            if (e.quiz == id && !e.settled) {
                e.settled = true;
                double paid = e.option == right ? Math.floor(e.points * all / won) : 0;
                e.reward = paid - e.points;
                e.user.score += paid;
            }
        }
    }

    /** QuizResult: the quiz, the user's stakes by answer (myBets), net reward, points left (score). */
    private Map<String, Object> result(int id, User user) {
        Map<String, Object> quiz = quiz(id);
        Map<String, Object> bets = new LinkedHashMap<>();
        double reward = 0;
        boolean settled = false;
        for (Entry e : entries) {
            if (e.quiz == id && e.user == user) {
                String k = String.valueOf(e.option);
                bets.put(k, (Double) bets.getOrDefault(k, 0.0) + e.points);
                reward += e.reward;
                settled = e.settled;
            }
        }
        return obj("flag", 1, "quiz", quiz, "quizResult", bets.isEmpty() ? -1 : settled ? 1 : 0, "rewardMuch", reward,
                "score", user == null ? 0.0 : user.score, "myBets", bets.isEmpty() ? "" : bets);
    }

    /** game/joinQuiz.htm: stakes userBetVal points (one of the quiz's choices) on answer userVal of an open quiz. */
    private Object join(Map<String, String> p, User user) {
        if (user == null) {
            return notLoggedIn();
        }
        int id = toInt(p.get("quizId"), 0);
        if (id < 1 || id > matches().size()) {
            return fail("竞猜不存在");
        }
        if (!quiz(id).get("status").equals(6)) {
            return fail("竞猜已截止");
        }
        int option = toInt(p.get("userVal"), -1);
        double points = toInt(p.get("userBetVal"), 0);
        if (option < 0 || option > 2) {
            return fail("请选择您的答案");
        }
        if (!Arrays.asList(BET_CHOOSE.split(":")[0].split("\\|")).contains(p.get("userBetVal"))) {
            return fail("投入积分错误");
        }
        if (points > user.score) {
            return fail("您的积分不足");
        }
        user.score -= points;
        Entry e = new Entry();
        e.user = user;
        e.quiz = id;
        e.option = option;
        e.points = points;
        e.time = server.now();
        entries.add(e);
        return result(id, user);
    }

    // ---- the golden egg ----

    private List<String[]> eggs() {
        if (eggs == null) {
            eggs = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(Path.of(System.getProperty("user.dir"), "stubs", "server", "games.tsv"),
                        StandardCharsets.UTF_8)) {
                    if (!line.isBlank() && !line.startsWith("#")) {
                        eggs.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return eggs;
    }

    /** activity/createRaffleLog.htm: pays the prize's price from the balance of its pay type and draws the reward. */
    private Object smash(Map<String, String> p, User user) {
        if (user == null) {
            return notLoggedIn();
        }
        String[] egg = null;
        for (String[] f : eggs()) {
            egg = f[0].equals(p.get("id")) ? f : egg;
        }
        if (egg == null) {
            return fail("该金蛋不存在");
        }
        int payType = Integer.parseInt(egg[3]);
        double price = Double.parseDouble(egg[4]);
        boolean points = payType == 5 || payType == 1;
        double owned = points ? user.score : payType == 3 ? user.present : user.balance;
        if (owned < price) {
            return fail("您的" + (points ? "积分" : payType == 3 ? "金币" : "彩金") + "不足");
        }
        if (points) {
            user.score -= price;
        } else if (payType == 3) {
            user.present = BuyingArea.round(user.present - price);
        } else {
            user.balance = BuyingArea.round(user.balance - price);
        }
        String[] rewards = egg[6].split(",");
        String[] drawn = rewards[server.random.nextInt(rewards.length)].split(":");
        int logId = server.nextId++;
        Map<String, Object> log = obj("flag", 1, "errorMessage", "", "logId", logId, "rewardType", Integer.parseInt(drawn[0]),
                "rewardMuch", Double.parseDouble(drawn[1]));
        log.put("_user", user);
        logs.put(logId, log);
        return log;
    }
}
