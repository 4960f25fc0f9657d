/*
 * Joint buying (合买), in the lottery server stand-in (tests and the start only). A user starts a joint
 * scheme with lottery/buy_lottery.htm buyType 0 (BuyingArea hands it here, a football order once FootballArea has
 * checked it): the starter's own share and
 * guarantee (保底) are taken from the balance, and the scheme is kept in LotteryServer.schemes with its
 * parts and guarantees. Others join a part (lottery/join_buy.htm) or add a guarantee
 * (lottery/safeguard_scheme.htm); the open schemes are listed (lottery/scheme_hm.htm) and shown with
 * their participants. When the scheme's issue closes (football's: at its first match's sale end), the unsold rest is
 * bought from the guarantees (a
 * scheme still short is cancelled and refunded) and unused guarantees are refunded; when it draws (football's: once
 * its matches are scored), the prize (its bets settled
 * as a plain scheme's, BuyingArea.prize) is shared by parts after the starter's commission on the profit.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.toInt;

import com.obronia.server.LotteryServer.Issue;
import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

final class JointBuyArea implements LotteryServer.Area {
    /** Open (secrecy) as HmConfirmActivity sends it: 1 public, 3 participants only, 4 secret until the draw. */
    static final Set<Integer> OPEN_TYPES = Set.of(1, 3, 4);
    private final LotteryServer server;

    JointBuyArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "lottery/scheme_hm.htm":
            return open(p);
        case "lottery/scheme_join_detail.htm":
            Map<String, Object> s = find(p);
            return s == null ? fail("方案不存在") : detail(s, user);
        case "lottery/scheme_users.htm":
        case "lottery/scheme_my_hemai.htm":
            s = find(p);
            if (s == null) {
                return fail("方案不存在");
            }
            if (path.endsWith("my_hemai.htm") && user == null) {
                return notLoggedIn();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> part : parts(s)) {
                if (path.endsWith("users.htm") || part.get("_user") == user) {
                    rows.add(part);
                }
            }
            return LotteryServer.page(rows, p);
        case "lottery/scheme_baodi_users.htm":
            s = find(p);
            return s == null ? fail("方案不存在") : LotteryServer.page(guarantees(s), p);
        case "lottery/join_buy.htm":
        case "lottery/safeguard_scheme.htm":
            if (user == null) {
                return notLoggedIn();
            }
            s = find(p);
            if (s == null || !Boolean.TRUE.equals(s.get("_joint"))) {
                return fail("方案不存在");
            }
            return path.equals("lottery/join_buy.htm") ? join(p, user, s) : guarantee(p, user, s);
        default:
            return null;
        }
    }

    // ---- starting, joining, guaranteeing ----

    /**
     * A joint scheme on the current issue (BuyingArea's buy_lottery.htm, buyType 0): the ticket text and
     * amount as for one's own scheme; buyAmount the starter's share (at least 5%, rounded up), safeguardMoney
     * the guarantee, minParticipant the smallest part others may buy, remuneration the commission (0–10%),
     * open the secrecy, schemeDesc a remark.
     */
    Object start(Map<String, String> p, User user, Lottery lottery, BuyingArea buying) {
        List<Issue> issues = new ArrayList<>();
        List<Integer> multiples = new ArrayList<>();
        Object closed = buying.chaseIssues(p, lottery, false, issues, multiples);
        if (closed != null) {
            return closed;
        }
        if (issues.size() != 1) {
            return fail("合买暂不支持追号");
        }
        boolean additional = lottery.id == 10026 && "1".equals(p.get("additional"));
        int bets = BuyingArea.Tickets.count(lottery, p.getOrDefault("schemeNumber", ""));
        if (bets <= 0) {
            return fail("投注号码格式错误");
        }
        long amount = (long) bets * (additional ? 3 : 2) * multiples.get(0);
        if (BuyingArea.toDouble(p.get("schemeAmount")) != amount) {
            return fail("方案金额错误：" + bets + "注共" + amount + "元");
        }
        if (amount < 8) {
            return fail("合买方案金额至少8元");
        }
        return start(p, user, lottery, issues.get(0), amount, multiples.get(0), buying, s -> {
            s.put("_additional", additional);
            s.put("_bets", bets);
        });
    }

    /**
     * The joint part of a start, for every lottery (football's orders too, checked by FootballArea): the
     * starter's share, guarantee, minimum, commission and secrecy of p; paid and stored with the scheme's
     * own fields (more).
     */
    Object start(Map<String, String> p, User user, Lottery lottery, Issue issue, long amount, int multiple, BuyingArea buying,
            Consumer<Map<String, Object>> more) {
        int own = toInt(p.get("buyAmount"), -1);
        int safeguard = toInt(p.get("safeguardMoney"), -1);
        int min = toInt(p.get("minParticipant"), -1);
        int remuneration = toInt(p.get("remuneration"), -1);
        int open = toInt(p.get("open"), -1);
        if (own < (amount * 5 + 99) / 100 || own > amount) {
            return fail("发起人认购金额须在" + (amount * 5 + 99) / 100 + "元与" + amount + "元之间");
        }
        if (safeguard < 0 || own + safeguard > amount) {
            return fail("认购+保底金额不能超过总金额");
        }
        if (min < 1 || min > amount) {
            return fail("最低认购金额错误");
        }
        if (remuneration < 0 || remuneration > 10) {
            return fail("盈利佣金须在0%-10%之间");
        }
        if (!OPEN_TYPES.contains(open)) {
            return fail("保密类型错误");
        }
        Object refused = buying.take(user, p, own + safeguard);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> s = buying.record(user, lottery, issue, 200, amount, own, p.get("schemeNumber"));
        s.put("playTypeName", "合买");
        s.put("statusDesc", "认购中");
        s.put("_joint", true);
        s.put("_multiple", multiple);
        s.put("_min", min);
        s.put("_remuneration", remuneration);
        s.put("_open", open);
        s.put("_desc", p.getOrDefault("schemeDesc", ""));
        s.put("_parts", new ArrayList<Map<String, Object>>());
        s.put("_guarantees", new ArrayList<Map<String, Object>>());
        addPart(s, user, own);
        if (safeguard > 0) {
            addGuarantee(s, user, safeguard);
        }
        more.accept(s);
        update(s);
        return obj("flag", 1, "schemeId", s.get("schemeId"),
                "remainTime", Duration.between(server.now(), closeOf(s)).toMillis());
    }

    /** A part of the unsold rest (join_buy.htm buyMoney): at least the scheme's minimum (or all that is left). */
    private Object join(Map<String, String> p, User user, Map<String, Object> s) {
        int money = toInt(p.get("buyMoney"), -1);
        int remain = (int) remain(s);
        if (!selling(s) || remain <= 0) {
            return fail("该方案已截止认购");
        }
        if (money > remain) {
            return fail("最多认购" + remain + "元");
        }
        if (money <= 0 || money < Math.min((Integer) s.get("_min"), remain)) {
            return fail("至少认购" + Math.min((Integer) s.get("_min"), remain) + "元");
        }
        Object refused = buying().take(user, p, money);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> part = addPart(s, user, money);
        update(s);
        return obj("flag", 1, "schemeId", s.get("schemeId"), "participantId", part.get("participantId"));
    }

    /** A guarantee (safeguard_scheme.htm safeguardMoney): all guarantees together cover at most the unsold rest. */
    private Object guarantee(Map<String, String> p, User user, Map<String, Object> s) {
        int money = toInt(p.get("safeguardMoney"), -1);
        int open = (int) (remain(s) - guaranteed(s));
        if (!selling(s) || open <= 0) {
            return fail("该方案无需保底");
        }
        if (money <= 0 || money > open) {
            return fail("最多保底" + open + "元");
        }
        Object refused = buying().take(user, p, money);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> g = addGuarantee(s, user, money);
        update(s);
        return obj("flag", 1, "schemeId", s.get("schemeId"), "participantId", g.get("participantId"));
    }

    private Map<String, Object> addPart(Map<String, Object> s, User user, double money) {
        Map<String, Object> part = obj("participantId", server.nextId++, "userName", user.name, "money", money,
                "proportion", 0.0, "datetime", server.now().format(LotteryServer.TIME), "prize", "");
        part.put("_user", user);
        parts(s).add(part);
        return part;
    }

    private Map<String, Object> addGuarantee(Map<String, Object> s, User user, double money) {
        Map<String, Object> g = obj("participantId", server.nextId++, "userName", user.name, "money", money,
                "safeguard", 0.0, "datetime", server.now().format(LotteryServer.TIME));
        g.put("_user", user);
        guarantees(s).add(g);
        return g;
    }

    /** The reply fields that follow from the parts: remainAmount, progress, guarantee, proportions. */
    private void update(Map<String, Object> s) {
        double amount = amount(s);
        for (Map<String, Object> part : parts(s)) {
            part.put("proportion", BuyingArea.round((Double) part.get("money") * 100 / amount));
        }
        for (Map<String, Object> g : guarantees(s)) {
            g.put("safeguard", BuyingArea.round((Double) g.get("money") * 100 / amount));
        }
        s.put("remainAmount", remain(s));
        s.put("moeyProgress", (int) ((amount - remain(s)) * 100 / amount));
        s.put("safeguardProgress", (int) (guaranteed(s) * 100 / amount));
    }

    // ---- the draw ----

    /** Settles the joint schemes of the drawn issue. */
    @Override
    public void drawn(Lottery lottery, Issue issue) {
        for (Map<String, Object> s : new ArrayList<>(server.schemes)) {
            if (Boolean.TRUE.equals(s.get("_joint")) && Integer.valueOf(lottery.id).equals(s.get("lotteryId"))
                    && issue.no.equals(s.get("issue")) && s.get("_settled") == null) {
                settle(s, () -> BuyingArea.prize(s, lottery, issue, (Integer) s.get("_multiple")));
            }
        }
    }

    /**
     * Closes a joint scheme once its close has passed (closeOf): the guarantees buy the rest, in the order given, dated at the close;
     * still short, it is cancelled and every part paid back. False if cancelled.
     */
    boolean close(Map<String, Object> s) {
        if (s.get("_closed") != null) {
            return s.get("_settled") == null;
        }
        s.put("_closed", true);
        s.put("ticketTime", closeOf(s).format(LotteryServer.TIME));
        double short_ = remain(s);
        for (Map<String, Object> g : guarantees(s)) {
            double used = Math.min(short_, (Double) g.get("money"));
            short_ -= used;
            refund(s, (User) g.get("_user"), (Double) g.get("money") - used, 2, "保底返款");
            if (used > 0) {
                Map<String, Object> part = addPart(s, (User) g.get("_user"), used);
                part.put("_guaranteed", true);
                part.put("datetime", closeOf(s).format(LotteryServer.TIME));
            }
        }
        if (short_ > 0.001) { // still short: cancelled, every part paid back (and kept: its buyer still finds the scheme)
            for (Map<String, Object> part : parts(s)) {
                refund(s, (User) part.get("_user"), (Double) part.get("money"), 2, "撤单返款");
            }
            update(s);
            s.put("_settled", true);
            s.put("statusDesc", "已撤单");
            s.put("ticketTime", "");
            return false;
        }
        update(s);
        s.put("statusDesc", "等待开奖");
        return true;
    }

    /** Settles a joint scheme whose issue has closed (football's once its matches are scored): won is what its bets won. */
    void settle(Map<String, Object> s, DoubleSupplier won) {
        if (!close(s)) {
            return;
        }
        s.put("_settled", true);
        double prize = won.getAsDouble();
        s.put("encashTime", server.now().format(LotteryServer.TIME));
        if (prize <= 0) {
            s.put("statusDesc", "未中奖");
            return;
        }
        double amount = amount(s);
        double commission = BuyingArea.round(Math.max(0, prize - amount) * (Integer) s.get("_remuneration") / 100);
        s.put("_commission", commission);
        refund(s, (User) s.get("_user"), commission, 3, "合买提成");
        for (Map<String, Object> part : parts(s)) {
            double share = BuyingArea.round((prize - commission) * (Double) part.get("money") / amount);
            part.put("prize", LotteryServer.json(share).replace("\"", ""));
            refund(s, (User) part.get("_user"), share, 3, "中奖");
        }
        s.put("_won", prize);
        s.put("prize", prize);
        s.put("statusDesc", "已中奖");
        server.wins.add(obj("lotteryName", s.get("lotteryName"), "prize", (int) prize, "userName", ((User) s.get("_user")).name,
                "timeDesc", closeOf(s).format(PickingArea.WON), "schemeId", s.get("schemeId")));
    }

    /** Pays money back to the user's cash with its capital record of the kind given (2 purchase, 3 win). */
    private void refund(Map<String, Object> s, User user, double money, int kind, String type) {
        user.balance = BuyingArea.round(user.balance + money);
        if (money > 0) {
            server.capital(user, kind, 1, BuyingArea.round(money), type, s.get("lotteryName") + "合买" + type, s.get("schemeId"));
        }
    }

    /** The starter's take of a settled joint scheme: his commission and his parts' shares. */
    static double starterPrize(Map<String, Object> s) {
        double take = (Double) s.getOrDefault("_commission", 0.0);
        for (Map<String, Object> part : parts(s)) {
            if (part.get("_user") == s.get("_user") && !((String) part.get("prize")).isEmpty()) {
                take += Double.parseDouble((String) part.get("prize"));
            }
        }
        return BuyingArea.round(take);
    }

    /** What the starter's parts of a joint scheme bought: his own share and what his guarantee bought at the close. */
    static double starterParts(Map<String, Object> s) {
        double money = 0;
        for (Map<String, Object> part : parts(s)) {
            money += part.get("_user") == s.get("_user") ? (Double) part.get("money") : 0;
        }
        return money;
    }

    // ---- lists and details ----

    /** Open joint schemes; sort 2 by progress, 3 by amount, 1 by the starter's record (prizes of his settled joint schemes); newest first otherwise. */
    private List<Map<String, Object>> open(Map<String, String> p) {
        int lotteryId = toInt(p.get("lotteryId"), -1);
        List<Map<String, Object>> open = new ArrayList<>();
        for (int k = server.schemes.size() - 1; k >= 0; k--) {
            Map<String, Object> s = server.schemes.get(k);
            if (Boolean.TRUE.equals(s.get("_joint")) && selling(s) && remain(s) > 0
                    && (lotteryId <= 0 || Integer.valueOf(lotteryId).equals(s.get("lotteryId")))) {
                open.add(s);
            }
        }
        String sort = p.getOrDefault("sort", "1");
        Comparator<Map<String, Object>> order = sort.equals("2") ? Comparator.comparingDouble(s -> ((Number) s.get("moeyProgress")).doubleValue())
                : sort.equals("3") ? Comparator.comparingDouble(s -> amount(s))
                : Comparator.comparingDouble(s -> record((User) s.get("_user")));
        open.sort(order.reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : LotteryServer.page(open, p)) {
            User starter = (User) s.get("_user");
            Set<User> people = new HashSet<>();
            for (Map<String, Object> part : parts(s)) {
                people.add((User) part.get("_user"));
            }
            rows.add(obj("schemeId", s.get("schemeId"), "lotteryId", s.get("lotteryId"), "lotteryName", s.get("lotteryName"),
                    "issueId", issueOf(s).id, "userName", starter.name, "schemeAmount", amount(s), "remainAmount", remain(s),
                    "personCount", people.size(), "moeyProgress", s.get("moeyProgress"), "safeguardProgress", s.get("safeguardProgress"),
                    "minParticipant", Math.min((Integer) s.get("_min"), (int) remain(s)), "sex", 0, "topHotTip", "",
                    "userPrizeTip", record(starter) > 0 ? "合买累计中奖" + LotteryServer.json(record(starter)) + "元" : "",
                    "level", String.valueOf(wins(starter))));
        }
        return rows;
    }

    /** SchemeDetail of a joint scheme; the numbers only for whom its secrecy lets see them. */
    private Map<String, Object> detail(Map<String, Object> s, User viewer) {
        User starter = (User) s.get("_user");
        ZonedDateTime close = closeOf(s);
        int open = (Integer) s.get("_open");
        boolean shown = shown(s, viewer);
        List<Object> content = new ArrayList<>();
        if (shown && s.get("_matches") == null) { // football's matches go in matchInfos below
            for (String ticket : ((String) s.get("_content")).split(";")) {
                int eq = ticket.indexOf('=');
                content.add(obj("type", toInt(ticket.substring(0, eq).trim(), 0) % 10 == 1 ? "单式" : "复式",
                        "number", ticket.substring(eq + 1).trim()));
            }
        }
        long left = Duration.between(server.now(), close).toMillis();
        Map<String, Object> d = obj("flag", 1, "schemeId", s.get("schemeId"), "lotteryId", s.get("lotteryId"), "issue", s.get("issue"),
                "issueCount", 1, "buyAmount", s.get("buyMoney"), "initiateTime", s.get("initiateTime"), "open", open,
                "remainAmount", remain(s), "remuneration", s.get("_remuneration"), "safeguard", guaranteed(s),
                "schemeAmount", amount(s), "schemeDesc", s.get("_desc"), "remainTime", Math.max(left, 0), "schemeType", "200",
                "userName", starter.name, "minParticipant", Math.min((Integer) s.get("_min"), (int) remain(s)),
                "statusDesc", s.get("statusDesc"), "ticketTime", s.getOrDefault("ticketTime", ""),
                "encashTime", s.getOrDefault("encashTime", ""), "predictTicketTime", close.format(LotteryServer.TIME),
                "predictEncashTime", close.plusMinutes(30).format(LotteryServer.TIME), "level", String.valueOf(wins(starter)),
                "multiple", s.get("_multiple"), "schemeContent", content);
        if (shown && s.get("_matches") != null) {
            d.put("matchInfos", s.get("_matches"));
            d.put("jcBetVOs", s.get("_passTypes"));
        }
        return d;
    }

    /**
     * The joint scheme as one who joined or guaranteed it (not its starter) finds it in his records: his first
     * participantId, his parts (buyMoney, percent, prize) and what he paid; null if he took no part.
     */
    static Map<String, Object> joined(Map<String, Object> s, User user) {
        if (!Boolean.TRUE.equals(s.get("_joint")) || s.get("_user") == user) {
            return null;
        }
        Object id = null;
        double money = 0, paid = 0, prize = 0;
        for (Map<String, Object> part : parts(s)) {
            if (part.get("_user") == user) {
                id = id == null ? part.get("participantId") : id;
                money += (Double) part.get("money");
                paid += Boolean.TRUE.equals(part.get("_guaranteed")) ? 0 : (Double) part.get("money");
                prize += ((String) part.get("prize")).isEmpty() ? 0 : Double.parseDouble((String) part.get("prize"));
            }
        }
        for (Map<String, Object> g : guarantees(s)) {
            if (g.get("_user") == user) {
                id = id == null ? g.get("participantId") : id;
                paid += (Double) g.get("money");
            }
        }
        if (id == null) {
            return null;
        }
        Map<String, Object> row = new java.util.LinkedHashMap<>(s);
        row.putAll(obj("participantId", id, "buyMoney", money, "countConsumeMoney", (int) paid,
                "percent", (int) Math.round(money * 100 / amount(s)), "prize", BuyingArea.round(prize)));
        row.put("_viewer", user);
        return row;
    }

    /** The scheme as another user opens it from the winners line (喜中…): a joint one with his own parts, none if he took no part. */
    static Map<String, Object> seen(Map<String, Object> s, User user) {
        Map<String, Object> row = joined(s, user);
        if (row == null && Boolean.TRUE.equals(s.get("_joint")) && s.get("_user") != user) {
            row = new java.util.LinkedHashMap<>(s);
            row.putAll(obj("buyMoney", 0.0, "countConsumeMoney", 0, "percent", 0, "prize", 0.0));
            row.put("_viewer", user);
        }
        return row == null ? s : row;
    }

    /** Whether the viewer may see the scheme's numbers: 公开, its starter, a joiner of a 仅跟单人可见 one, or once drawn (football's scored). */
    boolean shown(Map<String, Object> s, User viewer) {
        int open = (Integer) s.get("_open");
        boolean joined = false;
        for (Map<String, Object> part : parts(s)) {
            joined |= part.get("_user") == viewer;
        }
        return open == 1 || viewer == s.get("_user") || open == 3 && joined || issueOf(s).number != null
                || s.get("_picks") != null && FootballArea.scored(s, server.now());
    }

    // ---- helpers ----

    private Map<String, Object> find(Map<String, String> p) {
        int id = toInt(p.get("schemeId"), -1);
        for (Map<String, Object> s : server.schemes) {
            if (Boolean.TRUE.equals(s.get("_joint")) && Integer.valueOf(id).equals(s.get("schemeId"))) {
                return s;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> parts(Map<String, Object> s) {
        return (List<Map<String, Object>>) s.get("_parts");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> guarantees(Map<String, Object> s) {
        return (List<Map<String, Object>>) s.get("_guarantees");
    }

    static double amount(Map<String, Object> s) {
        return ((Number) s.get("schemeAmount")).doubleValue();
    }

    static double remain(Map<String, Object> s) {
        double sold = 0;
        for (Map<String, Object> part : parts(s)) {
            sold += (Double) part.get("money");
        }
        return amount(s) - sold;
    }

    static double guaranteed(Map<String, Object> s) {
        double sum = 0;
        for (Map<String, Object> g : guarantees(s)) {
            sum += (Double) g.get("money");
        }
        return sum;
    }

    private Issue issueOf(Map<String, Object> s) {
        return server.lotteries.get((Integer) s.get("lotteryId")).issues.get((String) s.get("issue"));
    }

    /** When the scheme closes: its own close if it has one (football's first match's sale end), else its issue's. */
    private ZonedDateTime closeOf(Map<String, Object> s) {
        return s.get("_close") != null ? (ZonedDateTime) s.get("_close") : issueOf(s).close;
    }

    /** Still on sale: it has not closed. */
    private boolean selling(Map<String, Object> s) {
        return s.get("_settled") == null && closeOf(s).isAfter(server.now());
    }

    /** The user's record as a starter: prizes of his joint schemes. */
    private double record(User user) {
        double won = 0;
        for (Map<String, Object> s : server.schemes) {
            if (Boolean.TRUE.equals(s.get("_joint")) && s.get("_user") == user && s.get("_won") != null) {
                won += ((Number) s.get("_won")).doubleValue();
            }
        }
        return won;
    }

    private int wins(User user) {
        int n = 0;
        for (Map<String, Object> s : server.schemes) {
            n += Boolean.TRUE.equals(s.get("_joint")) && s.get("_user") == user && s.get("_won") != null ? 1 : 0;
        }
        return n;
    }

    /** The area registered with the server (football's joint buys are started and settled through it). */
    static JointBuyArea of(LotteryServer server) {
        for (LotteryServer.Area area : server.areas) {
            if (area instanceof JointBuyArea j) {
                return j;
            }
        }
        throw new IllegalStateException("no JointBuyArea");
    }

    private BuyingArea buying() {
        for (LotteryServer.Area area : server.areas) {
            if (area instanceof BuyingArea b) {
                return b;
            }
        }
        throw new IllegalStateException("no BuyingArea");
    }
}
