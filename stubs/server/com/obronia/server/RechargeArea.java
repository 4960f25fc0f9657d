/*
 * Recharge paths of the lottery server stand-in: the order requests of the recharge
 * screens (Alipay app and WAP, UnionPay UPOMP, Umpay, UnionPay voice, phone top-up card). Each
 * order is recorded as a pending recharge of the user. No payment gateway, bank or card network
 * stands behind it, so an order is never paid here and the balance never rises by it (only
 * LotteryServer.deposit, a test's own call, adds money).
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.md5;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.toInt;

import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RechargeArea implements LotteryServer.Area {
    /** The status of an order no gateway has paid. */
    static final String UNPAID = "未支付";
    /** Face values (yuan) by the card type the top-up screen sends: 0 mobile, 1 unicom, 2 telecom. */
    static final List<List<Integer>> CARD_FACES = List.of(List.of(10, 20, 30, 50, 100, 300, 500),
            List.of(20, 30, 50, 100, 300, 500), List.of(10, 20, 30, 50, 100, 200, 300, 500));

    /** A recharge the user asked for: its channel, amount and status. */
    static final class Order {
        String id, channel, status = UNPAID;
        User user;
        int money;
        String time;
    }

    /** The bank card and identity a user bound for UnionPay voice payment. */
    static final class Card {
        String bank = "", province = "", city = "", bankCard = "", name = "", identityNumber = "", mobile = "";
        boolean bankBound, identityBound;
    }

    private final LotteryServer server;
    final List<Order> orders = new ArrayList<>();
    final Map<User, Card> cards = new HashMap<>();

    RechargeArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "user/alipay_app.htm":
        case "user/alipay_wap.htm":
        case "user/unionpay_app.htm":
        case "user/umpay_app.htm":
            if (user == null) {
                return notLoggedIn();
            }
            int money = toInt(p.get("money"), 0);
            if (money <= 0) {
                return fail("充值金额不正确");
            }
            return gatewayOrder(path, order(user, path.substring(5, path.length() - 4), money));
        case "user/yl_card_view.htm":
            return user == null ? notLoggedIn() : cardView(user, obj("flag", 1));
        case "user/yl_card_bind.htm":
            return user == null ? notLoggedIn() : bindCard(user, p);
        case "user/yl_card_pay.htm":
            return user == null ? notLoggedIn() : voicePay(user, p);
        case "user/sz_pay.htm":
            return user == null ? notLoggedIn() : cardPay(user, p);
        case "user/sz_pay_query.htm":
            if (user == null) {
                return notLoggedIn();
            }
            Order o = find(user, p.get("payID"));
            // flag 1 only for a paid order: no card network confirms one here.
            return o == null ? obj("flag", 0, "payID", p.getOrDefault("payID", ""), "statusDesc", "充值订单不存在")
                    : obj("flag", 0, "payID", o.id, "statusDesc", "充值卡尚未到账（" + o.status + "），请稍后查询账户余额");
        default:
            return null;
        }
    }

    private Order order(User user, String channel, int money) {
        Order o = new Order();
        o.id = "R" + server.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (server.nextId++);
        o.channel = channel;
        o.user = user;
        o.money = money;
        o.time = server.now().format(LotteryServer.TIME);
        orders.add(o);
        return o;
    }

    private Order find(User user, String id) {
        for (Order o : orders) {
            if (o.user == user && o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The order handed to the payment client of the channel, signed with an MD5 digest of its text. */
    private static Map<String, Object> gatewayOrder(String path, Order o) {
        String subject = "账户充值" + o.money + "元";
        switch (path) {
        case "user/alipay_app.htm":
            String order = "out_trade_no=\"" + o.id + "\"&subject=\"" + subject + "\"&body=\"" + o.user.name
                    + "\"&total_fee=\"" + o.money + ".00\"";
            return obj("flag", 1, "signData", order + "&sign=\"" + md5(order) + "\"&sign_type=\"MD5\"");
        case "user/alipay_wap.htm":
            String query = "service=alipay.wap.auth.authAndExecute&out_trade_no=" + o.id + "&subject="
                    + URLEncoder.encode(subject, StandardCharsets.UTF_8) + "&total_fee=" + o.money + ".00";
            return obj("flag", 1, "alipayReqUrl", "https://wappaygw.alipay.com/service/rest.htm?" + query + "&sign=" + md5(query));
        case "user/unionpay_app.htm":
            String xml = "<merchantOrderId>" + o.id + "</merchantOrderId><merchantOrderTime>"
                    + o.time.replaceAll("[- :]", "") + "</merchantOrderTime><merchantOrderAmt>" + o.money * 100
                    + "</merchantOrderAmt>";
            return obj("flag", 1, "xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"SubmitOrder.Req\">"
                    + xml + "<sign>" + md5(xml) + "</sign></upomp>");
        default: // user/umpay_app.htm: payType 1, credit-card quick payment
            return obj("flag", 1, "tradNo", o.id, "payType", 1);
        }
    }

    /** The binding state YinlianyuyinActivity fills its form from (the view and the bind reply). */
    private Map<String, Object> cardView(User user, Map<String, Object> reply) {
        Card c = cards.getOrDefault(user, new Card());
        reply.putAll(obj("bindingBanked", c.bankBound ? 1 : 0, "bindingIdentify", c.identityBound ? 1 : 0,
                "bank", c.bank, "province", c.province, "city", c.city, "hasAddrFail", 0, "name", c.name,
                "bankCard", c.bankCard, "identityNumber", c.identityNumber,
                "mobile", user.mobile.isEmpty() ? c.mobile : user.mobile));
        return reply;
    }

    private Map<String, Object> bindCard(User user, Map<String, String> p) {
        Card c = cards.computeIfAbsent(user, k -> new Card());
        String card = p.getOrDefault("bankCard", "");
        if (p.getOrDefault("bank", "").isEmpty() || p.getOrDefault("province", "").isEmpty() || p.getOrDefault("city", "").isEmpty()) {
            return fail("请选择开户银行及所在地");
        }
        if (!card.matches("\\d{12,19}")) {
            return fail("银行卡号不正确");
        }
        if (c.bankBound && !c.bankCard.equals(card)) {
            return fail("您已绑定银行卡，不可更改");
        }
        if (!c.identityBound) {
            String id = p.getOrDefault("identityNumber", "");
            if (p.getOrDefault("name", "").isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
                return fail("身份证号码不正确");
            }
            LocalDate birth;
            try {
                birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            } catch (DateTimeParseException e) {
                return fail("身份证号码不正确");
            }
            if (birth.plusYears(18).isAfter(server.now().toLocalDate())) {
                return fail("您未满18周岁，无法绑定");
            }
            c.name = p.get("name");
            c.identityNumber = id;
            c.identityBound = true;
        }
        c.bank = p.get("bank");
        c.province = p.get("province");
        c.city = p.get("city");
        c.bankCard = card;
        c.bankBound = true;
        return cardView(user, obj("flag", 1));
    }

    /** A voice-call payment: the order waits for the bank's call to the mobile, which never comes here. */
    private Map<String, Object> voicePay(User user, Map<String, String> p) {
        Card c = cards.get(user);
        int money = toInt(p.get("money"), 0);
        String mobile = p.getOrDefault("mobile", "");
        if (c == null || !c.identityBound || !c.bankBound && !p.getOrDefault("bankCard", "").matches("\\d{12,19}")) {
            return obj("flag", 0, "errorMessage", "请先绑定身份信息和银行卡", "hasAddrFail", 0);
        }
        if (money < 10) {
            return obj("flag", 0, "errorMessage", "金额至少为10元", "hasAddrFail", 0);
        }
        if (!mobile.matches("1\\d{10}")) {
            return obj("flag", 0, "errorMessage", "手机号码不正确", "hasAddrFail", 0);
        }
        c.mobile = mobile;
        Order o = order(user, "yl_card", money);
        o.status = "等待银联来电";
        return obj("flag", 1, "payID", o.id, "hasAddrFail", 0);
    }

    /** A phone top-up card: the card type's face values, a card number and password are needed. */
    private Map<String, Object> cardPay(User user, Map<String, String> p) {
        int type = toInt(p.get("cardType"), -1);
        if (type < 0 || type >= CARD_FACES.size()) {
            return fail("充值卡类型不正确");
        }
        if (!CARD_FACES.get(type).contains(toInt(p.get("amount"), 0))) {
            return fail("充值卡面额不正确");
        }
        if (!p.getOrDefault("cardSn", "").matches("\\d{10,20}") || !p.getOrDefault("password", "").matches("\\d{8,21}")) {
            return fail("充值卡卡号或密码不正确");
        }
        Order o = order(user, "sz_pay", toInt(p.get("amount"), 0));
        o.status = "等待充值卡确认";
        return obj("flag", 1, "payID", o.id);
    }
}
