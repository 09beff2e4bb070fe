// Local server stand-in (stubs/server): the IM socket at /mg-chat-websocket-gate/websocket. JSON text frames
// {"type":..,"map":{..}}; the auth request travels in the chatMsg query parameter of the upgrade request.
//   AUTH_REQUEST (query)  -> AUTH_RESPONSE {pass:"T"} (or "F"; the socket is then closed)
//   PING                  -> PONG
//   SEND_REQUEST          -> SEND_RESPONSE {msgID, msgUID, timeStamp, chatMsgClassify} to the sender and a
//                            PUSH_REQUEST (the message) to every socket of the recipient; chat content to a featured
//                            member needs the frame's paymentVoucher (the chat profile's) and is paid in red beans
//   PUSH_RESPONSE {msgID} -> the message counts as delivered
//   MESSAGE_LIST_REQUEST  -> PUSH_REQUEST msgClassify MESSAGE_LIST, msg = page JSON {hasNext, msgList, onlineUserNums}
//   ROAMING_REQUEST       -> PUSH_REQUEST msgClassify ROAMING, msg = page JSON of one conversation's history
// Asking for the newest history page of a chat (or sending MSG_READ) marks the peer's messages read and passes a
// MSG_READ read receipt on to the peer. System
// notices go out as SYSTEM_MSG_PUSH_PUSH_REQUEST {msg:{code, relaValue}}; presence as EVENT userPresence.
// Field names are read under both spellings the app's codec and DTOs use (userID/from, otherSideUserID/to ...).
package localserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ImGate {
    private final LocalServer server;
    private final State st;
    private final Map<String, List<WebSocket>> online = new ConcurrentHashMap<>();
    /** The chat content a featured member is paid for; call signals, read receipts and gifts (paid by their own order) are free. */
    private static final Set<String> CHARGED = Set.of("TEXT", "IMAGE", "AUDIO", "VIDEO", "TRIVIA", "PAY_IMAGE", "PAY_VIDEO");

    ImGate(LocalServer server) {
        this.server = server;
        this.st = server.state;
    }

    void serve(WebSocket ws, Http.Request upgrade) throws IOException {
        Map<String, Object> auth = map(Json.tryParse(String.valueOf(upgrade.params.getOrDefault("chatMsg", ""))));
        Map<String, Object> am = map(auth.get("map"));
        String sign = text(am, "sign", "token");
        String claimed = text(am, "userID", "from");
        String user;
        synchronized (st) {
            String bySign = st.imTokens.get(sign);
            if (bySign == null) bySign = st.tokens.get(sign);
            user = bySign != null && (claimed.isEmpty() || claimed.equals(bySign)) ? bySign : null;
        }
        ws.send(frame("AUTH_RESPONSE", Json.obj("pass", user == null ? "F" : "T", "password", user == null ? "F" : "T")));
        if (user == null) {
            LocalServer.log("IM auth refused for " + claimed);
            ws.close();
            return;
        }
        online.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(ws);
        presence(user, "online");
        try {
            for (String text = ws.receive(); text != null; text = ws.receive()) {
                if (text.equals("PING")) { ws.send("PONG"); continue; }
                try {
                    handle(user, ws, map(Json.parse(text)));
                } catch (RuntimeException e) {
                    LocalServer.log("IM frame from " + user + " not handled: " + e);
                }
            }
        } finally {
            List<WebSocket> list = online.get(user);
            if (list != null) list.remove(ws);
            if (list == null || list.isEmpty()) presence(user, "offline");
        }
    }

    boolean isOnline(String user) {
        List<WebSocket> l = online.get(user);
        return l != null && !l.isEmpty();
    }

    void kick(String user) {
        List<WebSocket> l = online.remove(user);
        if (l != null) for (WebSocket ws : l) {
            ws.send(frame("KICKOUT_REQUEST", Json.obj("userID", user)));
            ws.close();
        }
    }

    private void handle(String user, WebSocket ws, Map<String, Object> f) {
        String type = String.valueOf(f.getOrDefault("type", ""));
        Map<String, Object> m = map(f.get("map"));
        switch (type) {
            case "SEND_REQUEST" -> {
                String to = text(m, "otherSideUserID", "to");
                String classify = text(m, "msgClassify", "chatMsgClassify");
                Object content = m.get("msg");
                State.Message msg;
                try {
                    synchronized (st) {
                        if (CHARGED.contains(classify)) WalletRoutes.chargeMessage(st, user, to, text(f, "paymentVoucher"));
                        msg = send(user, to, classify, content, text(m, "msgUID", "clientMessageId"));
                    }
                } catch (Routes.Fail fail) {
                    ws.send(frame("SEND_RESPONSE", Json.obj("msgID", "", "msgUID", text(m, "msgUID"), "error", fail.getMessage(), "code", fail.code)));
                    return;
                }
                ws.send(frame("SEND_RESPONSE", Json.obj("msgID", String.valueOf(msg.id), "msgUID", msg.clientId,
                    "timeStamp", String.valueOf(msg.time), "chatMsgClassify", classify)));
            }
            case "PUSH_RESPONSE" -> {
                long id = Long.parseLong(text(m, "msgID"));
                LocalServer.log("IM " + user + " received message " + id);
            }
            case "MESSAGE_LIST_REQUEST" -> {
                int page = (int) Math.max(1, num(m, 1, "page", "pageNo"));
                int size = (int) Math.max(1, num(m, 20, "pullSize", "pageSize"));
                String listType = text(m, "listType", "flag");
                ws.send(page("MESSAGE_LIST", conversations(user, page, size, listType), listType));
            }
            case "ROAMING_REQUEST" -> {
                String peer = text(m, "to", "otherSideUserID");
                int count = (int) Math.max(1, num(m, 20, "pullSize", "count"));
                long cursor = num(m, 0, "beginMsgID", "msgID");
                ws.send(page("ROAMING", history(user, peer, cursor, count), text(m, "attr")));
                if (cursor <= 0) read(user, peer);
            }
            default -> LocalServer.log("IM frame type " + type + " from " + user + " ignored");
        }
    }

    /** Stores a message and pushes it to the recipient (used by the socket and by HTTP routes). */
    State.Message send(String from, String to, String classify, Object content, String clientId) {
        State.Message msg;
        synchronized (st) {
            if (!st.accounts.containsKey(to)) throw new Routes.Fail(100002, "no such user " + to);
            // customer service still answers a deactivated account (an appeal's confirmation)
            if (st.accounts.get(to).status != 0 && !from.equals(Routes.SERVICE_USER)) {
                throw new Routes.Fail(Routes.ACCOUNT_RESTRICTED, "this account is deactivated");
            }
            if (st.accounts.get(from).status != 0 && !to.equals(Routes.SERVICE_USER)) {
                throw new Routes.Fail(Routes.ACCOUNT_RESTRICTED, "a deactivated account can only write to customer service");
            }
            if (st.blocks.contains(State.pair(to, from)) || st.blocks.contains(State.pair(from, to))) {
                throw new Routes.Fail(100005, "this user can't receive your messages");
            }
            if (classify.equals("MSG_READ")) {
                for (State.Message x : st.messages) if (x.from.equals(to) && x.to.equals(from)) x.read = true;
            }
            msg = new State.Message();
            msg.id = st.id();
            msg.clientId = clientId;
            msg.from = from;
            msg.to = to;
            msg.classify = classify;
            msg.content = content;
            msg.time = System.currentTimeMillis();
            msg.read = classify.equals("MSG_READ");
            if (!classify.equals("MSG_READ")) {
                st.messages.add(msg);
                conversation(from, to).deleted = false;
                conversation(to, from).deleted = false;
            }
        }
        push(to, msg);
        if (to.equals(Routes.SERVICE_USER) && !from.equals(Routes.SERVICE_USER) && !classify.equals("MSG_READ")) acknowledge(from);
        return msg;
    }

    /** Customer service confirms a user's message with a ticket number, at most once in ten minutes. */
    private void acknowledge(String user) {
        long ticket;
        synchronized (st) {
            State.Message last = null;
            for (State.Message x : st.messages) if (x.from.equals(Routes.SERVICE_USER) && x.to.equals(user)) last = x;
            if (last != null && System.currentTimeMillis() - last.time < 10 * 60_000L) return;
            ticket = st.id();
        }
        send(Routes.SERVICE_USER, user, "TEXT", "Customer service has your message (ticket " + ticket + ") and will answer within 24 hours.",
            "service-" + ticket);
    }

    /** Opening a chat reads it: the peer's messages count as read and the peer gets a read receipt. */
    private void read(String user, String peer) {
        long last = 0;
        synchronized (st) {
            for (State.Message x : st.messages) {
                if (x.from.equals(peer) && x.to.equals(user) && !x.read) { x.read = true; last = x.id; }
            }
        }
        if (last == 0) return;
        State.Message receipt = new State.Message();
        receipt.id = last;
        receipt.from = user;
        receipt.to = peer;
        receipt.classify = "MSG_READ";
        receipt.content = Json.obj("msgId", String.valueOf(last));
        receipt.time = System.currentTimeMillis();
        push(peer, receipt);
    }

    State.Conversation conversation(String owner, String peer) {
        return st.conversations.computeIfAbsent(State.pair(owner, peer), k -> {
            State.Conversation c = new State.Conversation();
            c.owner = owner;
            c.peer = peer;
            return c;
        });
    }

    void push(String to, State.Message msg) {
        String text = frame("PUSH_REQUEST", Json.obj("msgID", String.valueOf(msg.id), "from", msg.from, "to", msg.to,
            "msg", msg.content, "timeStamp", String.valueOf(msg.time), "msgClassify", msg.classify,
            "conversationId", conversationId(msg.from, msg.to), "conversationType", "SINGLE"));
        for (WebSocket ws : online.getOrDefault(to, List.of())) ws.send(text);
    }

    /** A system notice (code + related value) to one account, e.g. a match or a balance change. */
    void system(String to, String code, String relaValue) {
        String text = frame("SYSTEM_MSG_PUSH_PUSH_REQUEST", Json.obj("msg", Json.obj("code", code, "relaValue", relaValue)));
        for (WebSocket ws : online.getOrDefault(to, List.of())) ws.send(text);
    }

    private void presence(String user, String status) {
        List<String> peers = new ArrayList<>();
        synchronized (st) {
            for (State.Conversation c : st.conversations.values()) if (c.owner.equals(user)) peers.add(c.peer);
        }
        String text = frame("EVENT", Json.obj("msg", Json.obj("operation", "userPresence", "userNum", user,
            "status", status, "presenceVersion", System.currentTimeMillis())));
        for (String p : peers) for (WebSocket ws : online.getOrDefault(p, List.of())) ws.send(text);
    }

    static String conversationId(String a, String b) { return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a; }

    private record Page(boolean hasNext, List<Object> list, Set<String> onlineUsers) { }

    private String page(String classify, Page p, String attr) {
        String msg = Json.write(Json.obj("hasNext", p.hasNext(), "msgList", p.list(), "onlineUserNums", new ArrayList<>(p.onlineUsers())));
        return frame("PUSH_REQUEST", Json.obj("msgClassify", classify, "msg", msg, "attr", attr));
    }

    /** The conversations of a user, pinned first then newest first. */
    private Page conversations(String user, int page, int size, String listType) {
        synchronized (st) {
            List<State.Conversation> list = new ArrayList<>();
            for (State.Conversation c : st.conversations.values()) {
                if (!c.owner.equals(user) || c.deleted || last(user, c.peer) == null) continue;
                if (listType.toLowerCase(Locale.ROOT).contains("online") || listType.equals("1")) {
                    if (!isOnline(c.peer)) continue;
                }
                list.add(c);
            }
            list.sort(Comparator.comparing((State.Conversation c) -> !c.top).thenComparing(c -> -last(user, c.peer).time));
            List<Object> out = new ArrayList<>();
            Set<String> on = new LinkedHashSet<>();
            int from = (page - 1) * size;
            for (int k = from; k < Math.min(list.size(), from + size); k++) {
                State.Conversation c = list.get(k);
                State.Message last = last(user, c.peer);
                Map<String, Object> e = entry(last, user);
                e.put("sessionId", conversationId(user, c.peer));
                e.put("unReadCount", unread(user, c.peer));
                e.put("isTop", c.top ? 1 : 0);
                e.put("isOnline", isOnline(c.peer));
                State.Account peer = st.accounts.get(c.peer);
                if (peer != null) {
                    e.put("nick", peer.nick());
                    e.put("avatar", peer.avatar());
                    e.put("userNum", peer.userNum);
                }
                if (isOnline(c.peer)) on.add(c.peer);
                out.add(e);
            }
            return new Page(list.size() > from + size, out, on);
        }
    }

    private Page history(String user, String peer, long cursor, int count) {
        synchronized (st) {
            List<State.Message> list = new ArrayList<>();
            for (State.Message x : st.messages) {
                boolean between = x.from.equals(user) && x.to.equals(peer) || x.from.equals(peer) && x.to.equals(user);
                if (between && !x.deletedFor.contains(user) && (cursor <= 0 || x.id < cursor)) list.add(x);
            }
            list.sort(Comparator.comparingLong((State.Message x) -> x.id).reversed());
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < Math.min(count, list.size()); k++) out.add(entry(list.get(k), user));
            Set<String> on = new LinkedHashSet<>();
            if (isOnline(peer)) on.add(peer);
            return new Page(list.size() > count, out, on);
        }
    }

    State.Message last(String user, String peer) {
        State.Message last = null;
        for (State.Message x : st.messages) {
            boolean between = x.from.equals(user) && x.to.equals(peer) || x.from.equals(peer) && x.to.equals(user);
            if (between && !x.deletedFor.contains(user)) last = x;
        }
        return last;
    }

    int unread(String user, String peer) {
        int n = 0;
        for (State.Message x : st.messages) if (x.from.equals(peer) && x.to.equals(user) && !x.read && !x.deletedFor.contains(user)) n++;
        return n;
    }

    Map<String, Object> entry(State.Message x, String viewer) {
        return Json.obj("msgId", String.valueOf(x.id), "msgFrom", x.from, "msgFromType", 0, "msgTo", x.to, "msgToType", 0,
            "msgContent", x.content, "msgType", x.classify, "platform", "app", "readed", x.read ? 1 : 0,
            "redPoint", !x.read && x.to.equals(viewer) ? 1 : 0, "sendTime", String.valueOf(x.time), "updateTime", String.valueOf(x.time));
    }

    static String frame(String type, Map<String, Object> map) { return Json.write(Json.obj("type", type, "map", map)); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return o instanceof Map<?, ?> m ? (Map<String, Object>) m : new java.util.LinkedHashMap<>(); }

    static String text(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null && !String.valueOf(v).isEmpty()) {
                return v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(v);
            }
        }
        return "";
    }

    static long num(Map<String, Object> m, long def, String... keys) {
        String t = text(m, keys);
        try { return t.isEmpty() ? def : (long) Double.parseDouble(t); } catch (NumberFormatException e) { return def; }
    }
}
