/*
 * Part of the lottery server stand-in (tests and the start only): the red-packet and invitation paths
 * (红包滚滚). Who invited whom is LotteryServer.User.inviter (and since when, User.invited), set when a
 * user submits another's invite code; the invite code is the user id in the app's base 32. Rewards go to the red-packet balance
 * (User.present); purchases are read from LotteryServer.schemes (_user, schemeAmount).
 */
package com.obronia.server;

import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.toInt;

final class RedPacketArea implements LotteryServer.Area {

    /** The digits of the invite code, as YaoqinghaoyoufangshiActivity writes the user id (lower case). */
    static final String DIGITS = "0123456789abcdefghjkmnpqrstuvwxy";
    /** Invite reward tiers: friends invited, and the reward per friend (the app's default "yaoqingmoney"). */
    static final int[] INVITE_TIERS = { 5, 10, 15, 20 };
    static final double[] INVITE_PER_FRIEND = { 1, 2, 3, 4 };
    /** Commission tasks on friends' spending: id, friends' total spent, reward, name. */
    static final Object[][] CONSUME_TASKS = { { 1, 200.0, 5.0, "好友消费满200元" }, { 2, 2000.0, 50.0, "好友消费满2000元" } };
    /** Coupons for one's own spending: spent at least, coupons, value of each. */
    static final double[][] COUPON_TIERS = { { 100, 1, 2 }, { 500, 2, 2 }, { 1000, 3, 4 }, { 3000, 5, 6 }, { 10000, 6, 8 } };
    static final Duration COUPON_LIFE = Duration.ofDays(15);

    private final LotteryServer server;
    private final Map<User, Set<Integer>> inviteClaims = new HashMap<>();
    private final Map<User, Set<Integer>> consumeClaims = new HashMap<>();
    /** Coupons by owner: cardCode, giftQuantity, giftType (tier), receiveStatus (1: not given yet), _created. */
    final Map<User, List<Map<String, Object>>> coupons = new HashMap<>();

    RedPacketArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "activity/hongBaoGG.htm":
            return user == null ? notLoggedIn() : obj("flag", 1, "1", invited(user).size());
        case "activity/doReceiveGift.htm":
            return user == null ? notLoggedIn() : claimInvite(user, toInt(p.get("count"), -1));
        case "activity/queryConsumeReceiveGift.htm":
            return user == null ? notLoggedIn() : consumeTasks(user);
        case "activity/doConsumeGift.htm":
            return user == null ? notLoggedIn() : claimConsume(user, toInt(p.get("taskId"), -1));
        case "activity/queryGiftsByUser.htm":
            return user == null ? notLoggedIn() : coupons(user);
        case "activity/submitInvitingCode.htm":
            return user == null ? notLoggedIn() : submitCode(user, p.getOrDefault("invitingCode", ""));
        case "activity/mySubordinateUsers.htm":
            return user == null ? notLoggedIn() : subordinates(user, p);
        default:
            return null;
        }
    }

    static String inviteCode(User u) {
        StringBuilder code = new StringBuilder();
        long id = u.id;
        do {
            code.insert(0, DIGITS.charAt((int) (id & 31)));
            id >>>= 5;
        } while (id != 0);
        return code.toString();
    }

    private List<User> invited(User user) {
        List<User> friends = new ArrayList<>();
        for (User u : server.users.values()) {
            if (u.inviter == user) {
                friends.add(u);
            }
        }
        friends.sort(Comparator.comparing((User u) -> u.invited).thenComparingInt(u -> u.id));
        return friends;
    }

    /** What the user has spent on schemes. */
    private double spent(User user) {
        double sum = 0;
        for (Map<String, Object> s : server.schemes) {
            if (s.get("_user") == user) {
                sum += ((Number) s.get("schemeAmount")).doubleValue();
            }
        }
        return sum;
    }

    private Map<String, Object> claimInvite(User user, int count) {
        int tier = -1;
        for (int k = 0; k < INVITE_TIERS.length; k++) {
            tier = INVITE_TIERS[k] == count ? k : tier;
        }
        if (tier < 0) {
            return fail("没有这个红包");
        }
        if (invited(user).size() < count) {
            return fail("邀请满" + count + "位好友才能领取");
        }
        if (!inviteClaims.computeIfAbsent(user, k -> new HashSet<>()).add(count)) {
            return fail("该红包已领取");
        }
        user.present += count * INVITE_PER_FRIEND[tier];
        return obj("flag", 1);
    }

    private List<Map<String, Object>> consumeTasks(User user) {
        double friendsSpent = 0;
        for (User friend : invited(user)) {
            friendsSpent += spent(friend);
        }
        Set<Integer> claimed = consumeClaims.getOrDefault(user, new HashSet<>());
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Object[] t : CONSUME_TASKS) {
            boolean done = claimed.contains(t[0]);
            tasks.add(obj("completed", done ? 1 : 0, "taskId", t[0], "taskMoney", t[2], "taskName", t[3],
                    "canReceive", !done && friendsSpent >= (Double) t[1] ? 1 : 0));
        }
        return tasks;
    }

    private Map<String, Object> claimConsume(User user, int taskId) {
        for (Map<String, Object> t : consumeTasks(user)) {
            if (t.get("taskId").equals(taskId)) {
                if (t.get("completed").equals(1)) {
                    return fail("该红包已领取");
                }
                if (t.get("canReceive").equals(0)) {
                    return fail("好友消费还未达到要求");
                }
                consumeClaims.computeIfAbsent(user, k -> new HashSet<>()).add(taskId);
                user.present += (Double) t.get("taskMoney");
                return obj("flag", 1);
            }
        }
        return fail("没有这个红包");
    }

    /** The coupons of the highest tier the user's spending has reached (made when first asked for). */
    private List<Map<String, Object>> coupons(User user) {
        double spent = spent(user);
        int tier = -1;
        for (int k = 0; k < COUPON_TIERS.length; k++) {
            tier = spent >= COUPON_TIERS[k][0] ? k : tier;
        }
        List<Map<String, Object>> all = coupons.computeIfAbsent(user, k -> new ArrayList<>());
        List<Map<String, Object>> reply = new ArrayList<>();
        for (Map<String, Object> c : all) {
            if (c.get("giftType").equals(tier + 1)) {
                reply.add(c);
            }
        }
        if (tier >= 0 && reply.isEmpty()) {
            for (int n = 0; n < COUPON_TIERS[tier][1]; n++) {
                String code;
                do {
                    code = Integer.toString(10_000_000 + server.random.nextInt(90_000_000), 36).toUpperCase();
                } while (couponCodeUsed(code));
                Map<String, Object> c = obj("cardCode", code, "giftQuantity", COUPON_TIERS[tier][2], "giftType", tier + 1,
                        "receiveStatus", 1, "_created", server.now());
                all.add(c);
                reply.add(c);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : reply) {
            Map<String, Object> sent = obj("cardCode", c.get("cardCode"), "giftQuantity", c.get("giftQuantity"),
                    "giftType", c.get("giftType"), "receiveStatus", c.get("receiveStatus"));
            sent.put("remainTime", Duration.between(server.now(), ((ZonedDateTime) c.get("_created")).plus(COUPON_LIFE)).toMillis());
            out.add(sent);
        }
        return out;
    }

    /** The coupon of the code as one user gave it to a friend (activity/receiveGiftByCode.htm redeems it; it then shows as given), or null. */
    AppCentreArea.Coupon given(String code) {
        for (Map.Entry<User, List<Map<String, Object>>> owner : coupons.entrySet()) {
            for (Map<String, Object> c : owner.getValue()) {
                if (c.get("cardCode").equals(code)) {
                    c.put("receiveStatus", 2);
                    return new AppCentreArea.Coupon(code, (Double) c.get("giftQuantity"), owner.getKey().name);
                }
            }
        }
        return null;
    }

    static RedPacketArea of(LotteryServer server) {
        for (LotteryServer.Area a : server.areas) {
            if (a instanceof RedPacketArea r) {
                return r;
            }
        }
        return null;
    }

    private boolean couponCodeUsed(String code) {
        for (List<Map<String, Object>> list : coupons.values()) {
            for (Map<String, Object> c : list) {
                if (c.get("cardCode").equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> submitCode(User user, String code) {
        if (user.mobile.isEmpty()) {
            return fail("绑定手机后才能回赠好友");
        }
        User owner = null;
        for (User u : server.users.values()) {
            if (inviteCode(u).equalsIgnoreCase(code.trim())) {
                owner = u;
            }
        }
        if (owner == null) {
            return fail("回赠码不存在");
        }
        if (owner == user) {
            return fail("不能填写自己的回赠码");
        }
        if (user.inviter != null) {
            return fail("您已经回赠过好友了");
        }
        user.inviter = owner;
        user.invited = server.now();
        return obj("flag", 1);
    }

    private List<Map<String, Object>> subordinates(User user, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : invited(user)) {
            rows.add(obj("userName", u.name, "mobile", u.mobile, "registerTime", u.invited.toInstant().toEpochMilli(),
                    "consume", spent(u)));
        }
        return rows.subList(0, Math.min(rows.size(), toInt(p.get("fetchSize"), 50)));
    }
}
