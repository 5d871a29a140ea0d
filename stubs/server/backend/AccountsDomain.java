// Backend replacement server, accounts domain: SMS codes, register, logins (password, SMS code, WeChat ticket),
// phone binding, login and pay passwords, customer info, real-name state, nickname, WeChat binding, logout.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class AccountsDomain {

    /** SMS purposes (customerType): register, reset login password, reset pay password, bind phone, log in. */
    static final String SMS_REGISTER = "1";
    static final String SMS_RESET_LOGIN = "2";
    static final String SMS_RESET_PAY = "3";
    static final String SMS_BIND = "13";
    static final String SMS_LOGIN = "17";

    static final class Customer {
        final long id;
        final String phone;
        final String salt = Backend.hex(Backend.randomBytes(8));
        /** Base32 TOTP secret behind the pay code; the app gets it sealed in "s" at each login. */
        final String totpSecret = base32(Backend.randomBytes(20));
        String loginPwdHash;
        String payPwdHash;
        String name;
        String realName;
        String idCard;
        String wxId;

        Customer(long id, String phone) {
            this.id = id;
            this.phone = phone;
            this.name = phone.substring(0, 3) + "****" + phone.substring(7);
        }

        boolean isAuth() {
            return realName != null;
        }
    }

    private static final class Sms {
        final String code;
        final long sentAt = System.currentTimeMillis();
        long validatedAt;

        Sms(String code) {
            this.code = code;
        }
    }

    private static final Map<Long, Customer> byId = new HashMap<>();
    private static final Map<String, Customer> byPhone = new HashMap<>();
    /** (phone, purpose) -> the code last sent for it. */
    private static final Map<String, Sms> smsCodes = new HashMap<>();
    /** phone -> the last code sent to it, whatever the purpose (test-side accessor only). */
    private static final Map<String, String> lastSms = new HashMap<>();
    /** deviceId -> WeChat identity that logged in without an account, waiting for BindPhone or Registrys. */
    private static final Map<String, String> pendingWx = new HashMap<>();
    private static long nextId = 10001;

    private AccountsDomain() {
    }

    static Customer customer(long uid) {
        return byId.get(uid);
    }

    static Customer of(Backend.Call call) {
        Customer c = byId.get(call.uid());
        if (c == null) {
            throw Backend.fail(Backend.CODE_LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        return c;
    }

    /** An account opened without a login password (not through Registrys); login job tests set one up. */
    static Customer open(String phone) {
        Customer c = new Customer(nextId++, phone);
        byId.put(c.id, c);
        byPhone.put(phone, c);
        return c;
    }

    static Customer byPhoneOf(String phone) {
        return byPhone.get(phone);
    }

    /** For payments: does the pay password match? */
    static boolean payPwdMatches(long uid, String payPwd) {
        Customer c = byId.get(uid);
        return c != null && c.payPwdHash != null && c.payPwdHash.equals(hash(c, payPwd));
    }

    static void register() {
        Backend.admin("sms", call -> {
            String phone = call.need("phone");
            String purpose = call.param("purpose");
            Sms s = purpose != null ? smsCodes.get(phone + "#" + purpose) : null;
            String code = purpose != null ? (s == null ? null : s.code) : lastSms.get(phone);
            if (code == null) {
                throw Backend.fail(2005, "no code sent to " + phone);
            }
            JsonObject o = Backend.obj();
            o.addProperty("phone", phone);
            o.addProperty("smsCode", code);
            return o;
        });

        Backend.route("*", "SendSms", Backend.Auth.NONE, call -> {
            String phone = phone(call);
            String purpose = call.need("customerType");
            Customer c = byPhone.get(phone);
            switch (purpose) {
                case SMS_REGISTER:
                    if (c != null) {
                        throw Backend.fail(2002, "该手机号已注册");
                    }
                    break;
                case SMS_RESET_LOGIN:
                case SMS_RESET_PAY:
                case SMS_LOGIN:
                    if (c == null) {
                        throw Backend.fail(2003, "该手机号未注册");
                    }
                    break;
                case SMS_BIND:
                    break;
                default:
                    throw Backend.fail(2004, "验证码类型错误");
            }
            // The code is only stored here, where the admin "sms" route can read it back, and no
            // text message is sent to the phone.
            String code = Backend.randomDigits(6);
            smsCodes.put(phone + "#" + purpose, new Sms(code));
            lastSms.put(phone, code);
            return ok("验证码已发送");
        });

        Backend.route("*", "ValidateSms", Backend.Auth.NONE, call -> {
            Sms s = checkSms(phone(call), call.need("customerType"), call.need("code"));
            s.validatedAt = System.currentTimeMillis();
            return ok("验证成功");
        });

        Backend.route("*", "Registrys", Backend.Auth.NONE, call -> {
            String phone = phone(call);
            String purpose = "1".equals(call.param("registryType")) ? SMS_BIND : SMS_REGISTER;
            String pwd = call.need("loginPwd");
            if (byPhone.containsKey(phone)) {
                throw Backend.fail(2002, "该手机号已注册");
            }
            checkLoginPwdRule(pwd);
            checkSms(phone, purpose, call.need("code"));
            smsCodes.remove(phone + "#" + purpose);
            Customer c = new Customer(nextId++, phone);
            c.loginPwdHash = hash(c, pwd);
            byId.put(c.id, c);
            byPhone.put(phone, c);
            if (purpose.equals(SMS_BIND)) {
                String wx = pendingWx.remove(call.deviceId());
                if (wx != null && wxOwner(wx) == null) {
                    c.wxId = wx;
                }
            }
            MessagesDomain.add(c.id, "注册成功", "欢迎您注册成为会员，领取电子卡后即可使用付款码支付。", "1");
            return login(c);
        });

        // Logout (PUT, matched before the any-method login): the token is dropped, later calls with it get 204.
        Backend.route("PUT", "Logins", Backend.Auth.USER, call -> {
            Backend.dropToken(call.token());
            return ok("已退出登录");
        });
        Backend.route("*", "Logins", Backend.Auth.NONE, call -> {
            String phone = phone(call);
            String pwd = call.need("loginPwd");
            Customer c = byPhone.get(phone);
            if (c == null || c.loginPwdHash == null || !c.loginPwdHash.equals(hash(c, pwd))) {
                throw Backend.fail(2006, "手机号或密码错误");
            }
            return login(c);
        });

        Backend.route("*", "NewApp/Logins", Backend.Auth.NONE, call -> {
            String phone = phone(call);
            Customer c = byPhone.get(phone);
            if (c == null) {
                throw Backend.fail(2003, "该手机号未注册");
            }
            checkSms(phone, SMS_LOGIN, call.need("code"));
            smsCodes.remove(phone + "#" + SMS_LOGIN);
            return login(c);
        });

        // WeChat login: the auth code stands for the WeChat identity. Unknown identity: empty token, and the
        // identity waits (per device) for BindPhone or a register with registryType 1.
        Backend.route("*", "WxAppAuth/Login", Backend.Auth.NONE, call -> {
            String wx = call.need("code");
            Customer c = wxOwner(wx);
            if (c != null) {
                return login(c);
            }
            pendingWx.put(call.deviceId(), wx);
            JsonObject o = ok("请绑定手机号");
            o.addProperty("accessToken", "");
            o.addProperty("s", "");
            return o;
        });

        Backend.route("*", "BindPhone", Backend.Auth.NONE, call -> {
            String phone = phone(call);
            String code = call.need("code");
            String wx = pendingWx.get(call.deviceId());
            if (wx == null) {
                throw Backend.fail(2015, "请先进行微信授权");
            }
            checkSms(phone, SMS_BIND, code);
            Customer c = byPhone.get(phone);
            if (c == null) {
                // No account yet: the app goes on to register with this phone and code (registryType 1).
                JsonObject o = ok("请注册");
                o.addProperty("accessToken", "");
                o.addProperty("s", "");
                return o;
            }
            if (c.wxId != null && !c.wxId.equals(wx)) {
                throw Backend.fail(2017, "该手机号已绑定其他微信");
            }
            smsCodes.remove(phone + "#" + SMS_BIND);
            pendingWx.remove(call.deviceId());
            Customer old = wxOwner(wx);
            if (old == null) {
                c.wxId = wx;
            }
            return login(c);
        });

        // LoginPwds: with oldLoginPwd, a logged-in change; otherwise a reset by SMS code (purpose 2).
        Backend.route("*", "LoginPwds", Backend.Auth.OPTIONAL, call -> {
            String pwd = call.need("loginPwd");
            if (call.param("oldLoginPwd") != null) {
                Customer c = of(call);
                if (c.loginPwdHash == null || !c.loginPwdHash.equals(hash(c, call.param("oldLoginPwd")))) {
                    throw Backend.fail(2009, "原密码错误");
                }
                checkLoginPwdRule(pwd);
                c.loginPwdHash = hash(c, pwd);
                MessagesDomain.add(c.id, "登录密码已修改", "您的登录密码已修改，如非本人操作请及时联系客服。", "1");
                return ok("密码修改成功");
            }
            String phone = phone(call);
            Customer c = byPhone.get(phone);
            if (c == null) {
                throw Backend.fail(2003, "该手机号未注册");
            }
            checkLoginPwdRule(pwd);
            checkSms(phone, SMS_RESET_LOGIN, call.need("code"));
            smsCodes.remove(phone + "#" + SMS_RESET_LOGIN);
            c.loginPwdHash = hash(c, pwd);
            MessagesDomain.add(c.id, "登录密码已重置", "您的登录密码已通过短信验证重置。", "1");
            return ok("密码找回成功");
        });

        Backend.route("*", "NewApp/LoginPwds", Backend.Auth.USER, call -> {
            Customer c = of(call);
            String pwd = call.need("loginPwd");
            if (c.loginPwdHash != null) {
                throw Backend.fail(2008, "已设置登录密码");
            }
            checkLoginPwdRule(pwd);
            c.loginPwdHash = hash(c, pwd);
            return ok("设置登录密码成功");
        });

        // PayPwds: the first pay password freely; a new one only after ValidateSms with purpose 3.
        Backend.route("*", "PayPwds", Backend.Auth.USER, call -> {
            Customer c = of(call);
            String pwd = call.need("payPwd");
            if (!pwd.matches("\\d{6}")) {
                throw Backend.fail(2010, "支付密码为6位纯数字");
            }
            if (c.payPwdHash != null) {
                String key = c.phone + "#" + SMS_RESET_PAY;
                Sms s = smsCodes.get(key);
                if (s == null || s.validatedAt == 0 || expired(s)) {
                    throw Backend.fail(2011, "请先验证短信验证码");
                }
                smsCodes.remove(key);
                MessagesDomain.add(c.id, "支付密码已修改", "您的支付密码已通过短信验证修改。", "1");
            }
            c.payPwdHash = hash(c, pwd);
            return ok("设置支付密码成功");
        });

        Backend.route("GET", "Customers", Backend.Auth.USER, call -> customerJson(of(call)));

        Backend.route("*", "CustomerAuths", Backend.Auth.USER, call -> {
            Customer c = of(call);
            String name = call.need("realName").trim();
            String idCard = call.need("idCard").trim().toUpperCase();
            if (c.isAuth()) {
                throw Backend.fail(2013, "您已完成实名认证");
            }
            if (name.length() < 2 || name.length() > 30) {
                throw Backend.fail(2012, "请输入正确的姓名");
            }
            if (!validIdCard(idCard)) {
                throw Backend.fail(2012, "请输入正确的身份证号");
            }
            for (Customer other : byId.values()) {
                if (idCard.equals(other.idCard)) {
                    throw Backend.fail(2012, "该身份证号已被认证");
                }
            }
            c.realName = name;
            c.idCard = idCard;
            MessagesDomain.add(c.id, "实名认证成功", "您已完成实名认证，可以使用账户充值等服务。", "1");
            return ok("实名认证成功");
        });

        Backend.route("*", "NewApp/UserName", Backend.Auth.USER, call -> {
            Customer c = of(call);
            String name = call.need("userName").trim();
            if (name.isEmpty() || name.length() > 16) {
                throw Backend.fail(2014, "昵称为1-16个字符");
            }
            c.name = name;
            return ok("昵称修改成功");
        });

        // BindWx: with a code, bind that WeChat identity (isBindWx "1" moves it from another account, else
        // 1040); without one, unbind.
        Backend.route("*", "WxAppAuth/BindWx", Backend.Auth.USER, call -> {
            Customer c = of(call);
            String wx = call.param("code");
            if (wx == null) {
                if (c.wxId == null) {
                    throw Backend.fail(2018, "未绑定微信");
                }
                c.wxId = null;
                return ok("解绑成功");
            }
            Customer owner = wxOwner(wx);
            if (owner != null && owner != c) {
                if (!"1".equals(call.param("isBindWx"))) {
                    throw Backend.fail(1040, "该微信已绑定其他账号，是否更换绑定到当前账号？");
                }
                owner.wxId = null;
            }
            c.wxId = wx;
            return ok("绑定成功");
        });
    }

    static JsonObject customerJson(Customer c) {
        JsonObject o = Backend.obj();
        o.addProperty("customerId", Long.toString(c.id));
        o.addProperty("phone", c.phone);
        o.addProperty("name", c.name);
        CardsDomain.Card card = CardsDomain.eCard(c.id);
        o.addProperty("hasCard", card != null ? 1 : 0);
        if (card != null) {
            o.addProperty("cardId", card.cardId);
            o.addProperty("cardNo", card.cardNo);
        }
        o.addProperty("isAuth", c.isAuth() ? 1 : 0);
        o.addProperty("isSetLoginPwd", c.loginPwdHash != null ? 1 : 0);
        o.addProperty("isSetPayPwd", c.payPwdHash != null ? 1 : 0);
        o.addProperty("isBindWx", c.wxId != null ? 1 : 0);
        return o;
    }

    private static JsonObject login(Customer c) {
        JsonObject o = ok("登录成功");
        o.addProperty("accessToken", Backend.issueToken(c.id));
        o.addProperty("s", Backend.sealForApp(c.totpSecret));
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = Backend.obj();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    private static String phone(Backend.Call call) {
        String phone = call.need("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw Backend.fail(2001, "手机号格式不正确");
        }
        return phone;
    }

    private static Sms checkSms(String phone, String purpose, String code) {
        Sms s = smsCodes.get(phone + "#" + purpose);
        if (s == null || !s.code.equals(code)) {
            throw Backend.fail(2005, "验证码错误");
        }
        if (expired(s)) {
            smsCodes.remove(phone + "#" + purpose);
            throw Backend.fail(2005, "验证码已过期，请重新获取");
        }
        return s;
    }

    private static boolean expired(Sms s) {
        return System.currentTimeMillis() - s.sentAt >= Backend.settingLong("smsTtlSeconds", 300) * 1000;
    }

    private static void checkLoginPwdRule(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw Backend.fail(2007, "密码为6-16位字母、数字或符号");
        }
    }

    private static Customer wxOwner(String wx) {
        for (Customer c : byId.values()) {
            if (wx.equals(c.wxId)) {
                return c;
            }
        }
        return null;
    }

    private static String hash(Customer c, String pwd) {
        return Backend.sha256(c.salt + pwd);
    }

    /** Mainland resident ID: 17 digits, a check character (GB 11643 weights), a real birth date. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return false;
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return birth.getYear() >= 1900 && !birth.isAfter(java.time.LocalDate.now());
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    private static String base32(byte[] bytes) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }
}
