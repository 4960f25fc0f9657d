/*
 * Buying, in the lottery server stand-in (tests only): lottery/buy_lottery.htm and
 * lottery/buy_lottery_beitou.htm check the ticket text, the amount and the balance, take the money
 * and store the scheme; schemes are settled when their issue draws, with the prize tiers of
 * stubs/server/lotteries.tsv. user/alipay_app.htm signs an Alipay order (the Alipay stand-in never pays it).
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.toInt;

import com.obronia.server.LotteryServer.Issue;
import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.Slot;
import com.obronia.server.LotteryServer.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class BuyingArea implements LotteryServer.Area {
    private final LotteryServer server;

    BuyingArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "lottery/buy_lottery.htm":
        case "lottery/buy_lottery_beitou.htm":
            if (user == null) {
                return notLoggedIn();
            }
            if (lottery == null) {
                return fail("彩种不存在");
            }
            return buy(p, user, lottery, path.endsWith("_beitou.htm"));
        case "user/alipay_app.htm":
            if (user == null) {
                return notLoggedIn();
            }
            double money = toDouble(p.get("money"));
            if (money <= 0) {
                return fail("充值金额错误");
            }
            String order = "A" + (server.nextId++);
            return obj("flag", 1, "signData", "partner=\"obronia\"&out_trade_no=\"" + order + "\"&subject=\"账户充值\"&total_fee=\""
                    + LotteryServer.json(money).replace("\"", "") + "\"&user=\"" + user.name + "\"&sign_type=\"MD5\"&sign=\""
                    + LotteryServer.md5(order + money + user.name) + "\"");
        default:
            return null;
        }
    }

    /** The buy types: 1 the buyer's own scheme (代购, a chase when more than one issue), 0 a joint buy (合买). */
    private Object buy(Map<String, String> p, User user, Lottery lottery, boolean plan) {
        if (lottery.id == 10059) {
            return buyFootball(p, user, lottery);
        }
        switch (p.getOrDefault("buyType", "")) {
        case "1":
            return buyOwn(p, user, lottery, plan);
        case "0":
            return buyJoint(p, user, lottery);
        default:
            return fail("购买方式错误");
        }
    }

    /** A joint buy (buyType 0): JointBuyArea starts it. */
    Object buyJoint(Map<String, String> p, User user, Lottery lottery) {
        return new JointBuyArea(server).start(p, user, lottery, this);
    }

    /** A football order: not offered by this stand-in yet. */
    Object buyFootball(Map<String, String> p, User user, Lottery lottery) {
        return fail("暂不支持竞彩投注");
    }

    /** The buyer's own scheme, on the current issue and, for a chase, the issues after it. */
    private Object buyOwn(Map<String, String> p, User user, Lottery lottery, boolean plan) {
        List<Issue> issues = new ArrayList<>();
        List<Integer> multiples = new ArrayList<>();
        Object closed = chaseIssues(p, lottery, plan, issues, multiples);
        if (closed != null) {
            return closed;
        }
        boolean additional = lottery.id == 10026 && "1".equals(p.get("additional"));
        int bets = Tickets.count(lottery, p.getOrDefault("schemeNumber", ""));
        if (bets <= 0) {
            return fail("投注号码格式错误");
        }
        long amount = 0;
        for (int m : multiples) {
            amount += (long) bets * (additional ? 3 : 2) * m;
        }
        if (toDouble(p.get("schemeAmount")) != amount || toDouble(p.get("buyAmount")) != amount) {
            return fail("方案金额错误：" + bets + "注共" + amount + "元");
        }
        Object refused = take(user, p, amount);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> scheme = record(user, lottery, issues.get(0), issues.size() > 1 ? 102 : 100, amount, amount,
                p.get("schemeNumber"));
        scheme.put("_issues", issues);
        scheme.put("_multiples", multiples);
        scheme.put("_additional", additional);
        scheme.put("_prizeStop", "1".equals(p.get("prizeStop")));
        scheme.put("_bets", bets);
        return obj("flag", 1, "schemeId", scheme.get("schemeId"),
                "remainTime", Duration.between(server.now(), issues.get(0).close).toMillis());
    }

    /**
     * The issues bought and the multiple of each: issueCount issues from issueId at one multiple,
     * or for a plan (buy_lottery_beitou.htm) the offsets of issueArray from issueId with the
     * multiples of multipleArray. A reply (flag 3) when issueId is no longer on sale.
     */
    Object chaseIssues(Map<String, String> p, Lottery lottery, boolean plan, List<Issue> issues, List<Integer> multiples) {
        Slot slot = LotteryServer.current(lottery, server.now());
        Issue current = slot == null ? null : server.issue(lottery, slot);
        if (current == null || current.id != toInt(p.get("issueId"), 0)) {
            Issue asked = null;
            for (Issue i : lottery.issues.values()) {
                asked = i.id == toInt(p.get("issueId"), 0) ? i : asked;
            }
            return obj("flag", 3, "errorMessage", (asked == null ? "该期" : "第" + asked.no + "期") + "已截止销售");
        }
        List<Integer> offsets = new ArrayList<>();
        if (plan) {
            String[] at = p.getOrDefault("issueArray", "").split(",");
            String[] times = p.getOrDefault("multipleArray", "").split(",");
            if (at.length != times.length) {
                return fail("追号方案错误");
            }
            for (int k = 0; k < at.length; k++) {
                offsets.add(toInt(at[k], -1));
                multiples.add(toInt(times[k], 0));
            }
        } else {
            for (int k = 0; k < toInt(p.get("issueCount"), 0); k++) {
                offsets.add(k);
                multiples.add(toInt(p.get("multiple"), 0));
            }
        }
        if (offsets.isEmpty() || offsets.contains(-1) || multiples.stream().anyMatch(m -> m <= 0)) {
            return fail("追号方案错误");
        }
        List<Issue> coming = new ArrayList<>();
        for (Slot s = slot; s != null && coming.size() <= offsets.stream().max(Integer::compare).get(); s = LotteryServer.current(lottery, s.close())) {
            coming.add(server.issue(lottery, s));
        }
        for (int offset : offsets) {
            if (offset >= coming.size()) {
                return fail("追号期数过多");
            }
            issues.add(coming.get(offset));
        }
        return null;
    }

    /**
     * Takes amount from the user's cash and red-packet (present) balances as cashMoney and
     * presentMoney split it (cash first when neither is sent); a reply when they can't pay it.
     */
    Object take(User user, Map<String, String> p, double amount) {
        double cash = amount, present = 0;
        if (p.containsKey("cashMoney") || p.containsKey("presentMoney")) {
            cash = toDouble(p.get("cashMoney"));
            present = toDouble(p.get("presentMoney"));
            if (cash < 0 || present < 0 || Math.abs(cash + present - amount) > 0.001) {
                return fail("支付金额错误");
            }
        } else if (cash > user.balance) {
            present = cash - user.balance;
            cash = user.balance;
        }
        if (cash > user.balance + 0.001 || present > user.present + 0.001) {
            return fail("您的余额不足");
        }
        user.balance = round(user.balance - cash);
        user.present = round(user.present - present);
        return null;
    }

    /** Stores a scheme of the user with the Scheme2 fields; schemeType 100 代购, 102 代购追号, 200/202 合买. */
    Map<String, Object> record(User user, Lottery lottery, Issue issue, int schemeType, double schemeAmount, double buyMoney,
            String content) {
        Map<String, Object> s = obj("schemeId", server.nextId++, "participantId", 0, "lotteryId", lottery.id,
                "lotteryName", lottery.name, "issue", issue.no, "playTypeName", schemeType == 102 ? "追号" : "普通投注",
                "schemeType", schemeType, "schemeAmount", schemeAmount, "buyMoney", buyMoney,
                "countConsumeMoney", (int) buyMoney, "initiateTime", server.now().format(LotteryServer.TIME),
                "percent", 100, "prize", 0.0, "statusDesc", "等待开奖");
        s.put("_user", user);
        s.put("_content", content);
        server.schemes.add(s);
        issue.sales += (long) schemeAmount;
        return s;
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /**
     * Ticket text as the app sends it in schemeNumber: tickets split by ';', each "subId=numbers"
     * (subId = play × 10 + 1 for one bet, + 2 for more). The numbers: "胆码:.. 拖码:..[ 蓝球:..]",
     * "前胆#前拖#后胆#后拖" or "胆#拖", two areas by " + ", positions by '-' ('*' empty), numbers
     * by ' ' or ',' or, one digit each, written together.
     */
    static final class Tickets {
        /** Bets of the whole text for the lottery, or 0 when a ticket is not one of its plays. */
        static int count(Lottery lottery, String text) {
            int bets = 0;
            for (String ticket : text.split(";")) {
                int c = count(lottery, ticket.trim(), null);
                if (c <= 0) {
                    return 0;
                }
                bets += c;
            }
            return bets;
        }

        /** Bets of one ticket; with into, its single bets are added to it (each a list of zones). */
        static int count(Lottery lottery, String ticket, List<List<List<String>>> into) {
            int eq = ticket.indexOf('=');
            if (eq < 0) {
                return 0;
            }
            int sub = toInt(ticket.substring(0, eq), -1);
            String rule = RULES.get(lottery.id + ":" + sub / 10);
            if (rule == null || sub % 10 < 1 || sub % 10 > 2) {
                return 0;
            }
            java.util.regex.Matcher first = LotteryServer.ZONE_SPEC.matcher(lottery.draw.split("#")[0]);
            List<List<String>[]> zones = zones(ticket.substring(eq + 1), first.matches() ? first.group(3).length() : 1);
            int bets = count(rule, zones, into);
            return bets > 0 && (sub % 10 == 1) == (bets == 1) ? bets : 0;
        }

        /** Zones of a ticket's numbers, each {dan, tuo}. */
        @SuppressWarnings("unchecked")
        static List<List<String>[]> zones(String text, int width) {
            List<List<String>[]> zones = new ArrayList<>();
            if (text.startsWith("胆码:")) {
                String[] blue = text.substring(3).split(" 蓝球:", -1);
                String[] dt = blue[0].split(" 拖码:", -1);
                zones.add(new List[] { numbers(dt[0], width), numbers(dt.length > 1 ? dt[1] : "", width) });
                if (blue.length > 1) {
                    zones.add(new List[] { new ArrayList<String>(), numbers(blue[1], width) });
                }
            } else if (text.contains("#")) {
                String[] parts = text.split("#", -1);
                for (int k = 0; k + 1 < parts.length; k += 2) {
                    zones.add(new List[] { numbers(parts[k], width), numbers(parts[k + 1], width) });
                }
            } else {
                for (String part : text.split(text.contains(" + ") ? " \\+ " : "-", -1)) {
                    zones.add(new List[] { new ArrayList<String>(), numbers(part.equals("*") ? "" : part, width) });
                }
            }
            return zones;
        }

        /** The numbers of a row: split by ' ' or ',', else each width characters (digits written together). */
        static List<String> numbers(String row, int width) {
            List<String> out = new ArrayList<>();
            for (String n : row.trim().split(row.contains(" ") || row.contains(",") ? "[ ,]+" : "(?<=\\G" + ".".repeat(width) + ")")) {
                if (!n.isEmpty()) {
                    out.add(n);
                }
            }
            return out;
        }

        /**
         * Rules: "C6,1" zones choosing 6 and 1 (胆 count toward them); "P3" three positions of one
         * number each, "P3d" the same with no number twice; "S" one bet a number (sums, 大小单双);
         * "G3" 组三 (a pair and a single: n(n-1), or with one 胆 two bets a 拖); "1" one fixed bet.
         */
        static int count(String rule, List<List<String>[]> zones, List<List<List<String>>> into) {
            List<List<List<String>>> bets = new ArrayList<>();
            bets.add(new ArrayList<>());
            if (rule.startsWith("C")) {
                String[] needs = rule.substring(1).split(",");
                if (zones.size() != needs.length) {
                    return 0;
                }
                for (int z = 0; z < needs.length; z++) {
                    List<String> dan = zones.get(z)[0], tuo = zones.get(z)[1];
                    int need = Integer.parseInt(needs[z]);
                    if (dan.size() >= need && !dan.isEmpty() || distinct(dan, tuo) < dan.size() + tuo.size()) {
                        return 0;
                    }
                    List<List<String>> picks = new ArrayList<>();
                    choose(tuo, 0, need - dan.size(), new ArrayList<>(dan), picks);
                    bets = product(bets, picks);
                }
            } else if (rule.startsWith("P")) {
                int positions = toInt(rule.substring(1).replace("d", ""), 0);
                if (zones.size() != positions) {
                    return 0;
                }
                for (List<String>[] zone : zones) {
                    List<List<String>> picks = new ArrayList<>();
                    for (String n : zone[1]) {
                        picks.add(List.of(n));
                    }
                    bets = product(bets, picks);
                }
                if (rule.endsWith("d")) {
                    bets.removeIf(b -> distinct(b.stream().map(z -> z.get(0)).toList(), List.of()) < b.size());
                }
            } else if (zones.size() != 1) {
                return 0;
            } else if (rule.equals("S")) {
                List<List<String>> picks = new ArrayList<>();
                for (String n : zones.get(0)[1]) {
                    picks.add(List.of(n));
                }
                bets = product(bets, picks);
            } else if (rule.equals("G3")) {
                List<String> dan = zones.get(0)[0], tuo = zones.get(0)[1];
                if (dan.size() > 1 || distinct(dan, tuo) < dan.size() + tuo.size()) {
                    return 0;
                }
                List<String> all = new ArrayList<>(dan);
                all.addAll(tuo);
                List<List<String>> picks = new ArrayList<>();
                for (String a : all) {
                    for (String b : all) {
                        if (!a.equals(b) && (dan.isEmpty() || dan.contains(a) || dan.contains(b))) {
                            picks.add(List.of(a, a, b));
                        }
                    }
                }
                bets = product(bets, picks);
            } else if (!rule.equals("1") || !zones.get(0)[0].isEmpty()) {
                return 0;
            }
            if (into != null) {
                into.addAll(bets);
            }
            return bets.size();
        }

        static int distinct(List<String> a, List<String> b) {
            java.util.Set<String> all = new java.util.HashSet<>(a);
            all.addAll(b);
            return all.size();
        }

        static void choose(List<String> from, int start, int left, List<String> picked, List<List<String>> into) {
            if (left == 0) {
                into.add(new ArrayList<>(picked));
                return;
            }
            for (int k = start; k <= from.size() - left; k++) {
                picked.add(from.get(k));
                choose(from, k + 1, left - 1, picked, into);
                picked.remove(picked.size() - 1);
            }
        }

        static List<List<List<String>>> product(List<List<List<String>>> bets, List<List<String>> picks) {
            List<List<List<String>>> out = new ArrayList<>();
            for (List<List<String>> bet : bets) {
                for (List<String> pick : picks) {
                    List<List<String>> more = new ArrayList<>(bet);
                    more.add(pick);
                    out.add(more);
                }
            }
            return out;
        }

        /** lotteryId:play → rule (see count). */
        static final Map<String, String> RULES = new java.util.HashMap<>();
        static {
            rule("C6,1", "10032:0", "10032:30");
            rule("C5,2", "10026:0", "10026:30");
            rule("C7", "10033:0", "10033:30");
            rule("P7", "10030:1");
        }

        static void rule(String rule, String... plays) {
            for (String play : plays) {
                RULES.put(play, rule);
            }
        }
    }
}
