/*
 * Buying, in the lottery server stand-in (tests only): lottery/buy_lottery.htm and
 * lottery/buy_lottery_beitou.htm check the ticket text, the amount and the balance, take the money
 * and store the scheme; schemes are settled when their issue draws, with the prize tiers of
 * stubs/server/lotteries.tsv.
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
import java.util.LinkedHashMap;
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
        default:
            return null;
        }
    }

    /** Settles the schemes bought on the issue: the prize of each bet's tier × its multiple goes to the buyer's balance. */
    @Override
    @SuppressWarnings("unchecked")
    public void drawn(Lottery lottery, Issue issue) {
        for (Map<String, Object> s : server.schemes) {
            List<Issue> issues = (List<Issue>) s.get("_issues");
            if (issues == null || !issues.contains(issue) || s.get("_stopped") != null || s.get("_content") == null) {
                continue;
            }
            int k = issues.indexOf(issue);
            double prize = prize(s, lottery, issue, ((List<Integer>) s.get("_multiples")).get(k));
            User user = (User) s.get("_user");
            boolean last = k == issues.size() - 1;
            if (prize > 0) {
                user.balance = round(user.balance + prize);
                server.capital(user, 3, 1, round(prize), "中奖", lottery.name + "第" + issue.no + "期中奖", s.get("schemeId"));
                s.put("prize", round(((Number) s.get("prize")).doubleValue() + prize));
                s.put("_won", s.get("prize"));
                server.wins.add(obj("userName", user.name, "lotteryName", lottery.name, "prize", prize,
                        "schemeId", s.get("schemeId"), "timeDesc", issue.close.format(PickingArea.WON)));
                server.push(user.name, 1, lottery.name + "方案中奖", "您购买的" + lottery.name + "第" + issue.no + "期方案中奖"
                        + round(prize) + "元，奖金已派到您的账户。方案号：" + s.get("schemeId"));
                if (!last && Boolean.TRUE.equals(s.get("_prizeStop"))) {
                    refund(s, user, k + 1);
                    last = true;
                }
            }
            if (last) {
                s.put("statusDesc", ((Number) s.get("prize")).doubleValue() > 0 ? "中奖" : lottery.prizes.isEmpty() ? "已开奖" : "未中奖");
                s.put("_settled", issue.close.format(LotteryServer.TIME));
            } else {
                s.put("statusDesc", "追号中");
            }
        }
    }

    /**
     * What the scheme's bets (a plain or a joint scheme's) won on the drawn issue at the multiple: each bet's tier
     * (Tickets.key, the prize lines) × the multiple. Written as the issue's row of the scheme's detail (RecordsArea: a
     * line per tier won and the total), the best tier won as _tier.
     */
    static double prize(Map<String, Object> s, Lottery lottery, Issue issue, int multiple) {
        double prize = 0;
        String best = null;
        Map<String, Integer> won = new LinkedHashMap<>(); // winning bets by tier
        for (String ticket : ((String) s.get("_content")).split(";")) {
            List<List<List<String>>> bets = new ArrayList<>();
            Tickets.count(lottery, ticket.trim(), bets);
            int play = toInt(ticket.substring(0, Math.max(0, ticket.indexOf('='))).trim(), -1) / 10;
            String rule = Tickets.RULES.get(lottery.id + ":" + play);
            for (List<List<String>> bet : bets) {
                String[] tier = tier(lottery, Tickets.key(lottery, play, rule, bet, issue.number));
                if (tier != null) {
                    prize += Double.parseDouble(tier[1]) * multiple;
                    won.merge(tier[0], multiple, Integer::sum);
                    best = best == null || lottery.prizes.indexOf(tier) < indexOf(lottery, best) ? tier[0] : best;
                }
            }
        }
        StringBuilder detail = new StringBuilder(); // the issue's prize as the scheme detail shows it (RecordsArea)
        for (Map.Entry<String, Integer> tier : won.entrySet()) {
            detail.append(String.format("%s,%d注,%.2f元<br>", tier.getKey(), tier.getValue(),
                    Double.parseDouble(lottery.prizes.get(indexOf(lottery, tier.getKey()))[1]) * tier.getValue()));
        }
        RecordsArea.results(s).put(issue.no,
                new Object[] { round(prize), detail.append(String.format("总奖金:%.2f元", prize)).toString(), prize > 0 ? "已中奖" : "未中奖" });
        if (best != null) {
            s.put("_tier", best);
        }
        return prize;
    }

    /**
     * A chase stopped after a win: the issues from index from on are not bought, their money goes back
     * where it came from, to the red packets up to what the scheme took from them, the rest to cash.
     */
    @SuppressWarnings("unchecked")
    private void refund(Map<String, Object> s, User user, int from) {
        List<Integer> multiples = (List<Integer>) s.get("_multiples");
        double back = 0;
        for (int k = from; k < multiples.size(); k++) {
            back += (int) s.get("_bets") * (Boolean.TRUE.equals(s.get("_additional")) ? 3 : 2) * multiples.get(k);
        }
        double present = Math.min(back, RecordsArea.paid(server, s, 3)), cash = round(back - present);
        user.present = round(user.present + present);
        user.balance = round(user.balance + cash);
        if (present > 0) {
            server.capital(user, 2, 3, present, "追号返款", "中奖后停止追号返还红包", s.get("schemeId"));
        }
        if (cash > 0) {
            server.capital(user, 2, 1, cash, "追号返款", "中奖后停止追号返款", s.get("schemeId"));
        }
        s.put("_stopped", from);
    }

    /** The tier whose bets (the fifth field of its prize line) hold key, or null. */
    private static String[] tier(Lottery lottery, String key) {
        for (String[] tier : lottery.prizes) {
            if (key != null && tier.length > 2 && Arrays.asList(tier[2].split(",")).contains(key)) {
                return tier;
            }
        }
        return null;
    }

    private static int indexOf(Lottery lottery, String name) {
        for (int k = 0; k < lottery.prizes.size(); k++) {
            if (lottery.prizes.get(k)[0].equals(name)) {
                return k;
            }
        }
        return -1;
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

    /** A football order: checked, paid and stored by FootballArea. */
    Object buyFootball(Map<String, String> p, User user, Lottery lottery) {
        return FootballArea.of(server).buy(p, user, lottery, this);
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
        Object scheme = p.containsKey("schemeId") ? (Object) toInt(p.get("schemeId"), 0) : server.nextId; // a new scheme takes the next id
        if (cash > 0) {
            server.capital(user, 2, 1, -cash, "购彩", "购买方案", scheme);
        }
        if (present > 0) {
            server.capital(user, 2, 3, -present, "购彩", "红包购买方案", scheme);
        }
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
            String numbers = ticket.substring(eq + 1);
            if (rule.equals("L") || rule.equals("K")) { // 组三单式 "118|334"; 二同号单选 "441", or pairs|singles "22,44|1,3"
                String[] parts = numbers.split("\\|");
                int bets = rule.equals("L") ? parts.length : parts.length == 1 ? 1 : parts[0].split(",").length * parts[1].split(",").length;
                boolean well = rule.equals("L") ? Arrays.stream(parts).allMatch(n -> n.matches("\\d{3}")) : parts.length <= 2;
                for (String pair : rule.equals("K") && well && into != null ? parts[0].split(",") : new String[0]) {
                    for (String single : parts.length == 1 ? new String[] { pair.substring(2) } : parts[1].split(",")) {
                        into.add(List.of(List.of(pair.substring(0, 1), pair.substring(0, 1), single))); // a pair and a single
                    }
                }
                return well && (sub % 10 == 1) == (bets == 1) ? bets : 0;
            }
            java.util.regex.Matcher first = LotteryServer.ZONE_SPEC.matcher(lottery.draw.split("#")[0]);
            List<List<String>[]> zones = zones(numbers, rule.equals("T") ? 99 : first.matches() ? first.group(3).length() : 1);
            if ("CPGS".indexOf(rule.charAt(0)) >= 0 && !inRange(lottery.draw.split("#"), zones)) {
                return 0;
            }
            int bets = count(rule, zones, into);
            return bets > 0 && (sub % 10 == 1) == (bets == 1) ? bets : 0;
        }

        /** Each number of zone z lies in the range of draw zone z (the last draw zone for the zones after it); words (大小单双) pass. */
        static boolean inRange(String[] spec, List<List<String>[]> zones) {
            for (int z = 0; z < zones.size(); z++) {
                java.util.regex.Matcher m = LotteryServer.ZONE_SPEC.matcher(spec[Math.min(z, spec.length - 1)]);
                for (int side = 0; side < 2 && m.matches(); side++) {
                    for (String n : zones.get(z)[side]) {
                        int v = toInt(n, -1);
                        if (n.matches("\\d+") && (v < Integer.parseInt(m.group(3)) || v > Integer.parseInt(m.group(4)))) {
                            return false;
                        }
                    }
                }
            }
            return true;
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
                    zones.add(new List[] { new ArrayList<String>(), numbers(part, width) });
                }
            }
            return zones;
        }

        /** The numbers of a row: split by ' ' or ',', else each width characters (digits written together). */
        static List<String> numbers(String row, int width) {
            List<String> out = new ArrayList<>();
            for (String n : row.trim().split(row.contains(" ") || row.contains(",") ? "[ ,]+" : "(?<=\\G" + ".".repeat(width) + ")")) {
                if (!n.isEmpty() && !n.equals("*")) { // '*': an empty row
                    out.add(n);
                }
            }
            return out;
        }

        /**
         * Rules: "C6,1" zones choosing 6 and 1 (胆 count toward them); "P3" three positions of one
         * number each ("P3/5": three or five), "P3d" the same with no number twice; "D1"/"D2" three
         * positions, a bet a number (1D) or a pair of numbers on two positions (2D); "L" one bet
         * an item split by '|', "K" pairs|singles (二同号单选); "S" one bet a number (一星), "T" the same for
         * numbers always split by ' ' or ',' (sums);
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
            } else if (rule.startsWith("D")) { // 1D: a bet a number; 2D: a bet a pair of numbers on two positions
                if (zones.size() != 3) {
                    return 0;
                }
                List<List<List<String>>> placed = new ArrayList<>(); // each bet three positions, the unused empty
                for (int i = 0; i < 3; i++) {
                    for (int j = i + 1; j < 3 && rule.equals("D2"); j++) {
                        for (String a : zones.get(i)[1]) {
                            for (String b : zones.get(j)[1]) {
                                List<List<String>> bet = new ArrayList<>(List.of(List.of(), List.of(), List.of()));
                                bet.set(i, List.of(a));
                                bet.set(j, List.of(b));
                                placed.add(bet);
                            }
                        }
                    }
                    for (String a : rule.equals("D1") ? zones.get(i)[1] : List.<String>of()) {
                        List<List<String>> bet = new ArrayList<>(List.of(List.of(), List.of(), List.of()));
                        bet.set(i, List.of(a));
                        placed.add(bet);
                    }
                }
                bets = placed;
            } else if (rule.startsWith("P")) {
                if (!Arrays.asList(rule.substring(1).replace("d", "").split("/")).contains(String.valueOf(zones.size()))) {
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
            } else if (rule.equals("S") || rule.equals("T")) {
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

        /**
         * What a single bet of the play hit in the draw, as the prize lines of lotteries.tsv name it:
         * hits per zone "6+1" (七乐彩: basic and special), 七星彩 the longest run of positions hit, 3D
         * and 排列 直选3/直选5, 组三, 组六, else the tier's own name; null for a bet that hit nothing.
         */
        static String key(Lottery lottery, int play, String rule, List<List<String>> bet, String number) {
            String[] zones = number.split("#");
            List<String> drawn = new ArrayList<>();
            for (String zone : zones) {
                drawn.addAll(Arrays.asList(zone.split(",")));
            }
            if (rule == null) {
                return null;
            }
            if (rule.startsWith("C") && (lottery.id == 10032 || lottery.id == 10026 || lottery.id == 10033)) {
                List<String> picks = bet.get(0);
                int first = (int) picks.stream().filter(Arrays.asList(zones[0].split(","))::contains).count();
                List<String> second = Arrays.asList(zones[1].split(","));
                int more = (int) (bet.size() > 1 ? bet.get(1) : picks).stream().filter(second::contains).count();
                return first + "+" + more;
            }
            if (lottery.id == 10030 && bet.size() == drawn.size()) {
                int run = 0, longest = 0;
                for (int k = 0; k < bet.size(); k++) {
                    run = bet.get(k).get(0).equals(drawn.get(k)) ? run + 1 : 0;
                    longest = Math.max(longest, run);
                }
                return String.valueOf(longest);
            }
            List<String> mine = new ArrayList<>();
            bet.forEach(mine::addAll);
            int n = mine.size(), sum = drawn.stream().mapToInt(d -> toInt(d, 0)).sum();
            switch (lottery.code) {
            case "y11": // 11选5: 前一 to 前三 in order, their groups, 任选 (up to five: all picks drawn; more: all drawn picked)
                if (play == 5 || play == 4 || play == 29) {
                    return mine.equals(drawn.subList(0, n)) ? "前" + NUM[n] + (n == 1 ? "" : "直选") : null;
                }
                if (play == 17 || play == 18 || play == 45 || play == 46) {
                    return drawn.subList(0, n).containsAll(mine) ? "前" + NUM[n] + "组选" : null;
                }
                return (n <= 5 ? drawn.containsAll(mine) : mine.containsAll(drawn)) ? "任选" + NUM[n] : null;
            case "qyh": // 群英会: 围 the first n in any order, 顺 in order, 任选 as 11选5's
                if (play >= 72 && play <= 74) {
                    return sorted(mine).equals(sorted(drawn.subList(0, n))) ? "围" + NUM[n] : null;
                }
                if (play >= 75) {
                    return mine.equals(drawn.subList(0, n)) ? "顺" + NUM[n] : null;
                }
                return (n <= 5 ? drawn.containsAll(mine) : mine.containsAll(drawn)) ? "任选" + NUM[n] : null;
            case "klsf": // 快乐十分: 选一 the first number, 选二连 two drawn side by side, 任选 all picks drawn
                if (play == 34 || play == 35) {
                    return mine.get(0).equals(drawn.get(0)) ? (play == 34 ? "选一数投" : "选一红投") : null;
                }
                if (play == 36 || play == 37) {
                    for (int k = 0; k + 1 < drawn.size(); k++) {
                        List<String> two = drawn.subList(k, k + 2);
                        if (play == 36 ? mine.equals(two) : sorted(mine).equals(sorted(two))) {
                            return play == 36 ? "选二连直" : "选二连组";
                        }
                    }
                    return null;
                }
                return drawn.containsAll(mine) ? "选" + NUM[n] + "任选" : null;
            case "k3": { // 快3: three dice, drawn sorted
                String dice = String.join("", drawn);
                long faces = dice.chars().distinct().count();
                switch (play) {
                case 47:
                    return mine.get(0).equals(String.valueOf(sum)) ? "和值" + sum : null;
                case 48:
                    return faces == 1 ? "三同号通选" : null;
                case 49:
                    return dice.equals(mine.get(0)) ? "三同号单选" : null;
                case 51:
                    return faces == 3 && dice.charAt(2) - dice.charAt(0) == 2 ? "三连号通选" : null;
                case 52:
                    return dice.contains(mine.get(0)) ? "二同号复选" : null;
                case 53:
                    return sorted(mine).equals(drawn) ? "二同号单选" : null;
                case 50:
                case 55:
                    return sorted(mine).equals(drawn) ? "三不同号" : null;
                default: // 54, 56
                    return drawn.containsAll(mine) ? "二不同号" : null;
                }
            }
            case "cqssc": { // 老时时彩: 一星 the last digit, 二星 the last two, 三星 the last three, 五星 all
                List<String> last2 = drawn.subList(3, 5), last3 = drawn.subList(2, 5);
                switch (play) {
                case 13:
                    return mine.get(0).equals(drawn.get(4)) ? "一星" : null;
                case 14:
                    return mine.equals(last2) ? "二星直选" : null;
                case 15:
                    return !last2.get(0).equals(last2.get(1)) && sorted(mine).equals(sorted(last2)) ? "二星组选" : null;
                case 10:
                    return mine.equals(last3) ? "三星直选" : null;
                case 8:
                    return sorted(mine).equals(sorted(last3)) ? "三星组三" : null;
                case 9:
                    return sorted(mine).equals(sorted(last3)) ? "三星组六" : null;
                case 11:
                    return mine.equals(drawn) ? "五星直选" : null;
                case 12:
                    return mine.equals(drawn) ? "五星通选一等"
                            : mine.subList(0, 3).equals(drawn.subList(0, 3)) || mine.subList(2, 5).equals(last3) ? "五星通选二等"
                            : mine.subList(0, 2).equals(drawn.subList(0, 2)) || mine.subList(3, 5).equals(last2) ? "五星通选三等" : null;
                default: // 16 大小单双 of the last two digits: 大 5-9, 小 0-4, 单 odd, 双 even
                    for (int k = 0; k < 2; k++) {
                        int d = toInt(last2.get(k), 0);
                        if (!mine.get(k).equals(d >= 5 ? "大" : "小") && !mine.get(k).equals(d % 2 == 1 ? "单" : "双")) {
                            return null;
                        }
                    }
                    return "大小单双";
                }
            }
            default:
            }
            if (lottery.id != 10024 && lottery.id != 10025) {
                return null;
            }
            if (play == 58 || play == 59) { // 1D, 2D: each chosen position's digit
                for (int k = 0; k < 3; k++) {
                    if (!bet.get(k).isEmpty() && !bet.get(k).get(0).equals(drawn.get(k))) {
                        return null;
                    }
                }
                return play == 58 ? "1D" : "2D";
            }
            if (play == 60) { // 通选: all three positions, or two of them
                int hits = 0;
                for (int k = 0; k < 3; k++) {
                    hits += mine.get(k).equals(drawn.get(k)) ? 1 : 0;
                }
                return hits == 3 ? "通选一等" : hits == 2 ? "通选二等" : null;
            }
            if (play == 61) {
                return mine.get(0).equals(String.valueOf(sum)) ? "和数" + sum : null;
            }
            if (rule.startsWith("P")) {
                return mine.equals(drawn.subList(0, mine.size())) ? "直选" + mine.size() : null;
            }
            if (!sorted(mine).equals(sorted(drawn.subList(0, 3)))) {
                return null;
            }
            return rule.equals("G3") ? "组三" : rule.equals("C3") ? "组六" : null;
        }

        /** Chinese numerals, as the tier names count picks. */
        static final String[] NUM = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

        static List<String> sorted(List<String> numbers) {
            List<String> out = new ArrayList<>(numbers);
            java.util.Collections.sort(out);
            return out;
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
            rule("P3/5", "10024:1");                      // 排列3 and 排列5 (sent as 10024) 直选
            rule("G3", "10024:2", "10024:31", "10025:2", "10025:31", "10038:8");
            rule("C3", "10024:3", "10024:32", "10025:3", "10025:32", "10038:9");
            rule("P3", "10025:1", "10025:60", "10038:10");
            rule("L", "10025:57");
            rule("D1", "10025:58");
            rule("D2", "10025:59");
            rule("T", "10025:61");
            rule("S", "10038:13");
            rule("P5", "10038:11", "10038:12");
            rule("P2", "10038:14", "10038:16");
            rule("C2", "10038:15");
            for (int id : new int[] { 10067, 10070 }) {
                rule("T", id + ":47", id + ":49", id + ":52");
                rule("1", id + ":48", id + ":51");
                rule("C3", id + ":50", id + ":55");
                rule("C2", id + ":54", id + ":56");
                rule("K", id + ":53");
            }
            rule("C1", "10066:34", "10066:35");
            rule("C2", "10066:19", "10066:37");
            rule("P2d", "10066:36");
            rule("C3", "10066:20");
            rule("C4", "10066:21");
            rule("C5", "10066:22");
            for (int id : new int[] { 10069, 10046, 10068, 10060 }) {
                rule("S", id + ":5");
                rule("P2d", id + ":4");
                rule("P3d", id + ":29");
                rule("C2", id + ":17", id + ":45");
                rule("C3", id + ":18", id + ":46");
                for (int n = 2; n <= 8; n++) {
                    rule("C" + n, id + ":" + (17 + n), id + ":" + (36 + n)); // 任选N 19-25, 任N胆拖 38-44
                }
            }
            for (int n = 1; n <= 10; n++) {
                rule("C" + n, "10047:" + (61 + n));                    // 任选1-10
            }
            rule("C2", "10047:72");
            rule("C3", "10047:73");
            rule("C4", "10047:74");
            rule("S", "10047:75");
            rule("P2d", "10047:76");
            rule("P3d", "10047:77");
        }

        static void rule(String rule, String... plays) {
            for (String play : plays) {
                RULES.put(play, rule);
            }
        }
    }
}
