// Local server stand-in (stubs/server): the inbox and chat routes over HTTP: conversation list actions,
// unread counts, user search, chat profiles and requests, gifts, trivia cards, translation settings,
// chat uploads, "viewed me", push registration and the call signalling (the media itself is not rebuilt).
// Messages themselves travel over the IM socket (ImGate); the routes here read and change the same state.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MessageRoutes {
    private MessageRoutes() {}

    // icebreaker cards: id, question (en), question (zh), question (ru)
    static final String[][] TRIVIA = {
        {"t1", "What is your favourite place to travel?", "你最喜欢去哪里旅行？", "Куда вы больше всего любите путешествовать?"},
        {"t2", "What do you do on a perfect weekend?", "你理想的周末是怎样的？", "Как выглядят ваши идеальные выходные?"},
        {"t3", "Which dish can you cook best?", "你最拿手的菜是什么？", "Какое блюдо у вас получается лучше всего?"},
    };

    /** The other user of a request, under whichever field name the call uses. */
    static String other(Routes.Call c) {
        for (String k : new String[] {"userNum", "otherNum", "otherUserNum", "userId", "toUserNum"}) if (c.has(k)) return c.str(k);
        return "";
    }

    static Routes.Raw both(Object data, Object map) { return new Routes.Raw(Json.obj("code", Routes.OK, "error", "", "data", data, "map", map)); }

    static void register(Routes r) {
        State st = r.st;
        ImGate im = r.server.im;

        // ---- inbox ----
        r.on("im/messagelist/infos", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : Routes.split(c.str("userNums"))) {
                State.Account a = st.accounts.get(id);
                if (a != null) list.add(Json.obj("userNum", a.userNum, "userNick", a.nick(), "userHeadPhotoPicId", a.avatar()));
            }
            return new Routes.Raw(Json.obj("code", Routes.OK, "error", "", "data", list));
        });
        r.on("im/messagelist/del", c -> {
            String peer = c.str("otherNum");
            im.conversation(c.me.userNum, peer).deleted = true;
            for (State.Message m : st.messages) {
                boolean between = m.from.equals(c.me.userNum) && m.to.equals(peer) || m.from.equals(peer) && m.to.equals(c.me.userNum);
                if (between) { m.deletedFor.add(c.me.userNum); if (m.to.equals(c.me.userNum)) m.read = true; }
            }
            return Json.obj();
        });
        r.on("im/messagelist/topOrCancelTop", c -> {
            State.Conversation conv = im.conversation(c.me.userNum, c.str("otherNum"));
            conv.top = c.num("top", 1) == 1;
            conv.topTime = System.currentTimeMillis();
            return Json.obj("isTop", conv.top ? 1 : 0);
        });
        r.on("message/list/index", c -> {
            State.Account me = c.me;
            long noticesRead = SocialRoutes.num(me.profile.get("noticesReadAt"), 0);
            List<Map<String, Object>> notices = SocialRoutes.notices(me);
            long unreadNotices = me.ledger.stream().filter(e -> ((Number) e.get("time")).longValue() > noticesRead).count();
            List<State.Interaction> mine = st.interactions.stream().filter(i -> i.to.equals(me.userNum) && !i.kind.equals("view")).toList();
            List<State.Interaction> views = st.interactions.stream().filter(i -> i.to.equals(me.userNum) && i.kind.equals("view")).toList();
            State.Interaction lastAct = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            State.Interaction lastView = views.isEmpty() ? null : views.get(views.size() - 1);
            long unreadAct = mine.stream().filter(i -> !i.read).count();
            long unreadViews = views.stream().filter(i -> !i.read).count();
            long unreadChats = st.messages.stream().filter(m -> m.to.equals(me.userNum) && !m.read && !m.deletedFor.contains(me.userNum)).count();
            return Json.obj(
                "announcement", Json.obj("content", notices.isEmpty() ? "" : notices.get(0).get("content"),
                    "viewTime", notices.isEmpty() ? "" : notices.get(0).get("time"), "redPoint", unreadNotices),
                "interactiveMessage", Json.obj("content", lastAct == null ? "" : st.accounts.get(lastAct.from).nick() + " " + lastAct.kind,
                    "viewTime", lastAct == null ? "" : SocialRoutes.time(lastAct.time), "redPoint", unreadAct),
                "userInfoViewRecord", Json.obj("nick", lastView == null ? "" : st.accounts.get(lastView.from).nick(),
                    "viewTime", lastView == null ? "" : SocialRoutes.time(lastView.time), "redPoint", unreadViews),
                "customerServiceUserNum", Routes.SERVICE_USER,
                "redPoitCount", unreadChats + unreadAct + unreadNotices + unreadViews,
                "unreadMessageCount", unreadChats, "showMatch", true);
        });
        r.on("im/messagelist/searchUser", c -> {
            String q = c.str("keyword", c.str("searchKey", c.str("key", c.str("nick")))).trim().toLowerCase(Locale.ROOT);
            if (q.isEmpty()) throw new Routes.Fail(100002, "enter a name or number");
            List<Object> list = new ArrayList<>();
            for (State.Account a : st.accounts.values()) {
                if (a == c.me || a.status != 0) continue;
                if (!a.userNum.equals(q) && !a.nick().toLowerCase(Locale.ROOT).contains(q)) continue;
                if (st.blocks.contains(State.pair(a.userNum, c.me.userNum))) continue;
                State.Message last = im.last(c.me.userNum, a.userNum);
                list.add(Json.obj("userNum", a.userNum, "userId", a.userNum, "nick", a.nick(), "userNick", a.nick(), "avatar", a.avatar(),
                    "headPhotoUrl", a.avatar(), "userHeadPhotoPicId", a.profile.getOrDefault("avatarFileId", ""),
                    "hasVisibleChatRecord", last != null, "sendHeadChatStatus", st.likes.contains(State.pair(c.me.userNum, a.userNum)) ? 1 : 0,
                    "msgType", last == null ? "" : last.classify, "msgContent", last == null ? "" : Json.write(last.content),
                    "timeStamp", last == null ? "" : String.valueOf(last.time), "unReadCount", im.unread(c.me.userNum, a.userNum)));
            }
            return Json.obj("searchMode", q.matches("\\d+") ? "userNum" : "nick", "list", list);
        });

        // ---- viewed me ----
        r.on("user/viewRecord/list", c -> {
            List<Object> list = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (int k = st.interactions.size() - 1; k >= 0; k--) {
                State.Interaction i = st.interactions.get(k);
                if (i.kind.equals("view") && i.to.equals(c.me.userNum)) { counts.merge(i.from, 1, Integer::sum); i.read = true; }
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                State.Account a = st.accounts.get(e.getKey());
                boolean locked = !c.me.vip();
                list.add(Json.obj("userNum", a.userNum, "nick", locked ? "" : a.nick(), "avatar", a.avatar(), "viewCount", String.valueOf(e.getValue()),
                    "address", Routes.nationName(String.valueOf(a.profile.getOrDefault("residenceNation", ""))), "needUnLock", locked));
            }
            return both(list, Json.obj("isExclusiveVip", c.me.vip()));
        });

        // ---- badges and push ----
        r.on("message/badge", c -> {
            long chats = st.messages.stream().filter(m -> m.to.equals(c.me.userNum) && !m.read && !m.deletedFor.contains(c.me.userNum)).count();
            long acts = st.interactions.stream().filter(i -> i.to.equals(c.me.userNum) && !i.read).count();
            return Json.obj("unreadMessageCount", chats, "interactiveUnreadCount", acts, "total", chats + acts);
        });
        r.on("push/registerToken", c -> {
            c.me.profile.put("pushToken", c.str("registrationId", c.str("token")));
            return Json.obj();
        });

        // ---- chat ----
        r.on("chat/profile", c -> {
            State.Account a = r.user(other(c));
            boolean blocked = st.blocks.contains(State.pair(a.userNum, c.me.userNum)) || st.blocks.contains(State.pair(c.me.userNum, a.userNum));
            boolean accepted = accepted(st, c.me.userNum, a.userNum);
            long sent = st.messages.stream().filter(m -> m.from.equals(c.me.userNum) && m.to.equals(a.userNum)).count();
            Map<String, Object> card = r.card(a, c.me);
            Map<String, Object> m = Json.obj("userNum", a.userNum, "nick", a.nick(), "avatar", a.avatar(), "isOnline", im.isOnline(a.userNum),
                "online", im.isOnline(a.userNum), "lastLoginTime", SocialRoutes.time(a.lastSeen), "canSend", !blocked && a.status == 0,
                "needAgree", !accepted && im.last(a.userNum, c.me.userNum) != null && st.messages.stream().noneMatch(x -> x.from.equals(c.me.userNum) && x.to.equals(a.userNum)),
                "relaId", ImGate.conversationId(c.me.userNum, a.userNum), "address", card.get("residenceNationName"), "ageStr", String.valueOf(Routes.age(a)),
                "vip", c.me.vip(), "sendCount", sent, "canSendCount", accepted ? 0 : Math.max(0, 3 - sent),
                "currentUserAvatarAuth", c.me.avatarAuthStatus == 1, "canOperPayChat", a.featured,
                "textAuthTranslate", "1".equals(String.valueOf(c.me.msgConfig.getOrDefault("textAuthTranslate", "0"))),
                "videoAuthTranslate", "1".equals(String.valueOf(c.me.msgConfig.getOrDefault("videoAuthTranslate", "0"))),
                "showOtherInfo", true, "headArr", card.get("headArr"), "timezoneOffsetMinutes", SocialRoutes.num(a.profile.get("timezone"), 480),
                "voiceCallPriceText", WalletRoutes.CALL_PRICE + " red beans/min", "videoCallPriceText", WalletRoutes.CALL_PRICE + " red beans/min",
                "paymentVoucher", WalletRoutes.messageVoucher(st, c.me, a),
                "riskWarning", blocked ? "You can't chat with this user" : "");
            return m;
        });
        r.on("chat/acceptChatRequest", c -> {
            st.likes.add(State.pair(c.me.userNum, r.user(other(c)).userNum));
            im.system(other(c), "CHAT_ACCEPTED", c.me.userNum);
            return Json.obj("success", true);
        });
        r.on("chat/rejectChatRequest", c -> {
            String o = r.user(other(c)).userNum;
            st.rejects.add(State.pair(c.me.userNum, o));
            im.conversation(c.me.userNum, o).deleted = true;
            return Json.obj("success", true);
        });
        r.on("chat/closeChat", c -> {
            String rela = c.str("relaId", c.str("relationshipId"));
            for (State.Conversation conv : st.conversations.values()) {
                if (conv.owner.equals(c.me.userNum) && ImGate.conversationId(conv.owner, conv.peer).equals(rela)) conv.deleted = true;
            }
            return Json.obj("success", true);
        });
        r.on("chat/startPaidChat", c -> {
            String o = r.user(other(c)).userNum;
            if (!c.me.featured) throw new Routes.Fail(100051, "only featured members can start a paid chat");
            im.send(c.me.userNum, o, "PAY_CHAT", Json.obj("type", "PAY_CHAT", "price", WalletRoutes.MESSAGE_PRICE * (1 + c.me.featuredPrice)), "paychat-" + st.id());
            return Json.obj("success", true);
        });
        r.on("chat/acceptPaidChatInvitation", c -> {
            st.likes.add(State.pair(c.me.userNum, r.user(other(c)).userNum));
            return Json.obj("success", true);
        });
        r.on("chat/redBeanBalance", c -> Json.obj("redBeans", c.me.redBeans));
        r.on("chat/initResources", c -> Json.obj("giftList", gifts(r)));
        r.on("chat/giftList", c -> gifts(r));
        r.on("chat/triviaList", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] t : TRIVIA) list.add(trivia(t));
            return list;
        });
        r.on("chat/triviaInfo", c -> {
            String id = c.str("askId");
            for (String[] t : TRIVIA) if (t[0].equals(id)) {
                return both(trivia(t), Json.obj("langUserAsk", variants(t)));
            }
            throw new Routes.Fail(100002, "no such card");
        });
        r.on("chat/translationSettings", c -> translation(c.me));
        r.on("chat/updatePrimaryLanguage", c -> { c.me.msgConfig.put("useLang", c.str("language")); return translation(c.me); });
        r.on("chat/updateTranslationLanguage", c -> { c.me.msgConfig.put("transLang", c.str("language")); return translation(c.me); });
        r.on("chat/updateAutomaticTextTranslation", c -> { c.me.msgConfig.put("textAuthTranslate", c.str("enabled")); return translation(c.me); });
        r.on("chat/updateAutomaticVoiceTranslation", c -> { c.me.msgConfig.put("videoAuthTranslate", c.str("enabled")); return translation(c.me); });
        r.on("chat/translateMessage", c -> {
            String lang = LANG_CODES.get(langIndex(c.me.msgConfig.getOrDefault("transLang", c.lang())));
            String text = c.str("text", c.str("content"));
            return Json.obj("translatedText", SocialRoutes.translate(text, lang), "translation", SocialRoutes.translate(text, lang),
                "targetLanguage", lang, "lang", lang, "noNeedTranslate", text.isBlank());
        });
        r.on("chat/getChatAssist", c -> {
            String o = other(c);
            boolean fresh = im.last(c.me.userNum, o) == null;
            State.Account a = r.user(o);
            long exchanged = st.messages.stream().filter(m -> m.from.equals(o) && m.to.equals(c.me.userNum) || m.from.equals(c.me.userNum) && m.to.equals(o)).count();
            int milestone = exchanged >= 20 ? 2 : exchanged >= 10 ? 1 : 0;
            boolean guide = milestone > SocialRoutes.num(c.me.profile.get("callGuide." + o), 0);
            return Json.obj("showOpeningGreeting", fresh, "openingMessages", fresh ? List.of(Json.obj("text", "Hi " + a.nick() + "!")) : List.of(),
                "showCallGuidePopup", guide, "callGuideMilestone", milestone);
        });
        r.on("chat/recordChatAssistOpeningSent", c -> { c.me.profile.put("opening." + other(c), "sent"); return Json.obj("success", true); });
        r.on("chat/claimVideoCallGuide", c -> {
            String o = other(c);
            long milestone = c.num("milestone", 1);
            if (milestone <= SocialRoutes.num(c.me.profile.get("callGuide." + o), 0)) return Json.obj("success", false);
            c.me.profile.put("callGuide." + o, String.valueOf(milestone));
            WalletRoutes.change(st, c.me, "redBeans", WalletRoutes.CALL_PRICE, "Video call guide reward");
            return Json.obj("success", true);
        });
        r.on("chat/reportBeautyEnabled", c -> { c.me.profile.put("beauty", c.str("enabled")); return Json.obj("success", true); });
        Routes.Handler quota = c -> {
            long used = SocialRoutes.num(c.me.profile.get("assistantUsed"), 0);
            long limit = c.me.vip() ? 50 : 5;
            List<Object> items = List.of(Json.obj("type", "INPUT_OPTIMIZE", "code", "INPUT_OPTIMIZE", "remaining", Math.max(0, limit - used), "total", limit,
                "available", used < limit));
            return Json.obj("currentUserMember", c.me.vip(), "quotaItems", items, "aiResult", Json.obj("currentUserMember", c.me.vip(), "quotaItems", items));
        };
        r.on("chat/getLoveAssistantQuota", quota);
        Routes.Handler assistant = c -> {
            long used = SocialRoutes.num(c.me.profile.get("assistantUsed"), 0);
            if (used >= (c.me.vip() ? 50 : 5)) throw new Routes.Fail(120100, "no assistant uses left today");
            c.me.profile.put("assistantUsed", String.valueOf(used + 1));
            String text = c.str("draft_text", c.str("text", c.str("content", c.str("input"))));
            String reply = text.isBlank() ? "How was your day?" : text.trim() + " :)";
            List<Object> candidates = List.of(Json.obj("text", reply));
            return Json.obj("candidates", candidates, "aiResult", Json.obj("candidates", candidates, "content", text, "after_text", reply));
        };
        r.on("chat/optimizeLoveAssistantInput", assistant);
        r.on("chat/getLoveAssistantReplySuggestions", assistant);
        r.on("chat/explainLoveAssistantMessage", assistant);
        r.on("chat/analyzeMessage", assistant);
        r.on("chat/reportLoveAssistantReplyOutcome", c -> Json.obj("success", true));
        r.on("chat/getSignature", c -> {
            String label = c.str("resourceType", "image").toLowerCase(Locale.ROOT);
            Map<String, Object> sig = r.sign(c.me, 0, null, label.contains("video") ? "video" : label.contains("audio") || label.contains("voice") ? "audio" : "image");
            return new Routes.Raw(Json.obj("code", Routes.OK, "error", "", "map", sig, "dataMap", sig));
        });

        // ---- calls (signalling only): a call is found by its two users ----
        r.on("call/check", c -> {
            State.Account a = r.user(other(c));
            if (st.blocks.contains(State.pair(a.userNum, c.me.userNum))) throw new Routes.Fail(100005, "this user can't receive calls from you");
            // the payload is how many call minutes the caller's red beans pay for (CallBalanceRules: 0, 1, more)
            return c.me.redBeans / WalletRoutes.CALL_PRICE;
        });
        r.on("call/start", c -> {
            State.Account a = r.user(other(c));
            if (st.blocks.contains(State.pair(a.userNum, c.me.userNum))) throw new Routes.Fail(100005, "this user can't receive calls from you");
            if (c.me.redBeans < WalletRoutes.CALL_PRICE) throw new Routes.Fail(WalletRoutes.INSUFFICIENT, "not enough red beans for a call");
            Call call = new Call();
            call.id = "room-" + st.id();
            call.from = c.me.userNum;
            call.to = a.userNum;
            call.type = (int) c.num("type", 1);
            call.video = call.type == 1;
            st.calls.put(call.id, call);
            im.send(c.me.userNum, a.userNum, call.video ? "REQ_VIDEOCALL" : "REQ_VOICECALL", Json.obj("roomId", call.id, "type", call.type, "nick", c.me.nick(), "avatar", c.me.avatar()), call.id);
            return new Routes.Extra(Json.obj("showFirstReward", false), Json.obj("info", call.id));
        });
        r.on("call/agree", c -> callState(r, c, "agreed"));
        r.on("call/cancel", c -> callState(r, c, "cancelled"));
        r.on("call/end", c -> callState(r, c, "ended"));
        r.on("call/beginAiTextRecognition", c -> {
            find(r, c.me.userNum, other(c)).recognition = true;
            return Json.obj("success", true);
        });
        r.on("call/resumeState", c -> {
            Call call = live(r, c.me.userNum, other(c));
            return call == null ? Json.obj("inProgress", false)
                : Json.obj("inProgress", true, "type", call.type, "roomId", call.id, "recordStatus", call.startedAt > 0 ? 1 : 0);
        });
        r.on("call/credentials", c -> {
            State.Account a = r.user(other(c));
            return Json.obj("sdkAppId", 1400000000, "userSig", Signatures.sign(c.me.userNum, "call"), "vCallUserId", c.me.userNum, "otherVCallUserId", a.userNum,
                "userLanguage", c.lang(), "beautyLevel", 5, "nick", a.nick(), "avatar", a.avatar(), "age", String.valueOf(Routes.age(a)), "gender", String.valueOf(a.gender()),
                "textAuthTranslate", "1".equals(String.valueOf(c.me.msgConfig.getOrDefault("videoAuthTranslate", "0"))),
                "hasCallAssistantQuota", SocialRoutes.num(c.me.profile.get("assistantUsed"), 0) < (c.me.vip() ? 50 : 5));
        });
        // the call assistant: 120100 when today's uses are gone, else its flag (and for loadAssistant the topics)
        r.on("call/assistantQuota", c -> {
            if (SocialRoutes.num(c.me.profile.get("assistantUsed"), 0) >= (c.me.vip() ? 50 : 5)) throw new Routes.Fail(120100, "no assistant uses left today");
            return Json.obj("hasCallAssistantQuota", true);
        });
        r.on("call/loadAssistant", c -> {
            long used = SocialRoutes.num(c.me.profile.get("assistantUsed"), 0);
            if (used >= (c.me.vip() ? 50 : 5)) throw new Routes.Fail(120100, "no assistant uses left today");
            c.me.profile.put("assistantUsed", String.valueOf(used + 1));
            return Json.obj("suggested_topics", List.of("Ask about their weekend", "Share a travel story"), "risk_alert", "",
                "hasCallAssistantQuota", used + 1 < (c.me.vip() ? 50 : 5));
        });
    }

    static Call live(Routes r, String me, String other) {
        for (Call call : r.st.calls.values()) {
            boolean pair = call.from.equals(me) && call.to.equals(other) || call.from.equals(other) && call.to.equals(me);
            if (pair && !call.state.equals("ended") && !call.state.equals("cancelled")) return call;
        }
        return null;
    }

    static Call find(Routes r, String me, String other) {
        Call call = live(r, me, other);
        if (call == null) throw new Routes.Fail(100002, "no call with this user");
        return call;
    }

    static final class Call {
        String id;
        String from;
        String to;
        boolean video;
        int type;
        boolean recognition;
        String state = "calling";
        long startedAt;
    }

    /** Moves a call on; ending an answered call charges the caller per started minute and credits the callee. */
    private static Object callState(Routes r, Routes.Call c, String state) {
        Call call = find(r, c.me.userNum, other(c));
        if (state.equals("agreed")) {
            if (!call.to.equals(c.me.userNum)) throw new Routes.Fail(100002, "only the callee can answer");
            call.startedAt = System.currentTimeMillis();
        }
        if (state.equals("ended") && call.startedAt > 0 && !call.state.equals("ended")) {
            long minutes = Math.max(1, (System.currentTimeMillis() - call.startedAt + 59_999) / 60_000);
            State.Account caller = r.st.accounts.get(call.from);
            long cost = Math.min(caller.redBeans, minutes * WalletRoutes.CALL_PRICE);
            WalletRoutes.change(r.st, caller, "redBeans", -cost, "Call");
            WalletRoutes.change(r.st, r.st.accounts.get(call.to), "points", cost * 10, "Call income");
        }
        call.state = state;
        String peer = call.from.equals(c.me.userNum) ? call.to : call.from;
        String kind = state.equals("cancelled") ? (call.video ? "CANCEL_VIDEOCALL" : "CANCEL_VOICECALL") : call.video ? "UPDATE_VIDEOCALL" : "UPDATE_VOICECALL";
        r.server.im.send(c.me.userNum, peer, kind, Json.obj("roomId", call.id, "state", state), call.id + "-" + state);
        return Json.obj("roomId", call.id, "state", state);
    }

    static boolean accepted(State st, String me, String other) {
        return st.likes.contains(State.pair(me, other)) || st.likes.contains(State.pair(other, me))
            || st.messages.stream().anyMatch(m -> m.from.equals(me) && m.to.equals(other))
            && st.messages.stream().anyMatch(m -> m.from.equals(other) && m.to.equals(me));
    }

    static List<Object> gifts(Routes r) {
        List<Object> out = new ArrayList<>();
        String[] names = {"Rose", "Heart", "Ring"};
        int k = 0;
        for (Map.Entry<String, long[]> g : WalletRoutes.GIFTS.entrySet()) {
            String img = WalletRoutes.giftImage(r, g.getKey());
            out.add(Json.obj("id", g.getKey(), "name", names[k++ % names.length], "timageUrl", img, "tanimationUrl", img, "redBeans", g.getValue()[0]));
        }
        return out;
    }

    static Map<String, Object> trivia(String[] t) {
        return Json.obj("msgId", t[0], "script", t[1], "options", "", "userAskLangVoList", variants(t));
    }

    static List<Object> variants(String[] t) {
        return List.of(Json.obj("lang", "en", "que", t[1], "ans", ""), Json.obj("lang", "zh", "que", t[2], "ans", ""), Json.obj("lang", "ru", "que", t[3], "ans", ""));
    }

    static final List<String> LANG_NAMES = List.of("English", "中文", "Русский");
    static final List<String> LANG_CODES = List.of("en", "zh", "ru");

    // The app sends a language as the name it lists (its settings screen) or as a code.
    static int langIndex(Object language) {
        String v = String.valueOf(language);
        return Math.max(0, LANG_NAMES.contains(v) ? LANG_NAMES.indexOf(v) : LANG_CODES.indexOf(v));
    }

    static Map<String, Object> translation(State.Account a) {
        List<String> langs = LANG_NAMES;
        List<String> codes = LANG_CODES;
        int use = langIndex(a.msgConfig.getOrDefault("useLang", "en"));
        int trans = langIndex(a.msgConfig.getOrDefault("transLang", "en"));
        return Json.obj("useLangs", langs, "transLangs", langs, "transCodeLangs", codes, "useLangIdx", use, "transLangIdx", trans,
            "userMsgConfig", Json.obj("textAuthTranslate", "1".equals(String.valueOf(a.msgConfig.getOrDefault("textAuthTranslate", "0"))),
                "videoAuthTranslate", "1".equals(String.valueOf(a.msgConfig.getOrDefault("videoAuthTranslate", "0")))));
    }
}
