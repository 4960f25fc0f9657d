/*
 * Stand-in for the account part of the app's lottery server (tests and the start only): open-platform
 * logins not bound yet, binding them to an account or making a guest (访客_) account for them,
 * renaming a guest, the profile (real name, ID card, bank card), mobile binding by SMS code or by a
 * text message the user sends, password change and recovery, and the signing of Alipay requests.
 * Text messages the server sends are kept by mobile number, where a test reads them as the user would.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.md5;
import static com.obronia.server.LotteryServer.notLoggedIn;
import static com.obronia.server.LotteryServer.obj;

import com.obronia.server.LotteryServer.Lottery;
import com.obronia.server.LotteryServer.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountArea implements LotteryServer.Area {
    static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    static final Pattern BIND_STRING = Pattern.compile("\\[(\\w+)\\]");
    /** Paths for the logged-in user's own account. */
    static final Set<String> PROFILE_PATHS = Set.of("user/my_info.htm", "user/resetUsernameAndPwd.htm",
            "user/update_password.htm", "user/bind_identify_name.htm", "user/bindIdentifyAndNameAndMobile.htm",
            "user/bind_bank_card.htm", "user/bind_mobile.htm", "user/bind_mobile_validate.htm", "user/get_auto_bind_code.htm");

    private final LotteryServer server;
    /** Open ids ("openType:openId") the server has offered to bind: a second login goes on without binding. */
    private final Set<String> offered = new HashSet<>();
    /** SMS codes sent for mobile binding: user → {mobile, code}. */
    private final Map<User, String[]> codes = new HashMap<>();
    /** Check strings for binding by a text message the user sends: check string → user. */
    private final Map<String, User> bindStrings = new HashMap<>();
    /** Text messages sent, by mobile number, oldest first. */
    final Map<String, List<String>> texts = new HashMap<>();

    AccountArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, User user, Lottery lottery) {
        switch (path) {
        case "user/open_login.htm": // an open id no account is bound to: offered to bind once, then a guest of its own
            String key = p.get("openType") + ":" + p.get("openId");
            return offered.add(key) ? obj("flag", 10, "errorMessage", "该账号尚未绑定") : server.login(guest(key));
        case "user/open_register.htm":
            return openRegister(p);
        case "user/openUserloginWithBind.htm":
            User named = server.users.get(p.get("username"));
            if (named == null || !md5(p.getOrDefault("password", "")).equals(named.password)) {
                return fail("用户名或密码错误");
            }
            server.openIds.put(p.get("openType") + ":" + p.get("openId"), named);
            return server.login(named);
        case "user/signRSA.htm":
            String toSign = p.getOrDefault("toSignString", "");
            if (toSign.isEmpty()) {
                return fail("签名内容为空");
            }
            String signed = md5(toSign + p.getOrDefault("clientUserSession", "")); // signed for the session asking
            return obj("flag", 1, "signData", signed, "data", obj("toSign", toSign, "signedString", signed));
        case "user/get_forget_check_mobile.htm":
        case "user/get_forget_password.htm":
            return forgetPassword(path, p);
        default:
            break;
        }
        if (!PROFILE_PATHS.contains(path)) {
            return null;
        }
        if (user == null) {
            return notLoggedIn();
        }
        switch (path) {
        case "user/my_info.htm":
            return obj("flag", 1, "name", user.realName, "identify", user.identity, "mobile", user.mobile,
                    "bank", user.bank, "bankAccount", user.bankAccount, "province", user.province, "city", user.city,
                    "bindingIdentify", user.identity.isEmpty() ? 0 : 1, "mobileBinded", user.mobileBound ? 1 : 0,
                    "bindingBanked", user.bankAccount.isEmpty() ? 0 : 1);
        case "user/resetUsernameAndPwd.htm":
            return rename(user, p);
        case "user/update_password.htm":
            if (!md5(p.getOrDefault("password", "")).equals(user.password)) {
                return fail("原密码错误");
            }
            if (p.getOrDefault("newPassword", "").length() < 6) {
                return fail("新密码至少6位");
            }
            user.password = md5(p.get("newPassword"));
            return obj("flag", 1);
        case "user/bind_identify_name.htm":
        case "user/bindIdentifyAndNameAndMobile.htm":
            Object refused = bindIdentity(user, p.get("name"), p.get("identityNumber"));
            if (refused != null) {
                return refused;
            }
            String mobile = p.getOrDefault("mobile", "").trim();
            if (!user.mobileBound && !mobile.isEmpty()) {
                user.mobile = mobile;
                user.mobileBound = path.equals("user/bindIdentifyAndNameAndMobile.htm"); // a mobile Alipay vouches for
            }
            return obj("flag", 1);
        case "user/bind_bank_card.htm":
            return bindBank(user, p);
        case "user/bind_mobile.htm":
            return sendCode(user, p.getOrDefault("mobile", "").trim());
        case "user/bind_mobile_validate.htm":
            String[] sent = codes.get(user);
            if (sent == null || !sent[1].equals(p.getOrDefault("validateCodeCheck", "").trim())) {
                return fail("验证码错误");
            }
            codes.remove(user);
            return bindMobile(user, sent[0]);
        case "user/get_auto_bind_code.htm":
            String check = null;
            for (Map.Entry<String, User> e : bindStrings.entrySet()) {
                check = e.getValue() == user ? e.getKey() : check;
            }
            if (check == null && !user.mobileBound) {
                check = Integer.toString(100000 + server.random.nextInt(900000), 36).toUpperCase() + user.id;
                bindStrings.put(check, user);
            }
            return obj("flag", 1, "validateCodeCheck", check == null ? "" : check, "mobileBinded", user.mobileBound ? 1 : 0);
        default:
            return null;
        }
    }

    /** A text message reaching the server's SMS number: one holding a check string binds its sender's mobile. */
    void textIn(String from, String body) {
        Matcher m = BIND_STRING.matcher(body);
        if (m.find() && bindStrings.containsKey(m.group(1)) && MOBILE.matcher(from).matches()) {
            User user = bindStrings.remove(m.group(1));
            bindMobile(user, from);
        }
    }

    /** The account bound to the open id, made as a guest (访客_N) when there is none. */
    private User guest(String openKey) {
        User bound = server.openIds.get(openKey);
        if (bound == null) {
            String name = "访客_" + server.nextId;
            server.register(name, Long.toHexString(server.random.nextLong()));
            bound = server.users.get(name);
            server.openIds.put(openKey, bound);
        }
        return bound;
    }

    /** Logs the open id in with what its platform told; with checkBind 1, an account of the same mobile or ID is offered to bind (flag 11). */
    private Object openRegister(Map<String, String> p) {
        String key = p.get("openType") + ":" + p.get("openId");
        if (p.get("openId") == null || p.get("openId").isEmpty()) {
            return fail("登录信息不完整");
        }
        if (!server.openIds.containsKey(key) && "1".equals(p.get("checkBind"))) {
            String mobile = p.getOrDefault("mobile", "");
            String certNo = p.getOrDefault("certNo", "");
            for (User u : server.users.values()) {
                if ((u.mobileBound && u.mobile.equals(mobile)) || (!certNo.isEmpty() && u.identity.equalsIgnoreCase(certNo))) {
                    return obj("flag", 11, "username", u.name, "password", u.password);
                }
            }
        }
        return server.login(guest(key));
    }

    private Object rename(User user, Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim();
        if (!user.name.startsWith("访客_") || !user.name.equals(p.get("oldUsername"))) {
            return fail("只有访客帐号可以修改用户名");
        }
        if (name.isEmpty() || p.getOrDefault("password", "").length() < 6) {
            return fail("用户名或密码格式不正确");
        }
        if (server.users.containsKey(name)) {
            return fail("用户名已存在");
        }
        server.users.remove(user.name);
        user.name = name;
        user.password = md5(p.get("password"));
        server.users.put(name, user);
        return obj("flag", 1);
    }

    private Object bindIdentity(User user, String name, String identity) {
        name = name == null ? "" : name.trim();
        identity = identity == null ? "" : identity.trim();
        if (!user.identity.isEmpty()) {
            return user.identity.equalsIgnoreCase(identity) && user.realName.equals(name) ? null : fail("您已绑定身份信息");
        }
        if (name.isEmpty() || !identity.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return fail("姓名或身份证号不正确");
        }
        for (User u : server.users.values()) {
            if (u.identity.equalsIgnoreCase(identity)) {
                return fail("该身份证号已被绑定");
            }
        }
        user.realName = name;
        user.identity = identity.toUpperCase();
        return null;
    }

    private Object bindBank(User user, Map<String, String> p) {
        if (!user.bankAccount.isEmpty()) {
            return fail("您已绑定银行卡");
        }
        String account = p.getOrDefault("bankAccount", "");
        if (!account.matches("\\d{12,19}")) {
            return fail("银行卡号不正确");
        }
        if (p.getOrDefault("bank", "").isEmpty() || p.getOrDefault("province", "").isEmpty() || p.getOrDefault("city", "").isEmpty()) {
            return fail("请选择开户银行及所在地");
        }
        Object refused = bindIdentity(user, p.get("name"), p.get("identityNumber"));
        if (refused != null) {
            return refused;
        }
        user.bankAccount = account;
        user.bank = p.get("bank");
        user.province = p.get("province");
        user.city = p.get("city");
        return obj("flag", 1);
    }

    private Object sendCode(User user, String mobile) {
        if (!MOBILE.matcher(mobile).matches()) {
            return fail("手机号码格式不正确");
        }
        if (user.mobileBound && user.mobile.equals(mobile)) {
            return fail("您已绑定该手机号");
        }
        if (boundTo(mobile) != null) {
            return fail("该手机号已被其他帐号绑定");
        }
        String code = String.format("%06d", server.random.nextInt(1_000_000));
        codes.put(user, new String[] { mobile, code });
        text(mobile, "您的手机绑定验证码为" + code + "，请在客户端中输入。");
        return obj("flag", 1);
    }

    private Object bindMobile(User user, String mobile) {
        if (boundTo(mobile) != null && boundTo(mobile) != user) {
            return fail("该手机号已被其他帐号绑定");
        }
        user.mobile = mobile;
        user.mobileBound = true;
        return obj("flag", 1);
    }

    private User boundTo(String mobile) {
        for (User u : server.users.values()) {
            if (u.mobileBound && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Both steps check that the mobile is the one bound to the user; the second sends a new password to it. */
    private Object forgetPassword(String path, Map<String, String> p) {
        User named = server.users.get(p.getOrDefault("username", "").trim());
        String mobile = p.getOrDefault("mobile", "").trim();
        if (named == null || !named.mobileBound || !named.mobile.equals(mobile)) {
            return fail("用户名与绑定的手机号不符");
        }
        if (path.equals("user/get_forget_password.htm")) {
            String password = String.format("%08d", server.random.nextInt(100_000_000));
            named.password = md5(password);
            text(mobile, "您的新密码为" + password + "，请登录后及时修改。");
        }
        return obj("flag", 1);
    }

    private void text(String mobile, String body) {
        texts.computeIfAbsent(mobile, k -> new ArrayList<>()).add(body);
    }
}
