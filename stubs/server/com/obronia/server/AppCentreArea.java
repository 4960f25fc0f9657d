/*
 * Part of the lottery server stand-in (tests only): the application centre's paths. Tasks by group and
 * their state (from what the user did: registered, bound a phone, recharged, bought, signed in), task
 * verification and rewards, the sign-in calendar, coupon codes, feedback with replies, the prize
 * calculator, and the help pages and images under help/. Reference data: stubs/server/appcentre.tsv.
 */
package com.obronia.server;

import com.obronia.server.LotteryServer.Issue;
import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class AppCentreArea implements LotteryServer.Area {

    record Task(int id, int groupId, String groupName, int type, String condition, String name, String description,
            double gift, String redirect, boolean canDo) {
    }

    record Coupon(String code, double money, String grantedBy) {
    }

    private final LotteryServer server;
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Coupon> coupons = new HashMap<>();
    private final Set<String> usedCoupons = new HashSet<>();
    private final Map<String, String[]> pages = new HashMap<>(); // path -> title, body
    private final Map<User, List<Map<String, Object>>> leaveWords = new HashMap<>(); // newest first

    AppCentreArea(LotteryServer server) {
        this.server = server;
        Path data = server.dataFile.resolveSibling("appcentre.tsv");
        try {
            for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                switch (f[0]) {
                case "task":
                    tasks.add(new Task(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], Integer.parseInt(f[4]), f[5], f[6],
                            f[7], Double.parseDouble(f[8]), f[9].equals("-") ? "" : f[9], f[10].equals("1")));
                    break;
                case "coupon":
                    coupons.put(f[1], new Coupon(f[1], Double.parseDouble(f[2]), f[3]));
                    break;
                case "notice":
                    server.notices.add(LotteryServer.obj("id", server.nextId++, "title", f[1], "content", f[2], "egroup", 1,
                            "kind", 0, "type", 0, "onTop", 0, "isNewer", 0, "noticeLevel", 0,
                            "pubTime", server.now().format(LotteryServer.TIME)));
                    break;
                case "page":
                    pages.put(f[1], new String[] { f[2], f[3] });
                    break;
                default:
                    throw new IllegalArgumentException(line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "user/getUserTasksWithGroup.htm":
            return taskGroups(user);
        case "user/getVerification.htm": {
            Task task = task(p);
            if (user == null) {
                return LotteryServer.notLoggedIn();
            }
            if (task == null) {
                return LotteryServer.fail("任务不存在");
            }
            return LotteryServer.obj("flag", 1, "verification", status(task, user), "taskName", task.name(), "taskId", task.id());
        }
        case "user/gainGift.htm":
            return gainGift(task(p), user);
        case "user/getSignInCalendar.htm": {
            if (user == null) {
                return LotteryServer.notLoggedIn();
            }
            LocalDate today = server.now().toLocalDate();
            List<String> days = new ArrayList<>();
            for (LocalDate day : user.signedIn) {
                if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                    days.add(day.toString());
                }
            }
            return LotteryServer.obj("flag", 1, "currDate", today.toString(), "calendars", String.join(",", days));
        }
        case "activity/receiveGiftByCode.htm": {
            if (user == null) {
                return LotteryServer.notLoggedIn();
            }
            String code = p.getOrDefault("code", "").trim().toUpperCase();
            Coupon coupon = coupons.containsKey(code) ? coupons.get(code) : RedPacketArea.of(server).given(code); // or one a user gave by SMS
            if (coupon == null) {
                return LotteryServer.fail("兑换码不存在");
            }
            if (!usedCoupons.add(coupon.code())) {
                return LotteryServer.fail("兑换码已被使用");
            }
            user.present += coupon.money();
            return LotteryServer.obj("flag", 1, "cardMoney", coupon.money(), "GrantUserName", coupon.grantedBy());
        }
        case "user/leave_word.htm": {
            if (user == null) {
                return LotteryServer.notLoggedIn();
            }
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return LotteryServer.fail("请填写内容");
            }
            leaveWords.computeIfAbsent(user, k -> new ArrayList<>()).add(0, LotteryServer.obj("id", server.nextId++,
                    "caption", p.getOrDefault("title", ""), "content", content, "lwTime", server.now().format(LotteryServer.TIME),
                    "reply", "", "replyTime", ""));
            return LotteryServer.obj("flag", 1);
        }
        case "user/query_leave_word.htm":
            if (user == null) {
                return LotteryServer.notLoggedIn();
            }
            return LotteryServer.page(leaveWords.getOrDefault(user, new ArrayList<>()), p);
        case "lottery/cal_encash.htm":
            return calEncash(p, lottery);
        default:
            return null;
        }
    }

    /** The help pages and the pictures of the about and cooperation screens, fetched without a signature. */
    @Override
    public byte[] file(String path) {
        String[] page = pages.get(path);
        if (page != null) {
            return ("<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>" + page[0]
                    + "</h1><p>" + page[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("help/game/about2.png") || path.equals("help/game/about3.png")) {
            BufferedImage image = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 320, 480);
            g.setColor(new Color(0xD0, 0x30, 0x30));
            g.fillRect(40, 40, 240, 400);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        return null;
    }

    /** The customer service's answer to the user's latest unanswered feedback. */
    void reply(User user, String text) {
        for (Map<String, Object> word : leaveWords.getOrDefault(user, new ArrayList<>())) {
            if ("".equals(word.get("reply"))) {
                word.put("reply", text);
                word.put("replyTime", server.now().format(LotteryServer.TIME));
                return;
            }
        }
        throw new IllegalStateException("no feedback waiting for a reply");
    }

    // ---- tasks ----

    private Task task(Map<String, String> p) {
        int id = LotteryServer.toInt(p.get("taskId"), -1);
        for (Task t : tasks) {
            if (t.id() == id) {
                return t;
            }
        }
        return null;
    }

    /** 0 to do, 1 done and its reward claimable, 2 claimed (a daily task: today). */
    private int status(Task t, User user) {
        if (user == null || !t.canDo()) {
            return 0;
        }
        if (t.type() == 1 ? user.signedIn.contains(server.now().toLocalDate()) : user.tasksClaimed.contains(t.id())) {
            return 2;
        }
        boolean done;
        switch (t.condition()) {
        case "RegisterTaskVerification":
        case "SignInTaskVerification":
            done = true;
            break;
        case "BindMobileTaskVerification":
            done = !user.mobile.isEmpty();
            break;
        case "RechargeTaskVerification":
            done = user.recharged > 0;
            break;
        case "BuySchemeTaskVerification":
            done = server.schemes.stream().anyMatch(s -> s.get("_user") == user);
            break;
        default:
            done = false; // the raffle: enrolling is its claim; the coupon task has no reward of its own
        }
        return done ? 1 : 0;
    }

    private List<Object> taskGroups(User user) {
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Task t : tasks) {
            Map<String, Object> group = groups.computeIfAbsent(t.groupId(), id -> LotteryServer.obj("groupId", id,
                    "groupName", t.groupName(), "defaultOpen", t.canDo() ? 1 : 0, "list", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get("list");
            list.add(LotteryServer.obj("id", t.id(), "name", t.name(), "description", t.description(), "type", t.type(),
                    "status", status(t, user), "canDo", t.canDo(), "conditionImpl", "com.obronia.task." + t.condition(),
                    "giftInfo", t.gift() > 0 ? "奖励:" + (int) t.gift() + "元红包" : "", "redirectPath", t.redirect()));
        }
        return new ArrayList<>(groups.values());
    }

    /** gainresult "000" credited (the raffle: enrolled), "101" the task is not done, "202" already claimed. */
    private Map<String, Object> gainGift(Task t, User user) {
        if (user == null) {
            return LotteryServer.notLoggedIn();
        }
        if (t == null) {
            return LotteryServer.fail("任务不存在");
        }
        int status = status(t, user);
        boolean raffle = t.condition().equals("InviteLotteryTaskVerification");
        if (status == 2) {
            return LotteryServer.obj("flag", 1, "gainresult", "202");
        }
        if (status == 0 && !raffle) {
            return LotteryServer.obj("flag", 1, "gainresult", "101");
        }
        if (t.type() == 1) {
            user.signedIn.add(server.now().toLocalDate());
        } else {
            user.tasksClaimed.add(t.id());
        }
        user.present += t.gift();
        return LotteryServer.obj("flag", 1, "gainresult", "000");
    }

    // ---- prize calculator ----

    /**
     * The prize of a plain or multiple ticket ("schemeNumber" = "play:red,red,...|blue,...") on a drawn
     * issue of 双色球 or 大乐透: each bet of the ticket against the draw, counted per tier of lotteries.tsv.
     */
    private Map<String, Object> calEncash(Map<String, String> p, Lottery lottery) {
        if (lottery == null) {
            return LotteryServer.fail("彩种不存在");
        }
        Issue issue = null;
        for (Issue i : lottery.drawn) {
            if (String.valueOf(i.id).equals(p.get("issueId"))) {
                issue = i;
            }
        }
        if (issue == null) {
            return LotteryServer.fail("请选择已开奖的奖期");
        }
        if (lottery.id != 10032 && lottery.id != 10026) {
            return LotteryServer.fail("该彩种暂不支持兑奖");
        }
        String scheme = p.getOrDefault("schemeNumber", "");
        String numbers = scheme.substring(scheme.indexOf(':') + 1);
        String[] zones = numbers.split("[|#+]");
        String[] drawZones = issue.number.split("#");
        if (zones.length != 2) {
            return LotteryServer.fail("号码格式错误");
        }
        List<String> red = List.of(zones[0].trim().split("[ ,]+"));
        List<String> blue = List.of(zones[1].trim().split("[ ,]+"));
        Set<String> drawRed = Set.of(drawZones[0].split(","));
        Set<String> drawBlue = Set.of(drawZones[1].split(","));
        int redCount = lottery.id == 10032 ? 6 : 5;
        int blueCount = lottery.id == 10032 ? 1 : 2;
        int[] perTier = new int[lottery.prizes.size()];
        for (List<String> r : combinations(red, redCount)) {
            for (List<String> b : combinations(blue, blueCount)) {
                int tier = tier(lottery.id, (int) r.stream().filter(drawRed::contains).count(),
                        (int) b.stream().filter(drawBlue::contains).count());
                if (tier > 0) {
                    perTier[tier - 1]++;
                }
            }
        }
        List<Object> items = new ArrayList<>();
        long sum = 0;
        for (int k = 0; k < perTier.length; k++) {
            long prize = Long.parseLong(lottery.prizes.get(k)[1]);
            items.add(LotteryServer.obj("prizeName", lottery.prizes.get(k)[0], "prize", prize, "prizeCount", perTier[k],
                    "myPrize", prize * perTier[k]));
            sum += prize * perTier[k];
        }
        return LotteryServer.obj("flag", 1, "sum", sum, "prizeItem", items);
    }

    /** The tier (1 = first) of red and blue hits, 0 for no prize. */
    private static int tier(int lotteryId, int red, int blue) {
        if (lotteryId == 10032) {
            if (red == 6) {
                return blue == 1 ? 1 : 2;
            }
            if (red == 5) {
                return blue == 1 ? 3 : 4;
            }
            if (red == 4) {
                return blue == 1 ? 4 : 5;
            }
            if (red == 3 && blue == 1) {
                return 5;
            }
            return blue == 1 ? 6 : 0;
        }
        int[][] dlt = { { 5, 2, 1 }, { 5, 1, 2 }, { 5, 0, 3 }, { 4, 2, 4 }, { 4, 1, 5 }, { 3, 2, 6 }, { 4, 0, 7 },
                { 3, 1, 8 }, { 2, 2, 8 }, { 3, 0, 9 }, { 1, 2, 9 }, { 2, 1, 9 }, { 0, 2, 9 } };
        for (int[] rule : dlt) {
            if (rule[0] == red && rule[1] == blue) {
                return rule[2];
            }
        }
        return 0;
    }

    private static List<List<String>> combinations(List<String> from, int size) {
        List<List<String>> out = new ArrayList<>();
        if (size == 0) {
            out.add(new ArrayList<>());
            return out;
        }
        for (int k = 0; k <= from.size() - size; k++) {
            for (List<String> rest : combinations(from.subList(k + 1, from.size()), size - 1)) {
                rest.add(0, from.get(k));
                out.add(rest);
            }
        }
        return out;
    }
}
