// Local server stand-in (stubs/server): balances (red beans, points, cash) and what changes them, the unified
// payment order and its charge (paid from the red-bean balance; provider payments are not rebuilt and stay
// unpaid), the purchase verification (an unknown purchase token is not paid), VIP, featured members, tasks,
// the Me tab, identity and avatar verification, and the account and general settings.
package localserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class WalletRoutes {
    private WalletRoutes() {}

    static final long LOVE_CHAT_PRICE = 10;       // red beans for a match chat request
    static final long MESSAGE_PRICE = 1;          // red beans per paid message
    static final long CALL_PRICE = 20;            // red beans per call minute
    static final long POINTS_PER_CASH_CENT = 1;   // 100 points = 1.00 cash
    static final int INSUFFICIENT = 100010;       // code: not enough red beans
    static final int RECHARGE_NEEDED = 16014;     // a unified charge's code for too few red beans (the app's chat gifts, paid media, love chat read it)
    static final long[][] PRODUCTS = {{1, 60, 99}, {2, 300, 499}, {3, 980, 1499}, {4, 2000, 2999}}; // id, beans, price cents
    static final long[][] VIP_PLANS = {{1, 30, 1999}, {2, 90, 4999}, {3, 365, 14999}};          // id, days, price cents
    static final Map<String, long[]> GIFTS = new LinkedHashMap<>();

    static {
        GIFTS.put("1", new long[] {5});
        GIFTS.put("2", new long[] {20});
        GIFTS.put("3", new long[] {99});
    }

    /** Changes a balance and writes it to the account's ledger; a debit below zero fails. */
    static void change(State st, State.Account a, String kind, long amount, String title) {
        long now = switch (kind) { case "redBeans" -> a.redBeans; case "points" -> a.points; default -> a.cash; };
        if (now + amount < 0) throw new Routes.Fail(INSUFFICIENT, "not enough " + (kind.equals("redBeans") ? "red beans" : kind));
        switch (kind) {
            case "redBeans" -> a.redBeans += amount;
            case "points" -> a.points += amount;
            default -> a.cash += amount;
        }
        String q = (amount >= 0 ? "+" : "") + (kind.equals("cash") ? money(amount) : String.valueOf(amount));
        a.ledger.add(Json.obj("id", st.id(), "kind", kind, "title", title, "quantityStr", q, "time", System.currentTimeMillis()));
    }

    static String money(long cents) { return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100); }

    static List<Object> ledger(State.Account a, String kind) {
        List<Object> out = new ArrayList<>();
        for (int k = a.ledger.size() - 1; k >= 0; k--) {
            Map<String, Object> e = a.ledger.get(k);
            if (kind.equals(e.get("kind"))) out.add(Json.obj("title", e.get("title"), "createTimeStr", SocialRoutes.time(((Number) e.get("time")).longValue()), "quantityStr", e.get("quantityStr")));
        }
        return out;
    }

    /** The task center: each task's state follows from the account. Status 0 to do, 1 claimable, 2 claimed. */
    static List<Map<String, Object>> tasks(State.Account a) {
        Object[][] defs = {
            {1, "Complete your profile", "Add a nickname, avatar and birthday", 20, "redBeans", !a.avatar().isEmpty() && a.registered},
            {2, "Add three photos", "Show more of yourself", 10, "redBeans", a.photos.size() >= 3},
            {3, "Verify your avatar", "Take a quick selfie check", 30, "redBeans", a.avatarAuthStatus == 1},
            {4, "Verify your identity", "Confirm who you are", 100, "points", a.realNameStatus == 1},
        };
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] d : defs) {
            String code = String.valueOf(d[0]);
            boolean done = (Boolean) d[5];
            int status = a.claimedTasks.contains(code) ? 2 : done ? 1 : 0;
            out.add(Json.obj("taskCode", d[0], "title", d[1], "desc", d[2], "rewardValue", String.valueOf(d[3]), "rewardType", "points".equals(d[4]) ? "point" : "redBean",
                "buttonText", status == 2 ? "Claimed" : status == 1 ? "Claim" : "Go", "status", status, "finished", status == 2));
        }
        return out;
    }

    static void register(Routes r) {
        State st = r.st;

        r.on("me/index", c -> {
            State.Account a = c.me;
            return Json.obj("userNum", a.userNum, "nick", a.nick(), "headUrl", a.avatar(), "gender", a.gender(), "age", String.valueOf(Routes.age(a)),
                "cityName", a.profile.getOrDefault("cityName", ""), "money", String.valueOf(a.redBeans), "points", String.valueOf(a.points),
                "cash", money(a.cash), "isVip", a.vip(), "isFeaturedMember", a.featured, "cidAuth", a.realNameStatus == 1,
                "avatarAuth", a.avatarAuthStatus == 1,
                "expirationDateStr", a.vip() ? java.time.Instant.ofEpochMilli(a.vipUntil).toString().substring(0, 10) : "",
                "vipTitles", List.of("Advanced filters", "See who viewed you"), "vipPowers", List.of(List.of("filter", "Advanced filters"), List.of("views", "See who viewed you")),
                "showCash", a.cash > 0 || a.featured, "showApplyFeaturedMember", "G".equals(a.gender()) && !a.featured,
                "featuredMemberContent", a.featured ? "You are a featured member" : "Earn points from chats",
                "showNewUserTaskPopup", tasks(a).stream().anyMatch(t -> ((Integer) t.get("status")) == 1));
        });

        // ---- red beans, points, cash ----
        r.on("pay/redBeans", c -> {
            List<Object> products = new ArrayList<>();
            for (long[] p : PRODUCTS) {
                products.add(Json.obj("id", String.valueOf(p[0]), "title", p[1] + " red beans", "oriPrice", money(p[2]), "price", money(p[2]),
                    "quantity", p[1], "canRecharge", true, "prompt", "", "appleProductId", "beans_" + p[1], "stripeProductId", "beans_" + p[1],
                    "googleProductId", "beans_" + p[1]));
            }
            return Json.obj("redBeans", String.valueOf(c.me.redBeans), "defaultChooseProduct", 0, "showPayModule", true, "rechargeProductVos", products);
        });
        r.on("pay/redBeans/redBeansDetailsList", c -> SocialRoutes.page(c, ledger(c.me, "redBeans"), "redBeansDetailsVos"));
        r.on("pay/points", c -> {
            List<Object> options = new ArrayList<>();
            for (long p : new long[] {1000, 5000, 10000}) {
                options.add(Json.obj("points", p, "title", p + " points", "description", "= " + money(p * POINTS_PER_CASH_CENT) + " cash", "canSelect", c.me.points >= p));
            }
            return Json.obj("points", String.valueOf(c.me.points), "withdrawOptions", options);
        });
        r.on("pay/points/detailsList", c -> SocialRoutes.page(c, ledger(c.me, "points"), "accountDetailsVos"));
        r.on("pay/points/withdraw", c -> {
            long p = c.num("points", 0);
            if (p <= 0) throw new Routes.Fail(100002, "choose an amount");
            change(st, c.me, "points", -p, "Exchanged for cash");
            change(st, c.me, "cash", p * POINTS_PER_CASH_CENT, "Exchanged from points");
            return Json.obj("points", String.valueOf(c.me.points), "cash", money(c.me.cash));
        });
        r.on("pay/cash", c -> {
            List<Object> options = new ArrayList<>();
            for (long cents : new long[] {1000, 5000, 10000}) options.add(Json.obj("cash", money(cents), "title", money(cents), "canSelect", c.me.cash >= cents));
            return Json.obj("cashTitle", "Cash", "cash", money(c.me.cash), "cashWithdrawVos", options, "customerServiceUserNum", Routes.SERVICE_USER);
        });
        r.on("pay/cash/detailsList", c -> SocialRoutes.page(c, ledger(c.me, "cash"), "accountDetailsVos"));

        // ---- unified payment ----
        r.on("pay/unified/order", c -> {
            String biz = c.str("payBizType");
            Order o = new Order();
            o.no = "O" + st.id();
            o.user = c.me.userNum;
            o.biz = biz;
            for (Map.Entry<String, Object> e : c.r.params.entrySet()) {
                String k = e.getKey();
                if (k.startsWith("params[") && k.endsWith("]")) o.params.put(k.substring(7, k.length() - 1), String.valueOf(e.getValue()));
            }
            String target = o.params.getOrDefault("userNum", "");
            if (!target.isEmpty()) r.user(target);
            if (!target.isEmpty() && st.blocks.contains(State.pair(target, c.me.userNum))) throw new Routes.Fail(100005, "this user can't receive this from you");
            o.price = price(r, c.me, o);
            st.orders.put(o.no, o);
            boolean free = o.price == 0 && !biz.startsWith("RECHARGE") && !biz.startsWith("VIP");
            if (free) settle(r, o);
            return Json.obj("apiPayRequestOrderBean", Json.obj("bizOrderNo", o.no, "map", Json.obj("paySuccess", o.paid,
                "needBalance", o.price, "moneyBalance", c.me.redBeans, "needChargeRedBeans", !o.paid && c.me.redBeans < o.price && !biz.startsWith("RECHARGE"))));
        });
        r.on("pay/unified/charges", c -> {
            Order o = st.orders.get(c.str("bizOrderNo"));
            if (o == null || !o.user.equals(c.me.userNum)) throw new Routes.Fail(100002, "no such order");
            Map<String, Object> bean = new LinkedHashMap<>();
            if (!o.paid && "RED_BEANS".equals(c.str("accountType")) && !o.biz.startsWith("RECHARGE")) {
                if (c.me.redBeans < o.price) {
                    bean.put("errorCode", RECHARGE_NEEDED);
                    bean.put("errorMsg", "not enough red beans");
                } else {
                    change(st, c.me, "redBeans", -o.price, title(o));
                    settle(r, o);
                }
            } else if (!o.paid) {
                bean.put("errorCode", 100011);
                bean.put("errorMsg", "this payment method is not available");
            }
            bean.putIfAbsent("errorCode", Routes.OK);
            bean.put("map", Json.obj("paySuccess", o.paid, "destroyTime", ""));
            return Json.obj("apiPayRequestPaymentBean", bean, "paymentVoucher", o.paid ? o.no : "");
        });
        r.on("pay/google/verificationPay", c -> {
            String token = c.str("purchaseToken", c.str("token"));
            State.Purchase p = st.purchases.get(token);
            if (p == null || !p.paid) throw new Routes.Fail(100012, "purchase not paid");
            if (!p.userNum.equals(c.me.userNum)) throw new Routes.Fail(100013, "purchase belongs to another account");
            // A repeat verification (the app verifies again while the purchase is still owned, e.g. after a failed consume) credits nothing.
            if (!p.credited) {
                p.credited = true;
                for (long[] pr : PRODUCTS) if (("beans_" + pr[1]).equals(p.productId)) change(st, c.me, "redBeans", pr[1], "Recharge");
                for (long[] v : VIP_PLANS) if (("vip_" + v[1]).equals(p.productId)) extendVip(c.me, v[1]);
            }
            return Json.obj("redBeans", c.me.redBeans, "isVip", c.me.vip());
        });
        r.on("vip/exclusiveVip/price/list", c -> {
            List<Object> plans = new ArrayList<>();
            for (long[] v : VIP_PLANS) {
                plans.add(Json.obj("id", String.valueOf(v[0]), "desc", v[1] + " days", "price", money(v[2]), "price1", money(v[2]),
                    "price2", money(v[2] * 30 / v[1]), "price3", "", "most", v[0] == 2 ? "Most popular" : "", "productId", "vip_" + v[1],
                    "stripeProductId", "vip_" + v[1], "sub", 1));
            }
            return Json.obj("list", plans, "vipPriceList", plans, "isVip", c.me.vip(), "defaultPriceId", "2", "showPayModule", true,
                "subsProIds", List.of("vip_30", "vip_90", "vip_365"), "nick", c.me.nick(), "avatar", c.me.avatar(),
                "expirationDateStr", c.me.vip() ? java.time.Instant.ofEpochMilli(c.me.vipUntil).toString().substring(0, 10) : "");
        });

        // ---- featured member ----
        // status: 0 not applied, 1 member, 2 under review; an application answers 2 and the stand-in's review passes at once.
        r.on("featuredMember", c -> {
            State.Account a = c.me;
            boolean female = "G".equals(a.gender());
            boolean avatar = a.avatarAuthStatus == 1;
            List<Object> criteria = List.of(
                Json.obj("style", female ? 1 : 0, "content", "Female account", "result", female ? "ok" : "no"),
                Json.obj("style", avatar ? 1 : 0, "content", "Avatar verified", "result", avatar ? "ok" : "no"));
            long level = a.featuredPrice;
            return Json.obj("status", a.featured ? 1 : 0, "canApply", female && avatar && !a.featured, "customerServiceUserNum", Routes.SERVICE_USER,
                "criteriaList", criteria, "rewardTitle", "Earn points", "rewardContent", "Featured members earn points from chats and calls",
                "providePowerList", List.of(List.of("price", "Set your price")), "chatPriceList", levels(level), "voicePriceList", levels(level),
                "videoPriceList", levels(level), "chatPriceTitle", "Chat price", "voicePriceTitle", "Voice price", "videoPriceTitle", "Video price",
                "autoGreetNewUserSwitch", !"0".equals(String.valueOf(a.profile.getOrDefault("autoGreet", "1"))));
        });
        r.on("featuredMember/apply", c -> {
            if (!"G".equals(c.me.gender()) || c.me.avatarAuthStatus != 1) throw new Routes.Fail(100050, "you don't meet the conditions yet");
            c.me.featured = true;
            return Json.obj("status", 2);
        });
        r.on("featuredMember/updatePrice", c -> {
            if (!c.me.featured) throw new Routes.Fail(100051, "only featured members can set prices");
            c.me.featuredPrice = c.num("chatLevel", c.me.featuredPrice);
            if (c.has("autoGreetNewUserSwitch")) c.me.profile.put("autoGreet", c.str("autoGreetNewUserSwitch").equals("true") || c.str("autoGreetNewUserSwitch").equals("1") ? "1" : "0");
            return Json.obj("status", 2);
        });

        // ---- tasks ----
        r.on("user/task/center", c -> Json.obj("taskCenter", tasks(c.me)));
        r.on("user/task/center/claim", c -> {
            String code = c.str("taskCode");
            for (Map<String, Object> t : tasks(c.me)) {
                if (!String.valueOf(t.get("taskCode")).equals(code)) continue;
                if (((Integer) t.get("status")) != 1) throw new Routes.Fail(100060, ((Integer) t.get("status")) == 2 ? "already claimed" : "task not finished");
                c.me.claimedTasks.add(code);
                change(st, c.me, "point".equals(t.get("rewardType")) ? "points" : "redBeans", Long.parseLong(String.valueOf(t.get("rewardValue"))), "Task: " + t.get("title"));
                return Json.obj("taskCenter", tasks(c.me));
            }
            throw new Routes.Fail(100002, "no such task");
        });

        // ---- verification ----
        r.on("user/auth/list", c -> Json.obj("isAvatarAuth", c.me.avatarAuthStatus == 1, "isRealNameAuth", c.me.realNameStatus == 1));
        // The app's codes: 11031 asks for an avatar first, 20010 says it is already verified.
        r.on("user/auth/avatar/audit", c -> {
            if (c.me.avatar().isEmpty()) throw new Routes.Fail(11031, "upload an avatar first");
            if (c.me.avatarAuthStatus == 1) throw new Routes.Fail(20010, "your avatar is already verified");
            return Json.obj("livingType", 1, "status", c.me.avatarAuthStatus);
        });
        r.on("user/auth/avatarFaceAuthToken", c -> {
            if (c.me.avatar().isEmpty()) throw new Routes.Fail(100070, "upload an avatar first");
            String token = st.token();
            c.me.profile.put("faceToken", token);
            return Json.obj("token", token);
        });
        r.on("user/auth/realname/avatarFaceAuth", c -> {
            boolean ok = c.str("token").equals(c.me.profile.get("faceToken")) && !c.str("authVerify").isBlank();
            c.me.profile.remove("faceToken");
            if (ok) c.me.avatarAuthStatus = 1;
            return Json.obj("compareResult", ok, "notAvatar", false, "message", ok ? "" : "verification failed, please try again");
        });
        r.on("user/auth/realname", c -> Json.obj("realNameAuthStatus", c.me.realNameStatus, "livingType", 1, "name", c.me.realName,
            "nation", c.me.profile.getOrDefault("idNation", ""), "idType", c.me.profile.getOrDefault("idType", ""),
            "country", Routes.nationName(String.valueOf(c.me.profile.getOrDefault("idNation", ""))),
            "idTypeList", List.of(Json.obj("label", "Passport", "value", "PASSPORT"), Json.obj("label", "ID card", "value", "ID_CARD")),
            "cnIdTypeList", List.of(Json.obj("label", "ID card", "value", "ID_CARD"))));
        r.on("user/auth/realname/saveNationAndIdType", c -> {
            c.me.profile.put("idNation", c.str("nation"));
            c.me.profile.put("idType", c.str("idType"));
            return Json.obj();
        });
        r.on("user/auth/realname/valid", c -> {
            String name = c.str("name").trim();
            String id = c.str("idcd").trim();
            if (name.isEmpty() || !id.matches("[A-Za-z0-9]{6,20}")) throw new Routes.Fail(100071, "the name or document number is not valid");
            c.me.realName = name;
            String token = st.token();
            c.me.profile.put("realNameToken", token);
            return Json.obj("token", token);
        });
        r.on("user/auth/realname/fakeAuth", c -> {
            Object expected = c.me.profile.remove("realNameToken");
            if (expected == null || !expected.equals(c.str("token")) || c.str("authVerify").isBlank()) throw new Routes.Fail(100072, "verification failed, please try again");
            c.me.realNameStatus = 1;
            return Json.obj("realNameAuthStatus", 1);
        });
        r.on("user/auth/diditAuthUrl", c -> {
            String token = st.token();
            c.me.profile.put("realNameToken", token);
            return Json.obj("authUrl", r.server.origin() + "/app/useragreement_en.html?verification=" + token);
        });

        // ---- account and settings ----
        r.on("me/account", c -> Json.obj("mobile", c.me.phone.isEmpty() ? "" : c.me.countryCode + " " + c.me.phone, "email", c.me.email,
            "weixin", String.valueOf(c.me.profile.getOrDefault("provider", "")).startsWith("wechat:") ? "bound" : "",
            "appleEmail", "", "showResumeSingle", "1".equals(c.me.profile.get("taken"))));
        r.on("me/settings", c -> Json.obj("customerServiceUserNum", Routes.SERVICE_USER));
        r.on("me/about", c -> Json.obj("info1", "Local server", "info2", "Version 1"));
        r.on("me/common", c -> settings(c.me));
        r.on("user/timezone/update", c -> {
            c.me.msgConfig.put("timezoneOffsetMinutes", c.num("timezoneOffsetMinutes", 480));
            return settings(c.me);
        });
        r.on("user/userMsgConfig/update", c -> {
            for (Map.Entry<String, Object> e : c.r.params.entrySet()) c.me.msgConfig.put(e.getKey(), e.getValue());
            return settings(c.me);
        });
        r.on("user/resumeSingle", c -> {
            c.me.profile.remove("taken");
            return Json.obj();
        });
        r.on("user/info/accountNumber/logoff", c -> {
            c.me.status = 100;
            c.me.profile.put("logoffReason", c.str("logoffReason") + " " + c.str("detail"));
            r.server.im.kick(c.me.userNum);
            return Json.obj();
        });
        r.on("system/app/del/account", c -> {
            c.me.status = 100;
            st.tokens.values().removeIf(c.me.userNum::equals);
            r.server.im.kick(c.me.userNum);
            return Json.obj();
        });
    }

    static Map<String, Object> settings(State.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> cfg = a.msgConfig;
        // The keys are the ones the app writes through user/userMsgConfig/update ("1"/"0" for switches).
        m.put("matchLine", !"0".equals(String.valueOf(cfg.getOrDefault("matchLine", "1"))));
        m.put("dataAutoTranslate", "1".equals(String.valueOf(cfg.getOrDefault("dataAutoTranslate", "0"))));
        m.put("videoMatchEligible", "G".equals(a.gender()));
        m.put("videoMatchEnabled", "1".equals(String.valueOf(cfg.getOrDefault("videoMatchEnabled", "0"))));
        for (String k : new String[] {"systemMsg", "messageSound", "callRingtone", "messageVibration", "callVibration"}) {
            m.put(k, SocialRoutes.num(cfg.get(k), 0));
        }
        long tz = SocialRoutes.num(cfg.get("timezoneOffsetMinutes"), 480);
        m.put("timezoneOffsetMinutes", tz);
        m.put("timezoneText", String.format("UTC%s%02d:%02d", tz < 0 ? "-" : "+", Math.abs(tz) / 60, Math.abs(tz) % 60));
        m.put("systemLanguage", cfg.getOrDefault("systemLanguage", ""));
        return m;
    }

    static List<Object> levels(long selected) {
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < 4; k++) out.add(Json.obj("level", String.valueOf(k), "content", (k * 10) + " red beans", "title", "Level " + k, "selected", k == selected, "lock", false));
        return out;
    }

    static void extendVip(State.Account a, long days) {
        a.vipUntil = Math.max(a.vipUntil, System.currentTimeMillis()) + days * 86_400_000L;
    }

    /** A payment order: what it buys, for whom, and whether it is paid. */
    static final class Order {
        String no;
        String user;
        String biz;
        final Map<String, String> params = new LinkedHashMap<>();
        long price;
        boolean paid;
    }

    /** The red-bean price of an order, from its business type and parameters. */
    static long price(Routes r, State.Account me, Order o) {
        return switch (o.biz) {
            case "MATCH_SEND_HEART_CHAT" -> me.vip() ? 0 : LOVE_CHAT_PRICE;
            case "GIFT" -> {
                long[] g = GIFTS.get(o.params.getOrDefault("giftId", ""));
                if (g == null) throw new Routes.Fail(100002, "no such gift");
                yield g[0] * Math.max(1, Long.parseLong(o.params.getOrDefault("count", "1")));
            }
            case "IM_MESSAGE" -> {
                State.Account to = r.st.accounts.get(o.params.getOrDefault("userNum", ""));
                yield to != null && to.featured ? MESSAGE_PRICE * (1 + to.featuredPrice) : 0;
            }
            default -> {
                if (o.biz.startsWith("RECHARGE") || o.biz.startsWith("VIP")) yield 0;
                yield SocialRoutes.num(o.params.get("price"), MESSAGE_PRICE);
            }
        };
    }

    /** A gift's picture in object storage (drawn once, a disc of the gift's own colour), by gift id. */
    static String giftImage(Routes r, String giftId) {
        String key = "image/gift-" + giftId;
        if (!r.st.files.containsKey(key)) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB(Math.abs(giftId.hashCode() % 12) / 12f, 0.7f, 0.95f)));
            g.fillOval(4, 4, 56, 56);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", png); } catch (IOException e) { throw new IllegalStateException(e); }
            State.StoredFile f = new State.StoredFile();
            f.bytes = png.toByteArray();
            f.contentType = "image/png";
            r.st.files.put(key, f);
        }
        return r.server.origin() + LocalServer.OSS + key;
    }

    /** The chat's message voucher: the sender's order for messages to a featured member, made once; "" when messages are free. */
    static String messageVoucher(State st, State.Account me, State.Account to) {
        if (!to.featured) return "";
        for (Order o : st.orders.values()) {
            if (o.biz.equals("IM_MESSAGE") && o.user.equals(me.userNum) && to.userNum.equals(o.params.get("userNum"))) return o.no;
        }
        Order o = new Order();
        o.no = "O" + st.id();
        o.user = me.userNum;
        o.biz = "IM_MESSAGE";
        o.params.put("userNum", to.userNum);
        st.orders.put(o.no, o);
        return o.no;
    }

    /** A message to a featured member needs the chat's voucher; it is paid from the sender's red beans as it goes out. */
    static void chargeMessage(State st, String from, String to, String voucher) {
        State.Account member = st.accounts.get(to);
        if (member == null || !member.featured) return;
        Order o = st.orders.get(voucher);
        if (o == null || !o.biz.equals("IM_MESSAGE") || !o.user.equals(from) || !to.equals(o.params.get("userNum"))) {
            throw new Routes.Fail(100014, "a message to this member needs the chat's payment voucher");
        }
        long price = MESSAGE_PRICE * (1 + member.featuredPrice);
        change(st, st.accounts.get(from), "redBeans", -price, title(o));
        change(st, member, "points", price * 10, "Message from " + st.accounts.get(from).nick());
    }

    static String title(Order o) {
        return switch (o.biz) {
            case "MATCH_SEND_HEART_CHAT" -> "Chat request";
            case "GIFT" -> "Gift";
            case "IM_MESSAGE" -> "Message";
            default -> o.biz;
        };
    }

    /** A paid order takes effect: a like (and a match when it is mutual), a gift, a paid message. */
    static void settle(Routes r, Order o) {
        State st = r.st;
        o.paid = true;
        State.Account me = st.accounts.get(o.user);
        String other = o.params.getOrDefault("userNum", "");
        State.Account to = st.accounts.get(other);
        switch (o.biz) {
            case "MATCH_SEND_HEART_CHAT" -> {
                if (to == null) throw new Routes.Fail(100002, "no such user");
                st.likes.add(State.pair(me.userNum, other));
                st.interactions.add(SocialRoutes.interaction(st, "like", me.userNum, other, 0, ""));
                r.server.im.conversation(me.userNum, other).deleted = false;
                if (st.likes.contains(State.pair(other, me.userNum))) {
                    r.server.im.system(other, "MATCH_SUCCESS", me.userNum);
                    r.server.im.system(me.userNum, "MATCH_SUCCESS", other);
                }
            }
            case "GIFT" -> {
                if (to == null) throw new Routes.Fail(100002, "no such user");
                // The app sends the gift message itself once the order is paid.
                change(st, to, "points", o.price * 10, "Gift from " + me.nick());
            }
            case "IM_MESSAGE" -> {
                if (to != null && o.price > 0) change(st, to, "points", o.price * 10, "Message from " + me.nick());
            }
            default -> { }
        }
        LocalServer.log("order " + o.no + " " + o.biz + " paid by " + me.userNum + " (" + o.price + " red beans)");
    }
}
