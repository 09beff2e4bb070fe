// Local server stand-in (stubs/server): REST dispatch and the reply envelope, plus the account routes
// (sign-in, session, registration, profile) and object storage. Other route groups register themselves
// from their own files (SocialRoutes, MessageRoutes, WalletRoutes).
//
// Envelope: {"code":10000,"error":"","data":<payload>,"map":<payload>} (the app's DTOs read the payload
// from "data" or from "map"); a failure is {"code":<code>,"error":<text>}; an unknown or missing "token"
// header on a signed-in route gives code 100101 (token expired).
//
// Routes of the interfaces the app calls but does not declare (path = interface method, form or query fields
// = the callers' parameter names): AuthApi auth/{areaCodes, verifyMethodOptions, sendCode(username, code =
// country code, vm, captcha), login(username, code, countryCode, ...), loginWithGoogle(thirdPartyUserNum, uid,
// username, nickname, ...), loginWithWeChat(code, ...), loginWithShanYan(token, ...), restoreAccount};
// ChatApi chat/{imToken, profile, ...} (MessageRoutes); CallApi call/{check, credentials, start(userId, type),
// agree, cancel, end, resumeState, beginAiTextRecognition, loadAssistant, assistantQuota}; RegistrationApi uses
// system/nation, common/incomeRangeInfo, user/userInfo and user/info/update (type or updateType);
// ChatUploadApi chat/getSignature; PushApi push/registerToken; MessageBadgeApi message/badge; BrabeVelApi
// user/viewRecord/list. Both REST prefixes serve every route.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Routes {
    static final int OK = 10000;
    static final int TOKEN_EXPIRED = 100101;
    static final int ACCOUNT_RESTRICTED = 100103;
    /** What a deactivated account may still do: restore itself, appeal to customer service, sign out. */
    static final java.util.Set<String> RESTRICTED_ALLOWED = java.util.Set.of("auth/restoreAccount", "system/logout", "chat/imToken",
        "chat/profile", "me/settings");
    static final long CODE_TTL = 5 * 60_000L;
    static final int RESEND_SECONDS = 59;
    static final int CAPTCHA_AFTER = 3;          // codes per identifier per 10 minutes before a captcha is asked

    interface Handler { Object handle(Call c); }

    /** A failure reply carrying a business code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A reply with extra top-level fields beside the envelope (e.g. the session token in "info"). */
    record Extra(Object payload, Map<String, Object> fields) { }

    /** A reply sent as it is, without the envelope. */
    record Raw(Object body) { }

    final LocalServer server;
    final State st;
    private final Map<String, Handler> signedIn = new HashMap<>();
    private final Map<String, Handler> open = new HashMap<>();

    Routes(LocalServer server) {
        this.server = server;
        this.st = server.state;
        State.Account service = new State.Account();
        service.userNum = SERVICE_USER;
        service.profile.put("nick", "Customer Service");
        service.registered = true;
        service.newUser = false;
        st.accounts.put(SERVICE_USER, service);
        account();
        SocialRoutes.register(this);
        MessageRoutes.register(this);
        WalletRoutes.register(this);
    }

    void on(String path, Handler h) { signedIn.put(path, h); }

    void open(String path, Handler h) { open.put(path, h); }

    static final class Call {
        final Http.Request r;
        final State st;
        final State.Account me;

        Call(Http.Request r, State st, State.Account me) { this.r = r; this.st = st; this.me = me; }

        String str(String name) { return str(name, ""); }

        String str(String name, String def) {
            Object v = r.params.get(name);
            return v == null ? def : v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(v);
        }

        boolean has(String name) { return r.params.get(name) != null; }

        long num(String name, long def) {
            try { return has(name) ? (long) Double.parseDouble(str(name)) : def; } catch (NumberFormatException e) { return def; }
        }

        int page() { return (int) Math.max(1, num("pageNo", num("page", num("pageNum", 1)))); }

        int size() { return (int) Math.max(1, num("pageSize", num("size", num("limit", 20)))); }

        String lang() {
            String l = r.header("accept-language");
            return l == null || l.isBlank() ? "en" : l.split("[,;-]")[0].toLowerCase(Locale.ROOT);
        }
    }

    Http.Reply handle(String path, Http.Request r) {
        path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        Object out;
        synchronized (st) {
            try {
                Handler h = open.get(path);
                State.Account me = account(r.header("token"));
                if (h == null) {
                    h = signedIn.get(path);
                    if (h == null) return Http.Reply.status(404, "no route " + path);
                    if (me == null) throw new Fail(TOKEN_EXPIRED, "token expired");
                }
                if (me != null && me.status != 0 && !open.containsKey(path) && !RESTRICTED_ALLOWED.contains(path)) {
                    throw new Fail(ACCOUNT_RESTRICTED, "this account is deactivated");
                }
                if (me != null) me.lastSeen = System.currentTimeMillis();
                out = h.handle(new Call(r, st, me));
            } catch (Fail f) {
                LocalServer.log(path + " -> " + f.code + " " + f.getMessage());
                return Http.Reply.json(Json.obj("code", f.code, "error", f.getMessage()));
            }
        }
        if (out instanceof Raw raw) return Http.Reply.json(raw.body());
        if (out instanceof Extra e) {
            Map<String, Object> m = envelope(e.payload());
            m.putAll(e.fields());
            return Http.Reply.json(m);
        }
        return Http.Reply.json(envelope(out));
    }

    static Map<String, Object> envelope(Object payload) {
        if (payload == null) payload = new LinkedHashMap<>();
        return Json.obj("code", OK, "error", "", "data", payload, "map", payload);
    }

    State.Account account(String token) {
        String id = token == null ? null : st.tokens.get(token);
        return id == null ? null : st.accounts.get(id);
    }

    State.Account user(String userNum) {
        State.Account a = st.accounts.get(userNum);
        if (a == null) throw new Fail(404, "no such user " + userNum);
        return a;
    }

    // ---- object storage ------------------------------------------------------------------------

    /** POST /oss/upload stores the file of a signed form; GET /oss/<kind>/<id>[.ext][!style] returns it. */
    Http.Reply storage(String path, Http.Request r) {
        synchronized (st) {
            if (path.equals("upload") && "POST".equals(r.method)) {
                String key = String.valueOf(r.params.getOrDefault("key", ""));
                State.Upload up = st.uploads.remove(key);
                byte[] file = r.files.get("file");
                if (up == null || file == null || !Signatures.valid(r.params, key)) {
                    return Http.Reply.json(Json.obj("code", 0, "error", "upload not signed", "Status", "Fail"));
                }
                State.StoredFile f = new State.StoredFile();
                f.bytes = file;
                f.contentType = key.startsWith("video/") ? "video/mp4" : key.startsWith("audio/") ? "audio/mpeg" : "image/jpeg";
                st.files.put(key, f);
                String url = server.origin() + LocalServer.OSS + key;
                LocalServer.log("stored " + key + " (" + file.length + " bytes)");
                // A real OSS callback upload has the storage service call the callback URL once
                // the file is stored. Here the callback names no reachable URL, so this upload
                // handler itself puts an avatar or profile photo on the uploader's profile before
                // answering.
                State.Account owner = st.accounts.get(up.userNum);
                if (owner != null && up.type == UPLOAD_AVATAR) setAvatar(owner, url);
                if (owner != null && up.type == UPLOAD_PROFILE_PHOTO) {
                    int serial = up.serialNo == null ? owner.photos.size() : up.serialNo;
                    owner.photos.removeIf(ph -> Long.valueOf(serial).equals(((Number) ph.get("serialNo")).longValue()));
                    owner.photos.add(Json.obj("url", url, "picId", up.fileId, "serialNo", serial, "avatar", false));
                }
                Map<String, Object> p = Json.obj("url", url, "fileId", up.fileId, "key", key);
                Map<String, Object> m = envelope(p);
                m.put("Status", "OK");
                return Http.Reply.json(m);
            }
            // the app asks for <kind>/<id>, with a file extension, a "!120" style suffix or a doubled slash
            String key = path.replaceAll("/+", "/").replaceFirst("^/", "");
            if (key.contains("!")) key = key.substring(0, key.indexOf('!'));
            State.StoredFile f = st.files.get(key);
            if (f == null && key.lastIndexOf('.') > key.lastIndexOf('/')) f = st.files.get(key.substring(0, key.lastIndexOf('.')));
            if (f == null) return Http.Reply.status(404, "no object " + path);
            return new Http.Reply(200, f.contentType, f.bytes);
        }
    }

    // Upload type codes (ObjectStorageUploadType.code): the stored file of an avatar or a profile photo is
    // put on the uploader's profile, as the storage callback would.
    static final int UPLOAD_AVATAR = 1;
    static final int UPLOAD_PROFILE_PHOTO = 2;
    static final int UPLOAD_PULSE_VIDEO = 4;

    /** The signature for one upload: the form fields and the host to POST them to. */
    Map<String, Object> sign(State.Account me, int type, Integer serialNo, String fromWhere) {
        String kind = type == UPLOAD_PULSE_VIDEO || "video".equals(fromWhere) ? "video" : "audio".equals(fromWhere) ? "audio" : "image";
        State.Upload up = new State.Upload();
        up.fileId = String.valueOf(st.id());
        up.userNum = me.userNum;
        up.type = type;
        up.serialNo = serialNo;
        up.fromWhere = fromWhere;
        String key = kind + "/" + up.fileId;
        st.uploads.put(key, up);
        long expire = System.currentTimeMillis() / 1000 + 3600;
        String policy = java.util.Base64.getEncoder().encodeToString(
            Json.write(Json.obj("key", key, "expire", expire)).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("host", server.origin() + LocalServer.OSS + "upload");
        m.put("fileId", up.fileId);
        m.put("url", server.origin() + LocalServer.OSS + key);
        m.put("key", key);
        m.put("dir", kind + "/");
        m.put("policy", policy);
        // The access key id in both fields is the fixed value "local", where a real OSS POST form
        // carries an issued access key id.
        m.put("OSSAccessKeyId", "local");
        m.put("accessid", "local");
        m.put("signature", Signatures.sign(policy, key));
        m.put("callback", java.util.Base64.getEncoder().encodeToString("{\"callbackUrl\":\"local\"}".getBytes(StandardCharsets.UTF_8)));
        m.put("expire", String.valueOf(expire));
        return m;
    }

    // ---- sign-in, session, registration, profile -------------------------------------------------

    static final String[][] AREAS = {
        {"China", "+86"}, {"United States", "+1"}, {"Russia", "+7"}, {"United Kingdom", "+44"},
        {"Germany", "+49"}, {"France", "+33"}, {"Japan", "+81"}, {"Korea", "+82"}, {"India", "+91"},
        {"Brazil", "+55"}, {"Kazakhstan", "+7"}, {"Ukraine", "+380"}, {"Thailand", "+66"}, {"Vietnam", "+84"},
    };
    static final String[][] NATIONS = {
        {"CN", "China"}, {"US", "United States"}, {"RU", "Russia"}, {"GB", "United Kingdom"}, {"DE", "Germany"},
        {"FR", "France"}, {"JP", "Japan"}, {"KR", "Korea"}, {"IN", "India"}, {"BR", "Brazil"}, {"KZ", "Kazakhstan"},
        {"UA", "Ukraine"}, {"TH", "Thailand"}, {"VN", "Vietnam"},
    };

    static String nationName(String code) {
        for (String[] n : NATIONS) if (n[0].equalsIgnoreCase(code)) return n[1];
        return "";
    }

    static String currency(String nation) {
        return switch (nation.toUpperCase(Locale.ROOT)) {
            case "CN" -> "CNY";
            case "RU" -> "RUB";
            case "GB" -> "GBP";
            case "DE", "FR" -> "EUR";
            case "JP" -> "JPY";
            case "KR" -> "KRW";
            case "IN" -> "INR";
            default -> "USD";
        };
    }

    private void account() {
        open("system/app/login/init", c -> loginInit(c.me));
        open("auth/areaCodes", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] a : AREAS) list.add(Json.obj("name", a[0], "code", a[1]));
            return Json.obj("list", list);
        });
        open("auth/verifyMethodOptions", c -> {
            List<String> domestic = List.of("sms", "voice");
            List<String> abroad = List.of("sms", "missedCall", "voice");
            return Json.obj("domesticVerifyMethodOptions", domestic, "abroadVerifyMethodOptions", abroad,
                "domesticOptions", domestic, "abroadOptions", abroad);
        });
        open("auth/sendCode", this::sendCode);
        open("auth/login", this::login);
        open("auth/loginWithGoogle", c -> thirdParty(c, "google:" + c.str("thirdPartyUserNum", c.str("uid")), c.str("username")));
        open("auth/loginWithWeChat", c -> thirdParty(c, "wechat:" + c.str("code"), ""));
        open("auth/loginWithShanYan", c -> thirdParty(c, "shanyan:" + c.str("token"), ""));
        on("auth/restoreAccount", c -> {
            if (c.me.status != 100) throw new Fail(100002, "account is not deactivated");
            c.me.status = 0;
            return Json.obj("userNum", c.me.userNum);
        });
        on("chat/imToken", c -> {
            String sign = st.token();
            st.imTokens.values().removeIf(c.me.userNum::equals);
            st.imTokens.put(sign, c.me.userNum);
            return Json.obj("token", sign, "userNum", c.me.userNum);
        });
        on("system/logout", c -> {
            st.tokens.values().removeIf(c.me.userNum::equals);
            st.imTokens.values().removeIf(c.me.userNum::equals);
            return Json.obj();
        });
        open("system/nation", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] n : NATIONS) list.add(Json.obj("code", n[0], "name", n[1]));
            return Json.obj("countryCode", list, "countries", list, "list", list);
        });
        on("common/incomeRangeInfo", c -> incomeOptions(c.me));
        on("user/userInfo", c -> profileView(c.me, true));
        on("user/info/update", this::updateInfo);
        on("common/oss/signature", c -> new Raw(sign(c.me, (int) c.num("type", 1),
            c.has("serialNo") ? (int) c.num("serialNo", 0) : null, c.has("fromWhere") ? c.str("fromWhere") : null)));
        on("common/pic/del", c -> {
            String id = c.str("fileId");
            if (!c.me.photos.removeIf(p -> id.equals(p.get("picId")))) throw new Fail(100002, "no such photo");
            return Json.obj();
        });
        on("common/position", c -> {
            if (c.has("latitude") && c.has("longitude")) {
                c.me.lat = Double.parseDouble(c.str("latitude"));
                c.me.lng = Double.parseDouble(c.str("longitude"));
            }
            String nation = String.valueOf(c.me.profile.getOrDefault("residenceNation", "US"));
            return Json.obj("cityName", c.me.profile.getOrDefault("cityName", ""), "countryCode", nation,
                "nationName", nationName(nation), "latitude", c.me.lat, "longitude", c.me.lng);
        });
        on("common/user/getAllTagByBus", c -> {
            int bus = (int) c.num("bus", 40);
            List<Object> list = new ArrayList<>();
            String[] tags = switch (bus) {
                case 45 -> new String[] {"English", "Chinese", "Russian", "Spanish"};
                case 46 -> new String[] {"None", "Christianity", "Islam", "Buddhism"};
                default -> new String[] {"Travel", "Music", "Cooking", "Sports", "Reading", "Movies"};
            };
            for (int k = 0; k < tags.length; k++) list.add(Json.obj("id", bus * 100 + k, "name", tags[k], "bus", bus));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> own = (List<Map<String, Object>>) c.me.profile.computeIfAbsent("customTags", k -> new ArrayList<>());
            for (Map<String, Object> t : own) if (Long.valueOf(bus).equals(((Number) t.get("bus")).longValue())) list.add(t);
            List<String> names = new ArrayList<>();
            for (Object t : list) names.add(String.valueOf(((Map<?, ?>) t).get("name")));
            // the edit-profile options read the names comma-joined from "info"
            return new Extra(Json.obj("list", list, "tags", list), Json.obj("info", String.join(",", names)));
        });
        on("common/tag/save", c -> {
            String name = c.str("name").trim();
            if (name.isEmpty()) throw new Fail(100002, "empty tag");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> own = (List<Map<String, Object>>) c.me.profile.computeIfAbsent("customTags", k -> new ArrayList<>());
            Map<String, Object> tag = Json.obj("id", st.id(), "name", name, "bus", c.num("bus", 40));
            own.add(tag);
            return tag;
        });
    }

    Map<String, Object> loginInit(State.Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("needLogin", me == null);
        m.put("showGoogle", true);
        m.put("showWeixin", true);
        m.put("showAbroadPhoneLogin", true);
        m.put("showContactService", true);
        m.put("showVideoModule", true);
        m.put("isAbroad", true);
        m.put("redBeansSuggestionCount", "10");
        m.put("dynamicsOss", server.origin() + LocalServer.OSS + "image/");
        m.put("domesticVerifyMethodOptions", List.of(Json.obj("value", "sms", "label", "SMS"), Json.obj("value", "voice", "label", "Voice")));
        m.put("abroadVerifyMethodOptions", List.of(Json.obj("value", "sms", "label", "SMS"), Json.obj("value", "missedCall", "label", "Missed call")));
        m.put("customerServiceUserNum", SERVICE_USER);
        if (me != null) {
            m.put("userNum", me.userNum);
            m.put("nick", me.nick());
            m.put("avatar", me.avatar());
            m.put("gender", me.gender());
            m.put("userStatus", me.status);
            m.put("showAccountRestore", me.status == 100);
            m.put("showAccountAppeal", me.status > 0);
            m.put("info", me.status == 100 ? "This account was deactivated" : "");
            m.put("to_type", me.registered ? 1 : 0);
            m.put("countryCode", me.countryCode);
        }
        return m;
    }

    /** The customer-service account, made at start so that appeals and notices have a sender. */
    static final String SERVICE_USER = "100000";

    private String identifier(Call c) {
        String user = c.str("username").trim();
        String cc = c.str("countryCode").trim();
        if (user.isEmpty()) throw new Fail(100002, "phone or email is required");
        return user.contains("@") ? user.toLowerCase(Locale.ROOT) : cc + " " + user;
    }

    private Object sendCode(Call c) {
        String user = c.str("username").trim();
        String cc = c.str("code").trim();
        if (user.isEmpty()) throw new Fail(100002, "phone or email is required");
        String id = user.contains("@") ? user.toLowerCase(Locale.ROOT) : cc + " " + user;
        if (user.contains("@") ? !user.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !user.matches("\\d{5,15}")) {
            throw new Fail(100003, "invalid phone number or email");
        }
        long now = System.currentTimeMillis();
        State.Code code = st.codes.computeIfAbsent(id, k -> new State.Code());
        if (now - code.windowStart > 10 * 60_000L) { code.windowStart = now; code.sent = 0; }
        String captcha = c.str("captcha");
        if (code.sent >= CAPTCHA_AFTER) {
            if (captcha.isEmpty() || !st.captchaTokens.remove(captcha)) {
                return Json.obj("needCaptcha", true, "resendCountdownSeconds", RESEND_SECONDS);
            }
            code.windowStart = now;
            code.sent = 0;
        }
        code.sent++;
        code.value = String.format("%04d", st.random.nextInt(10_000));   // the app's code entry takes four digits
        code.expires = now + CODE_TTL;
        // The code reaches the user only through this log line. The "vm" value is only logged and
        // picks no channel, so no SMS, voice call, missed call or mail is sent.
        LocalServer.log("verification code for " + id + " via " + c.str("vm", "sms") + ": " + code.value);
        State.Account a = find(id);
        Map<String, Object> m = Json.obj("needCaptcha", false, "resendCountdownSeconds", RESEND_SECONDS,
            "smsCaptchaTrustTtlSeconds", 600, "smsCaptchaTrustRemainingSeconds", (int) ((code.windowStart + 600_000 - now) / 1000));
        if (a != null && a.status > 0) {
            // the app keeps a restricted session from this answer (token in "info"), so the account can restore or appeal
            m.put("userStatus", a.status);
            m.put("userNum", a.userNum);
            m.put("showAccountRestore", a.status == 100);
            m.put("showAccountAppeal", true);   // customer service stays open to a restricted account
            m.put("info", "This account was deactivated");
            String token = st.token();
            st.tokens.put(token, a.userNum);
            return new Extra(m, Json.obj("info", token));
        }
        return m;
    }

    State.Account find(String identifier) {
        for (State.Account a : st.accounts.values()) {
            if (identifier.contains("@") ? identifier.equals(a.email) : identifier.equals(a.countryCode + " " + a.phone)) return a;
        }
        return null;
    }

    State.Account create() {
        State.Account a = new State.Account();
        a.userNum = String.valueOf(st.nextUserNum++);
        st.accounts.put(a.userNum, a);
        return a;
    }

    private Object login(Call c) {
        String id = identifier(c);
        State.Code code = st.codes.get(id);
        if (code == null || code.value == null || System.currentTimeMillis() > code.expires || !code.value.equals(c.str("code").trim())) {
            throw new Fail(100004, "wrong or expired verification code");
        }
        code.value = null;
        State.Account a = find(id);
        if (a == null) {
            a = create();
            if (id.contains("@")) a.email = id;
            else { a.countryCode = c.str("countryCode").trim(); a.phone = c.str("username").trim(); }
            LocalServer.log("new account " + a.userNum + " for " + id);
        } else {
            a.newUser = false;
        }
        remember(a, c);
        return session(a);
    }

    private Object thirdParty(Call c, String providerId, String email) {
        if (providerId.endsWith(":")) throw new Fail(100002, "missing credential");
        State.Account a = null;
        for (State.Account x : st.accounts.values()) if (providerId.equals(x.profile.get("provider"))) a = x;
        if (a == null) {
            a = create();
            a.profile.put("provider", providerId);
            a.email = email;
            if (c.has("nickname")) a.profile.put("nick", c.str("nickname"));
        } else a.newUser = false;
        remember(a, c);
        return session(a);
    }

    private void remember(State.Account a, Call c) {
        if (c.has("timezoneOffsetMinutes")) a.profile.put("timezone", c.str("timezoneOffsetMinutes"));
        if (c.has("language")) a.profile.put("language", c.str("language"));
    }

    /** A new token for the account; the login reply names it in "info". */
    private Object session(State.Account a) {
        String token = st.token();
        st.tokens.put(token, a.userNum);
        Map<String, Object> m = Json.obj("userNum", a.userNum, "nick", a.nick(), "avatar", a.avatar(), "gender", a.gender(),
            "newUser", a.newUser, "to_type", a.registered ? 1 : 0, "userStatus", a.status,
            "showAccountRestore", a.status == 100, "showAccountAppeal", a.status > 0, "customerServiceUserNum", SERVICE_USER);
        if (a.status == 100) m.put("info", "This account was deactivated");
        return new Extra(m, Json.obj("info", token));
    }

    Map<String, Object> incomeOptions(State.Account me) {
        String nation = String.valueOf(me.profile.getOrDefault("residenceNation", "US"));
        String unit = currency(nation);
        long step = switch (unit) { case "CNY" -> 5000; case "RUB" -> 50000; case "JPY" -> 100000; case "KRW" -> 1000000; case "INR" -> 50000; default -> 1000; };
        List<Object> list = new ArrayList<>();
        for (int k = 1; k <= 5; k++) {
            String label = k == 5 ? ">" + step * 16 : step * (1L << (k - 1)) + "-" + step * (1L << k);
            list.add(Json.obj("index", k, "value", label, "label", label, "name", label));
        }
        return Json.obj("list", list, "incomeRangeList", list, "unit", unit);
    }

    /** Profile keys the server keeps for itself (per-feature state), never shown as profile fields. */
    static final java.util.Set<String> INTERNAL = java.util.Set.of("provider", "customTags", "faceToken", "realNameToken", "autoGreet",
        "assistantUsed", "pushToken", "noticesReadAt", "idNation", "idType", "taken", "logoffReason", "beauty", "language", "timezone");

    static final String[] INT_FIELDS = {"height", "marriage", "education", "incomeRange", "child"};

    /** The account's profile as stored, with numeric fields as numbers and the derived names. */
    Map<String, Object> profileView(State.Account a, boolean own) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : a.profile.entrySet()) {
            if (e.getKey().contains(".") || INTERNAL.contains(e.getKey())) continue;
            m.put(e.getKey(), e.getValue());
        }
        for (String f : INT_FIELDS) {
            Object v = m.get(f);
            if (v != null) try { m.put(f, (long) Double.parseDouble(String.valueOf(v))); } catch (NumberFormatException ex) { m.remove(f); }
        }
        long child = ((Number) m.getOrDefault("child", 0L)).longValue();
        if (child >= 1 && child <= CHILD.length) m.put("childStr", CHILD[(int) child - 1]);
        String nation = String.valueOf(a.profile.getOrDefault("residenceNation", ""));
        m.put("userNum", a.userNum);
        m.put("nick", a.nick());
        m.put("gender", a.gender());
        m.put("avatar", a.avatar());
        m.put("residenceNation", nation);
        m.put("residentNation", nation);
        m.put("residenceNationName", nationName(nation));
        m.put("residentNationName", nationName(nation));
        m.put("countryCode", nation);
        m.put("age", age(a));
        m.put("nameAndAge", a.nick() + ", " + age(a));
        m.put("isVip", a.vip());
        m.put("vip", a.vip());
        m.put("isOnline", System.currentTimeMillis() - a.lastSeen < 5 * 60_000L);
        m.put("realNameAuth", a.realNameStatus == 1);
        m.put("avatarAuth", a.avatarAuthStatus == 1);
        m.put("headArr", a.photos);
        m.put("photos", a.photos);
        m.put("city", a.profile.getOrDefault("cityName", ""));
        // the edit form reads the stored tag strings under their *Arr names
        m.put("hobbyArr", a.profile.getOrDefault("hobbyTags", ""));
        m.put("languageArr", a.profile.getOrDefault("languageTags", ""));
        m.put("religionArr", a.profile.getOrDefault("religionTags", ""));
        if (own) {
            Map<String, Object> income = incomeOptions(a);
            m.put("incomeRangeList", income.get("list"));
            m.put("unit", income.get("unit"));
            // the edit form's summaries of the saved basic, work, education and asset fields
            Object incomeLabel = null;
            for (Object o : (List<?>) income.get("list")) {
                Map<?, ?> option = (Map<?, ?>) o;
                if (option.get("index").equals(((Number) m.getOrDefault("incomeRange", 0L)).intValue())) incomeLabel = option.get("value");
            }
            long height = ((Number) m.getOrDefault("height", 0L)).longValue();
            Object level = m.get("education");
            if (level != null) level = EDUCATION[(int) Math.max(0, Math.min(((Number) level).longValue(), EDUCATION.length - 1))];
            m.put("ghlTagArr", summary(height > 0 ? height + "cm" : null, a.profile.get("cityName")));
            m.put("coiArr", summary(a.profile.get("company"), a.profile.get("occupation"), incomeLabel));
            m.put("eduSchArr", summary(level, a.profile.get("school")));
            List<Object> assets = new ArrayList<>();
            for (Map<String, Object> car : a.cars) assets.add(car.get("name"));
            for (Map<String, Object> house : a.houses) assets.add(house.get("name"));
            m.put("assets", summary(assets.toArray()));
        }
        return m;
    }

    /** The education levels by their stored index, as the app's education form lists them. */
    static final String[] EDUCATION = {"Primary school", "Junior high school", "High school", "Associate degree", "Bachelor's degree",
        "Master's degree", "Doctorate", "Other"};

    /** The child values (stored 1-based), as the app's children editor lists them. */
    static final String[] CHILD = {"No children", "Have children, living with me", "Have children, not living with me"};

    /** The given values that are set, joined as the edit form shows a summary. */
    static String summary(Object... parts) {
        List<String> out = new ArrayList<>();
        for (Object p : parts) if (p != null && !String.valueOf(p).isBlank()) out.add(String.valueOf(p).trim());
        return String.join(", ", out);
    }

    static int age(State.Account a) {
        String b = String.valueOf(a.profile.getOrDefault("birthday", ""));
        String[] p = b.split("[/-]");
        try {
            int y = Integer.parseInt(p[0]);
            return java.time.Year.now().getValue() - y;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** user/info/update: stores every field sent; updateType 11 completes registration. */
    private Object updateInfo(Call c) {
        int type = (int) c.num("updateType", c.num("type", 0));
        Map<String, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : c.r.params.entrySet()) {
            String k = e.getKey();
            if (k.equals("updateType") || k.equals("type")) continue;
            String v = String.valueOf(e.getValue());
            switch (k) {
                case "nickname", "nick" -> {
                    if (v.isBlank() || v.trim().length() > 32) throw new Fail(100002, "nickname must be 1 to 32 characters");
                    changes.put("nick", v.trim());
                }
                case "residentNation", "residenceNation" -> changes.put("residenceNation", v);
                default -> changes.put(k, v);
            }
        }
        if (type == 11) {
            for (String f : new String[] {"nick", "gender", "birthday"}) {
                if (String.valueOf(changes.getOrDefault(f, c.me.profile.getOrDefault(f, ""))).isBlank()) throw new Fail(100002, f + " is required");
            }
        }
        Object avatar = changes.containsKey("avatarUrl") ? changes.remove("avatarUrl") : changes.remove("avatar");
        c.me.profile.putAll(changes);
        if (avatar != null) setAvatar(c.me, String.valueOf(avatar));
        boolean becameFeatured = false;
        if (type == 11) {
            becameFeatured = !c.me.registered && "G".equals(c.me.gender());
            c.me.registered = true;
        }
        return Json.obj("toFeaturedMember", becameFeatured, "userNum", c.me.userNum);
    }

    void setAvatar(State.Account a, String url) {
        String fileId = url.substring(url.lastIndexOf('/') + 1);
        a.profile.put("avatar", url);
        a.profile.put("avatarFileId", fileId);
        a.photos.removeIf(ph -> Boolean.TRUE.equals(ph.get("avatar")));
        a.photos.add(0, Json.obj("url", url, "picId", fileId, "serialNo", 0, "avatar", true));
    }

    static List<String> split(Object tags) {
        List<String> out = new ArrayList<>();
        if (tags == null) return out;
        for (String t : String.valueOf(tags).split("[,;|]")) if (!t.isBlank()) out.add(t.trim());
        return out;
    }

    /** The account as another user sees it (profile page, match deck): tag fields as lists, photos as URLs. */
    Map<String, Object> card(State.Account a, State.Account viewer) {
        Map<String, Object> m = profileView(a, false);
        List<String> photos = new ArrayList<>();
        for (Map<String, Object> ph : a.photos) photos.add(String.valueOf(ph.get("url")));
        m.put("headArr", photos);
        m.put("picUrl", photos.isEmpty() ? a.avatar() : photos.get(0));
        for (String[] f : new String[][] {{"hobbyTags", "hobbyArr"}, {"languageTags", "languageArr"}, {"religionTags", "religionArr"},
            {"hcmTags", "hcmTagArr"}, {"hclTags", "hclTagArr"}}) {
            m.put(f[1], split(a.profile.get(f[0])));
        }
        m.put("religionArrAlias", m.get("religionArr"));
        List<String> edu = new ArrayList<>();
        if (!String.valueOf(a.profile.getOrDefault("school", "")).isBlank()) edu.add(String.valueOf(a.profile.get("school")));
        List<String> company = new ArrayList<>();
        for (String k : new String[] {"company", "occupation"}) {
            if (!String.valueOf(a.profile.getOrDefault(k, "")).isBlank()) company.add(String.valueOf(a.profile.get(k)));
        }
        m.put("educationArr", edu);
        m.put("companyArr", company);
        m.put("companyArrValue", company);
        if (!a.cars.isEmpty()) {
            m.put("car", a.cars.get(a.cars.size() - 1).get("name"));
            m.put("carPic", a.cars.get(a.cars.size() - 1).get("pics"));
        }
        if (!a.houses.isEmpty()) {
            m.put("houseInfo", a.houses.get(a.houses.size() - 1).get("name"));
            m.put("housePic", a.houses.get(a.houses.size() - 1).get("pics"));
        }
        boolean self = viewer != null && viewer.userNum.equals(a.userNum);
        m.put("isSelfInfo", self);
        m.put("isFollow", viewer != null && st.follows.contains(State.pair(viewer.userNum, a.userNum)));
        m.put("isShowChatBtn", !self);
        m.put("followCount", st.follows.stream().filter(f -> f.endsWith(">" + a.userNum)).count());
        m.put("cidAuth", a.realNameStatus == 1);
        m.put("isOnline", server.im.isOnline(a.userNum));
        m.put("hasTranslate", true);
        m.put("isVip", a.vip());
        int filled = 0;
        String[] keys = {"nick", "gender", "birthday", "height", "introduction", "school", "company", "hobbyTags", "wantTalk", "familyBg"};
        for (String k : keys) if (!String.valueOf(a.profile.getOrDefault(k, "")).isBlank()) filled++;
        m.put("dataCompdegree", filled * 100 / keys.length);
        return m;
    }
}
