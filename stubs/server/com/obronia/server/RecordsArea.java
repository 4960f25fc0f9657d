/*
 * Records, in the lottery server stand-in (tests only): the buyer's schemes (filters of
 * lottery/my_scheme.htm, hiding, details with each issue's prize as BuyingArea settled it, cancelling), the
 * golden egg of a settled scheme,
 * football tickets, capital records (statements) and withdrawals.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.TIME;
import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.page;
import static com.obronia.server.LotteryServer.toInt;

import com.obronia.server.LotteryServer.Issue;
import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RecordsArea implements LotteryServer.Area {
    /** Golden-egg bonuses (yuan), one drawn at random per settled scheme. */
    static final double[] EGG_BONUS = { 0.5, 1, 2, 5, 10 };
    static final double WITHDRAW_FEE = 2;

    private final LotteryServer server;
    /** Golden eggs by logId: logId, money, _scheme, _user, _smashed. */
    private final Map<Integer, Map<String, Object>> eggs = new HashMap<>();
    /** The bank card a user last withdrew to: name, bank, province, city, bankAccount. */
    private final Map<User, Map<String, Object>> cards = new HashMap<>();

    RecordsArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "lottery/hideScheme.htm":
            return user == null ? notLoggedIn() : hide(user, toInt(p.get("schemeId"), 0));
        case "lottery/scheme_detail.htm":
            if (user == null) {
                return notLoggedIn();
            }
            Map<String, Object> mine = scheme(toInt(p.get("schemeId"), 0));
            mine = mine == null || mine.get("_user") == user ? mine : JointBuyArea.joined(mine, user); // or a part of it
            return mine == null ? fail("方案不存在") : detail(mine);
        case "lottery/see_others_scheme_detail.htm":
            Map<String, Object> won = scheme(toInt(p.get("schemeId"), 0));
            return won == null || won.get("_won") == null && won.get("_user") != user ? fail("该方案未公开") // a win, or one's own
                    : detail(JointBuyArea.seen(won, user));
        case "lottery/scheme_cancel.htm":
            return user == null ? notLoggedIn() : cancel(user, toInt(p.get("schemeId"), 0));
        case "activity/raffleScheme.htm":
            return user == null ? notLoggedIn() : egg(user, toInt(p.get("schemeId"), 0));
        case "activity/raffle.htm":
            return user == null ? notLoggedIn() : smash(user, toInt(p.get("logId"), 0));
        case "jc/queryAnteDetail.htm":
            return user == null ? notLoggedIn() : tickets(user, toInt(p.get("extentId"), 0), p);
        case "user/capital_detail.htm":
            return user == null ? notLoggedIn() : statements(user, p);
        case "user/query_schemeid.htm":
            if (user == null) {
                return notLoggedIn();
            }
            int row = toInt(p.get("schemeDetailId"), 0);
            Map<String, Object> r = row >= 1 && row <= server.capital.size() ? server.capital.get(row - 1) : null;
            return r == null || r.get("_user") != user ? fail("记录不存在")
                    : obj("flag", 1, "schemeId", r.get("_scheme") == null ? 0 : r.get("_scheme"));
        case "user/withdraw_view.htm":
            if (user == null) {
                return notLoggedIn();
            }
            Map<String, Object> view = obj("flag", 1, "balance", user.balance);
            view.putAll(cards.getOrDefault(user, Map.of()));
            return view;
        case "user/countUserWithdrawCharge.htm":
            return user == null ? notLoggedIn() : fee(user, BuyingArea.toDouble(p.getOrDefault("money", "")));
        case "user/withdraw.htm":
            return user == null ? notLoggedIn() : withdraw(user, p);
        default:
            return null;
        }
    }

    // ---- the schemes list ----

    /**
     * Whether my_scheme lists the scheme under the filters: type (0 all, 1 chases, 2 joint, 3 joint
     * started, 4 joint joined), status (the record screen's 全部状态, 认购中, 待出票, 成功, 追号中,
     * 中奖, 未中奖, 撤单), dayCount (bought within so many days) and lotteryId (0 all).
     */
    static boolean listed(Map<String, Object> s, Map<String, String> p, ZonedDateTime now) {
        int schemeType = ((Number) s.getOrDefault("schemeType", 100)).intValue();
        int participant = ((Number) s.getOrDefault("participantId", 0)).intValue();
        String status = (String) s.getOrDefault("statusDesc", "");
        boolean joint = schemeType / 100 == 2;
        boolean chase = schemeType % 100 == 2;
        boolean ok = switch (toInt(p.get("type"), 0)) {
        case 1 -> chase;
        case 2 -> joint;
        case 3 -> joint && participant == 0;
        case 4 -> joint && participant > 0;
        default -> true;
        };
        ok &= switch (toInt(p.get("status"), 0)) {
        case 1 -> joint && ((Number) s.getOrDefault("remainAmount", 0)).doubleValue() > 0;
        case 2 -> status.contains("出票");
        case 3 -> status.equals("等待开奖");
        case 4 -> chase && (status.equals("等待开奖") || status.equals("追号中")); // every chase still going
        case 5 -> status.contains("中奖") && !status.contains("未中奖");
        case 6 -> status.contains("未中奖");
        case 7 -> status.contains("撤单");
        default -> true;
        };
        int days = toInt(p.get("dayCount"), 0);
        if (days > 0 && s.get("initiateTime") != null) {
            ok &= !java.time.LocalDateTime.parse((String) s.get("initiateTime"), TIME).atZone(LotteryServer.ZONE)
                    .isBefore(now.minusDays(days));
        }
        int lotteryId = toInt(p.get("lotteryId"), 0);
        return ok && (lotteryId <= 0 || Integer.valueOf(lotteryId).equals(s.get("lotteryId")));
    }

    private Map<String, Object> scheme(int schemeId) {
        for (Map<String, Object> s : server.schemes) {
            if (Integer.valueOf(schemeId).equals(s.get("schemeId"))) {
                return s;
            }
        }
        return null;
    }

    /** Only a finished (won, not won or cancelled) scheme of one's own, not a joint buy, is hidden. */
    private Object hide(User user, int schemeId) {
        Map<String, Object> s = scheme(schemeId);
        if (s == null || s.get("_user") != user) {
            return fail("方案不存在");
        }
        String status = (String) s.getOrDefault("statusDesc", "");
        if (((Number) s.getOrDefault("schemeType", 100)).intValue() / 100 == 2) {
            return fail("不能删除合买记录");
        }
        if (!status.contains("中奖") && !status.contains("撤单")) {
            return fail("开奖后才能删除该方案");
        }
        s.put("_hidden", true);
        return obj("flag", 1);
    }

    @SuppressWarnings("unchecked")
    private List<Issue> issues(Map<String, Object> s) {
        if (s.get("_issues") != null) {
            return (List<Issue>) s.get("_issues");
        }
        Lottery l = server.lotteries.get(s.get("lotteryId"));
        Issue i = l == null || l.draw.equals("-") ? null : l.issues.get(s.get("issue")); // football's issue has no draw
        return i == null ? List.of() : List.of(i);
    }

    private int multiple(Map<String, Object> s, int k) {
        @SuppressWarnings("unchecked")
        List<Integer> multiples = (List<Integer>) s.get("_multiples");
        return multiples == null ? ((Number) s.getOrDefault("_multiple", 1)).intValue() : multiples.get(k);
    }

    /** The issue's prize of the scheme, by issue number, once settled: {prize, prizeDetail, statusDesc}. */
    @SuppressWarnings("unchecked")
    static Map<String, Object[]> results(Map<String, Object> s) {
        return (Map<String, Object[]>) s.computeIfAbsent("_results", k -> new HashMap<String, Object[]>());
    }

    /** The SchemeDetail reply of BuyLotteryDetailParseCallback. */
    private Map<String, Object> detail(Map<String, Object> s) {
        Lottery l = server.lotteries.get(s.get("lotteryId"));
        List<Issue> issues = issues(s);
        String status = (String) s.getOrDefault("statusDesc", "等待开奖");
        int bets = ((Number) s.getOrDefault("_bets", 1)).intValue();
        List<Object> rows = new ArrayList<>();
        for (int k = 0; k < issues.size(); k++) {
            Issue i = issues.get(k);
            Object[] result = results(s).get(i.no);
            rows.add(obj("issue", i.no, "multiple", multiple(s, k), "money", (double) bets * 2 * multiple(s, k),
                    "drawNumber", i.number == null ? "" : i.number, "drawTime", i.close.format(TIME),
                    "statusDesc", result != null ? result[2] : status.contains("撤单") ? status
                            : k >= (Integer) s.getOrDefault("_stopped", Integer.MAX_VALUE) ? "已停止" : "等待开奖",
                    "prize", result != null ? result[0] : 0.0, "prizeSubjoin", 0.0, "prizeDetail", result != null ? result[1] : ""));
        }
        if (rows.isEmpty()) { // a football order: one row for the whole order
            rows.add(obj("issue", s.get("issue"), "multiple", multiple(s, 0), "money", s.get("schemeAmount"), "drawNumber", "",
                    "drawTime", "", "statusDesc", status, "prize", s.getOrDefault("_won", 0.0), "prizeSubjoin", 0.0, "prizeDetail", "")); // the scheme's, a joiner's too
        }
        boolean hidden = s.containsKey("_viewer") && !JointBuyArea.of(server).shown(s, (User) s.get("_viewer")); // 保密 till drawn
        List<Object> content = new ArrayList<>();
        for (String ticket : hidden ? new String[0] : ((String) s.getOrDefault("_content", "")).split(";")) {
            int eq = ticket.indexOf('=');
            if (eq > 0) {
                int sub = toInt(ticket.substring(0, eq), 0);
                String number = ticket.substring(eq + 1);
                content.add(obj("type", playLabel(l, sub, s, number), "number", l.id == 10038 && sub / 10 == 16 ? number.replace("-", "") : number)); // 大小单双 read back as "大单"
            }
        }
        double prize = ((Number) s.getOrDefault("prize", 0.0)).doubleValue();
        boolean joint = Boolean.TRUE.equals(s.get("_joint"));
        double own = joint && !s.containsKey("_viewer") ? JointBuyArea.starterPrize(s) : prize; // a joiner's row holds his own prize
        boolean settled = status.contains("中奖") || status.contains("撤单");
        String close = issues.isEmpty() ? "" : issues.get(0).close.format(TIME);
        Map<String, Object> d = obj("flag", 1, "schemeId", s.get("schemeId"), "lotteryId", s.get("lotteryId"),
                "lotteryName", s.get("lotteryName"), "userName", ((User) s.get("_user")).name, "issue", s.get("issue"),
                "issueCount", Math.max(issues.size(), 1), "multiple", multiple(s, 0), "schemeAmount", s.get("schemeAmount"),
                "buyAmount", joint && !s.containsKey("_viewer") ? JointBuyArea.starterParts(s) : s.getOrDefault("buyMoney", s.get("schemeAmount")), "joinAmount", ((Number) s.get("schemeAmount")).doubleValue() - ((Number) s.getOrDefault("remainAmount", 0)).doubleValue(),
                "remainAmount", s.getOrDefault("remainAmount", 0), "moeyProgress", s.getOrDefault("moeyProgress", 100),
                "safeguardProgress", s.getOrDefault("safeguardProgress", 0), "safeguard", s.containsKey("_guarantees") ? JointBuyArea.guaranteed(s) : 0,
                "remuneration", s.getOrDefault("_remuneration", 0), "open", hidden ? 2 : s.getOrDefault("_open", 0), "schemeNumberUnit", 1,
                "schemeType", s.getOrDefault("schemeType", 100),
                "playTypeName", s.getOrDefault("playTypeName", ""), "statusDesc", status,
                "initiateTime", s.getOrDefault("initiateTime", ""), "ticketTime", s.getOrDefault("initiateTime", ""),
                "predictTicketTime", close, "predictEncashTime", close, "encashTime", settled ? s.getOrDefault("_settled", "") : "",
                "canCancel", cancellable(s) ? 1 : 0, "cashMoney", paid(server, s, 1), "presentMoney", paid(server, s, 3),
                "prizeStop", Boolean.TRUE.equals(s.get("_prizeStop")) ? "中奖后停止" : "", "burstIntoStop", "0",
                "prizeDetail", prize > 0 ? String.format("%.2f元", prize) : settled ? "0.00元" : "", "prizeDesc", "",
                "ownPrize", own, "hemaiPrizeShare", joint ? own : "", "numberType", "", "schemeContent", content, "schemeDetail", rows,
                "extentId", s.getOrDefault("_extentId", 0), "extentStatus", s.getOrDefault("_extentStatus", 0));
        if (s.get("_matches") != null && !hidden) {
            d.put("matchInfos", s.get("_matches"));
        }
        return d;
    }

    /** The label the app's TicketBuilder reads back for a ticket's play (subId = play × 10 + 1 or 2). */
    private static String playLabel(Lottery l, int sub, Map<String, Object> s, String number) {
        String name = PLAYS.getOrDefault(l.id + ":" + sub / 10, (String) s.getOrDefault("playTypeName", ""));
        if (l.id == 10024 && sub / 10 == 1 && number.split("-").length == 5) {
            name = "排列五*"; // 排列5, sold as 10024
        }
        return name.replace("*", sub % 10 == 1 ? "单式" : "复式");
    }

    /** The name of each play the app sells, by "lotteryId:play", as TicketBuilder reads it back; "*" stands for 单式 or 复式. */
    static final Map<String, String> PLAYS = new HashMap<>();
    static {
        String[] n = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
        play("*", "10032:0", "10026:0", "10033:0", "10030:1");
        play("胆拖", "10032:30", "10026:30", "10033:30");
        play("直选定位", "10024:1");
        play("单选定位", "10025:1");
        play("组三复式", "10024:2", "10025:2");
        play("组六复式", "10024:3", "10025:3");
        play("组3胆拖", "10024:31", "10025:31");
        play("组6胆拖", "10024:32", "10025:32");
        play("组三单式", "10025:57");
        play("1D", "10025:58");
        play("2D", "10025:59");
        play("通选", "10025:60");
        play("和数", "10025:61");
        play("三星组3", "10038:8");
        play("三星组6", "10038:9");
        play("三星*", "10038:10");
        play("五星*", "10038:11");
        play("五星通选", "10038:12");
        play("一星直选", "10038:13");
        play("二星直选", "10038:14");
        play("二星组选", "10038:15");
        play("大小单双", "10038:16");
        String[] k3 = { "和值", "三同号通选", "三同号单选", "三不同号", "三连号通选", "二同号复选", "二同号单选", "二不同号", "三不同号胆拖", "二不同号胆拖" };
        for (int k = 0; k < k3.length; k++) {
            play(k3[k], "10067:" + (47 + k), "10070:" + (47 + k));
        }
        play("选一数投", "10066:34");
        play("选一红投", "10066:35");
        play("选二连直", "10066:36");
        play("选二连组", "10066:37");
        for (int k = 1; k <= 4; k++) {
            play("选" + n[k] + "任选", "10066:" + (18 + k));
        }
        for (int id : new int[] { 10069, 10046, 10068, 10060 }) {
            play("前一直选", id + ":5");
            play("前二直选", id + ":4");
            play("前三直选", id + ":29");
            play("前二组选", id + ":17");
            play("前三组选", id + ":18");
            play("前二组选胆拖", id + ":45");
            play("前三组选胆拖", id + ":46");
            for (int k = 1; k <= 7; k++) {
                play("任选" + n[k], id + ":" + (18 + k));       // 任选二-八 19-25
                play("任选" + n[k] + "胆拖", id + ":" + (37 + k)); // their 胆拖 38-44
            }
        }
        for (int k = 0; k < 10; k++) {
            play("任选" + n[k], "10047:" + (62 + k));
        }
        play("围二", "10047:72");
        play("围三", "10047:73");
        play("围四", "10047:74");
        play("顺一", "10047:75");
        play("顺二", "10047:76");
        play("顺三", "10047:77");
    }

    static void play(String name, String... plays) {
        for (String play : plays) {
            PLAYS.put(play, name);
        }
    }

    /** What the scheme's purchase took from its buyer's (a joiner's: his part's) cash (1) or red-packet (3) balance, by his capital records. */
    static double paid(LotteryServer server, Map<String, Object> s, int capitalType) {
        double sum = 0;
        for (Map<String, Object> r : server.capital) {
            if (s.get("schemeId").equals(r.get("_scheme")) && r.get("_kind").equals(2) && r.get("capitalType").equals(capitalType)
                    && r.get("_user") == s.getOrDefault("_viewer", s.get("_user"))) {
                sum += ((Number) r.get("out")).doubleValue() - ((Number) r.get("in")).doubleValue();
            }
        }
        return BuyingArea.round(sum);
    }

    /** One's own scheme (not a joint buy) still waiting for its first issue, which is on sale. */
    private boolean cancellable(Map<String, Object> s) {
        List<Issue> issues = issues(s);
        return ((Number) s.getOrDefault("schemeType", 100)).intValue() / 100 == 1 && "等待开奖".equals(s.get("statusDesc"))
                && !issues.isEmpty() && issues.get(0).close.isAfter(server.now());
    }

    /** Cancels the scheme and pays back what its purchase took. */
    private Object cancel(User user, int schemeId) {
        Map<String, Object> s = scheme(schemeId);
        if (s == null || s.get("_user") != user) {
            return fail("方案不存在");
        }
        if (!cancellable(s)) {
            return fail("该方案已截止，不能撤单");
        }
        double cash = paid(server, s, 1), present = paid(server, s, 3);
        user.balance = BuyingArea.round(user.balance + cash);
        user.present = BuyingArea.round(user.present + present);
        if (cash > 0) {
            server.capital(user, 2, 1, cash, "撤单返款", "方案撤单返款", schemeId);
        }
        if (present > 0) {
            server.capital(user, 2, 3, present, "撤单返款", "方案撤单返还红包", schemeId);
        }
        s.put("statusDesc", "已撤单");
        return obj("flag", 1);
    }

    // ---- golden egg ----

    /**
     * A settled scheme of one's own, or a joint one the user took part in, offers that user one golden
     * egg (made when first asked for, its bonus drawn then); anyone else has none.
     */
    private Object egg(User user, int schemeId) {
        Map<String, Object> s = scheme(schemeId);
        if (s == null) {
            return obj("flag", 0, "message", "方案不存在");
        }
        if (s.get("_user") != user && JointBuyArea.joined(s, user) == null) {
            return obj("flag", 0, "message", "");
        }
        String status = (String) s.getOrDefault("statusDesc", "");
        if (!status.contains("中奖")) {
            return obj("flag", 0, "message", ""); // nothing to offer before the draw, nor for a cancelled scheme
        }
        Map<String, Object> egg = null;
        for (Map<String, Object> e : eggs.values()) {
            egg = e.get("_scheme") == s && e.get("_user") == user ? e : egg;
        }
        if (egg == null) {
            int logId = server.nextId++;
            egg = obj("logId", logId, "money", EGG_BONUS[server.random.nextInt(EGG_BONUS.length)]);
            egg.put("_scheme", s);
            egg.put("_user", user);
            eggs.put(logId, egg);
        }
        if (Boolean.TRUE.equals(egg.get("_smashed"))) {
            return obj("flag", 0, "message", "该方案的金蛋已砸过");
        }
        return obj("flag", 1, "logId", egg.get("logId"), "money", String.format("%.2f元", (Double) egg.get("money")),
                "message", "砸金蛋赢彩金");
    }

    /** Smashes the egg: its bonus goes to the red-packet balance, once. */
    private Object smash(User user, int logId) {
        Map<String, Object> egg = eggs.get(logId);
        if (egg == null || egg.get("_user") != user) {
            return obj("flag", 0, "message", "抽奖记录不存在");
        }
        if (Boolean.TRUE.equals(egg.get("_smashed"))) {
            return obj("flag", 0, "message", "金蛋已砸过");
        }
        egg.put("_smashed", true);
        double money = (Double) egg.get("money");
        user.present = BuyingArea.round(user.present + money);
        server.capital(user, 0, 3, money, "砸金蛋", "砸金蛋彩金", ((Map<?, ?>) egg.get("_scheme")).get("schemeId"));
        return obj("flag", 1, "message", String.format("恭喜您获得%.2f元彩金", money));
    }

    // ---- football tickets ----

    /** The tickets (Combination) of the user's football scheme whose extentId is asked. */
    @SuppressWarnings("unchecked")
    private Object tickets(User user, int extentId, Map<String, String> p) {
        for (Map<String, Object> s : server.schemes) {
            if (s.get("_user") == user && Integer.valueOf(10059).equals(s.get("lotteryId"))
                    && Integer.valueOf(extentId).equals(s.get("_extentId"))) {
                return page((List<Object>) s.get("_tickets"), p);
            }
        }
        return fail("方案不存在");
    }

    // ---- statements, withdrawing ----

    /**
     * The user's capital records, newest first: optionType 0 all kinds, else that kind; capitalType
     * 0 cash and red packets, 1 cash, 3 red packets, 5 points.
     */
    private Object statements(User user, Map<String, String> p) {
        int option = toInt(p.get("optionType"), 0);
        int capitalType = toInt(p.get("capitalType"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = server.capital.size() - 1; k >= 0; k--) {
            Map<String, Object> r = server.capital.get(k);
            int type = (Integer) r.get("capitalType");
            if (r.get("_user") == user && (option == 0 || r.get("_kind").equals(option))
                    && (capitalType == 0 ? type != 5 : type == capitalType)) {
                rows.add(r);
            }
        }
        return page(rows, p);
    }

    /** The bank's fee: free for the first 3 withdrawals a month once 1000 yuan have been spent. */
    private Object fee(User user, double money) {
        if (money < 10 || money != Math.floor(money)) {
            return fail("提款金额至少为10元");
        }
        double spent = 0;
        int thisMonth = 0;
        for (Map<String, Object> r : server.capital) {
            if (r.get("_user") == user && r.get("_kind").equals(2)) {
                spent += ((Number) r.get("out")).doubleValue() - ((Number) r.get("in")).doubleValue();
            }
            if (r.get("_user") == user && r.get("_kind").equals(4)
                    && ((String) r.get("createTime")).startsWith(server.now().format(TIME).substring(0, 7))) {
                thisMonth++;
            }
        }
        return obj("flag", 1, "money", spent >= 1000 && thisMonth < 3 ? 0.0 : WITHDRAW_FEE);
    }

    /** Pays money out of the cash balance to the card: a bound phone and the card details are required. */
    private Object withdraw(User user, Map<String, String> p) {
        if (user.mobile.isEmpty()) {
            return fail("请先绑定手机号码");
        }
        for (String field : new String[] { "name", "bank", "province", "city", "bankAccount" }) {
            if (p.getOrDefault(field, "").isBlank()) {
                return fail("请填写完整的银行卡信息");
            }
        }
        double money = BuyingArea.toDouble(p.getOrDefault("money", ""));
        if (money < 10 || money != Math.floor(money)) {
            return fail("提款金额至少为10元");
        }
        if (money > user.balance) {
            return fail("可用账户现金不足");
        }
        user.balance = BuyingArea.round(user.balance - money);
        String account = p.get("bankAccount").trim();
        server.capital(user, 4, 1, -money, "提款", p.get("bank") + "尾号" + account.substring(Math.max(0, account.length() - 4)) + " 审核中", null);
        cards.put(user, obj("name", p.get("name"), "bank", p.get("bank"), "province", p.get("province"), "city", p.get("city"),
                "bankAccount", account));
        return obj("flag", 1);
    }
}
