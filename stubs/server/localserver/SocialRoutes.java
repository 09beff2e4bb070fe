// Local server stand-in (stubs/server): the match deck, profiles, follows, blocks, reports, assets, posts,
// comments, likes, topics, interactive messages and system notices.
package localserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SocialRoutes {
    private SocialRoutes() {}

    static void register(Routes r) {
        State st = r.st;

        // ---- match deck ----
        r.on("match/recomm", c -> {
            List<Object> deck = new ArrayList<>();
            for (State.Account a : deck(r, c.me)) {
                Map<String, Object> card = r.card(a, c.me);
                card.put("matchRecommId", c.me.userNum + "-" + a.userNum);
                card.put("canShowVideoCallWhenOnline", true);
                card.put("showVideoCallButton", server(r).im.isOnline(a.userNum));
                card.put("onlineStatusText", server(r).im.isOnline(a.userNum) ? "online" : "");
                deck.add(card);
                if (deck.size() >= 10) break;
            }
            return Json.obj("recommStatus", deck.isEmpty() ? 2 : 1,
                "prompt1", deck.isEmpty() ? "No more recommendations for now" : "",
                "prompt2", deck.isEmpty() ? "Change the filter or come back later" : "", "userInfos", deck);
        });
        r.on("match/recomm/reject", c -> {
            String id = c.str("matchRecommId");
            String other = id.contains("-") ? id.substring(id.indexOf('-') + 1) : id;
            r.user(other);
            st.rejects.add(State.pair(c.me.userNum, other));
            return Json.obj();
        });
        r.on("match/recomm/viewRecord/add", c -> {
            String other = c.str("recommUserNum");
            r.user(other);
            if (st.views.add(State.pair(c.me.userNum, other))) {
                st.interactions.add(interaction(st, "view", c.me.userNum, other, 0, ""));
            }
            return Json.obj();
        });
        r.on("match/recomm/matching", c -> {
            st.rejects.removeIf(p -> p.startsWith(c.me.userNum + ">"));
            return Json.obj("count", deck(r, c.me).size());
        });
        r.on("match/index/updateLocation", c -> {
            c.me.lat = Double.parseDouble(c.str("latitude", "0"));
            c.me.lng = Double.parseDouble(c.str("longitude", "0"));
            c.me.profile.put("popup.location", "done");
            return Json.obj();
        });
        r.on("match/index", c -> Json.obj("popups", popups(r, c.me, false), "newUserTaskPopups", popups(r, c.me, true)));
        r.on("match/index/newUserTaskPopups", c -> Json.obj("popups", popups(r, c.me, true), "newUserTaskPopups", popups(r, c.me, true)));
        r.on("match/index/locationAuthPopupConfirm", c -> seen(c, "popup.location"));
        r.on("match/index/unmaturedUserPopupConfirm", c -> seen(c, "popup.minor"));
        r.on("match/index/featuredMemberPopupConfirm", c -> seen(c, "popup.featured"));
        r.on("match/index/newUserTaskPopupSeen", c -> seen(c, "popup.task." + c.str("taskCode")));
        r.on("match/index/videoMatch/inviteAction", c -> seen(c, "popup.video." + c.str("action")));
        r.on("user/info/matchcondition/edit", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"oAgeBegin", "oAgeEnd", "oNation", "oEducation", "oMarriage", "oHeightBegin", "oHeightEnd", "oBeautyScore"}) {
                m.put(k, String.valueOf(c.me.matchCondition.getOrDefault(k, "")));
            }
            m.putIfAbsent("oAgeBegin", "18");
            if (String.valueOf(m.get("oAgeBegin")).isEmpty()) m.put("oAgeBegin", "18");
            if (String.valueOf(m.get("oAgeEnd")).isEmpty()) m.put("oAgeEnd", "60");
            m.put("oNationName", Routes.nationName(String.valueOf(m.get("oNation"))));
            m.put("showNation", true);
            m.put("isExclusiveVip", c.me.vip());
            // the same values under the names the mapper reads
            m.put("ageBegin", m.get("oAgeBegin"));
            m.put("ageEnd", m.get("oAgeEnd"));
            m.put("nationCode", m.get("oNation"));
            m.put("nationName", m.get("oNationName"));
            m.put("education", m.get("oEducation"));
            m.put("marriage", m.get("oMarriage"));
            m.put("heightBegin", m.get("oHeightBegin"));
            m.put("heightEnd", m.get("oHeightEnd"));
            m.put("beautyScore", m.get("oBeautyScore"));
            return m;
        });
        r.on("user/info/matchcondition/update", c -> {
            boolean advanced = !c.str("oEducation", "-1").equals("-1") || !c.str("oMarriage", "-1").equals("-1")
                || !c.str("oHeightBegin", "-1").equals("-1") || !c.str("oHeightEnd", "-1").equals("-1");
            if (advanced && !c.me.vip()) throw new Routes.Fail(100020, "advanced filters are for VIP members");
            long begin = c.num("oAgeBegin", 18);
            long end = c.num("oAgeEnd", 60);
            if (begin < 18 || end > 60 || begin > end) throw new Routes.Fail(100002, "invalid age range");
            for (Map.Entry<String, Object> e : c.r.params.entrySet()) if (e.getKey().startsWith("o")) c.me.matchCondition.put(e.getKey(), e.getValue());
            return Json.obj();
        });
        r.on("videoCall/initFromMatch", c -> {
            State.Account other = r.user(c.str("otherNum"));
            if (!server(r).im.isOnline(other.userNum)) throw new Routes.Fail(10002, other.nick() + " is no longer online");
            String room = "room-" + st.id();
            server(r).im.system(other.userNum, "VIDEO_CALL_INVITE", Json.write(Json.obj("roomId", room, "from", c.me.userNum)));
            return new Routes.Extra(Json.obj("showFirstReceiveCallReward", false, "callPriceText", WalletRoutes.CALL_PRICE + " red beans/min"),
                Json.obj("extra", room));
        });

        // ---- profiles, follows, blocks, reports ----
        r.on("user/home", c -> {
            State.Account a = r.user(c.str("userNum", c.me.userNum));
            if (st.blocks.contains(State.pair(a.userNum, c.me.userNum))) throw new Routes.Fail(100030, "this profile is not available");
            if (a.status != 0) throw new Routes.Fail(100031, "this account was deactivated");
            if (!a.userNum.equals(c.me.userNum) && st.views.add(State.pair(c.me.userNum, a.userNum))) {
                st.interactions.add(interaction(st, "view", c.me.userNum, a.userNum, 0, ""));
            }
            return r.card(a, c.me);
        });
        Routes.Handler follow = c -> {
            State.Account other = r.user(c.str("followUserNum"));
            if (other.userNum.equals(c.me.userNum)) throw new Routes.Fail(100002, "you can't follow yourself");
            String pair = State.pair(c.me.userNum, other.userNum);
            // type 1 follows, 0 (or 2) unfollows; without a type it toggles
            boolean on = c.has("type") ? c.num("type", 1) == 1 : !st.follows.contains(pair);
            if (on && st.follows.add(pair)) st.interactions.add(interaction(st, "follow", c.me.userNum, other.userNum, 0, ""));
            if (!on) st.follows.remove(pair);
            return Json.obj("isFollow", on, "followCount", st.follows.stream().filter(f -> f.endsWith(">" + other.userNum)).count());
        };
        r.on("user/follow/attentionOrCancel", follow);
        r.on("user/other/rejected/toggle", c -> {
            State.Account other = r.user(c.str("otherUserNum"));
            String pair = State.pair(c.me.userNum, other.userNum);
            boolean blocked = !st.blocks.remove(pair);
            if (blocked) {
                st.blocks.add(pair);
                st.follows.remove(pair);
                st.follows.remove(State.pair(other.userNum, c.me.userNum));
            }
            return Json.obj("isBlock", blocked, "blocked", blocked);
        });
        r.on("user/shield/blacklist/list", c -> {
            List<Object> list = new ArrayList<>();
            for (String p : st.blocks) {
                if (!p.startsWith(c.me.userNum + ">")) continue;
                State.Account a = st.accounts.get(p.substring(p.indexOf('>') + 1));
                if (a != null) list.add(Json.obj("rejected", a.userNum, "userNum", a.userNum, "nickname", a.nick(),
                    "authInfo", a.realNameStatus == 1 ? "verified" : "", "avatarPicId", a.profile.getOrDefault("avatarFileId", "")));
            }
            return page(c, list, "list");
        });
        r.on("user/shield/cancel", c -> {
            String other = c.str("rejectedUserId", c.str("otherUserNum"));
            if (!st.blocks.remove(State.pair(c.me.userNum, other))) throw new Routes.Fail(100002, "this user is not blocked");
            return Json.obj();
        });
        r.on("user/other/report/save", c -> {
            String other = c.str("otherUserNum");
            if (!other.isEmpty()) r.user(other);
            if (c.str("complainContent").isBlank() && c.str("complainPhotos").isBlank()) throw new Routes.Fail(100002, "please describe the problem");
            Map<String, Object> rep = new LinkedHashMap<>(c.r.params);
            rep.put("from", c.me.userNum);
            rep.put("id", st.id());
            st.reports.add(rep);
            LocalServer.log("report " + rep);
            return Json.obj("id", rep.get("id"));
        });

        // ---- assets ----
        r.on("user/asset/list", c -> {
            State.Account a = r.user(c.str("userNum", c.me.userNum));
            return Json.obj("houses", a.houses, "cars", a.cars);
        });
        r.on("user/house/index", c -> {
            String nation = String.valueOf(c.me.profile.getOrDefault("residenceNation", ""));
            return Json.obj("country", Routes.nationName(nation), "nation", nation);
        });
        r.on("user/car/save", c -> asset(st, c, c.me.cars, c.str("model")));
        r.on("user/house/save", c -> {
            String name = (c.str("area") + " " + c.str("cityName") + " " + Routes.nationName(c.str("nation"))).trim();
            return asset(st, c, c.me.houses, c.str("area").isBlank() ? "" : name);
        });
        r.on("user/car/del", c -> del(c, c.me.cars));
        r.on("user/house/del", c -> del(c, c.me.houses));

        // ---- posts, comments, topics ----
        r.on("group/post/save", c -> {
            if (c.me.realNameStatus != 1 && c.me.avatarAuthStatus != 1 && st.posts.values().stream().filter(p -> p.userNum.equals(c.me.userNum)).count() >= 3) {
                return Json.obj("needRealNameAuth", true);
            }
            State.Post p = new State.Post();
            p.id = st.id();
            p.userNum = c.me.userNum;
            p.content = c.str("postContent").trim();
            p.images = Routes.split(c.str("picIds"));
            p.video = c.str("videoIds").split(",")[0].trim();
            p.topicId = c.str("topics");
            p.time = System.currentTimeMillis();
            if (p.content.isEmpty() && p.images.isEmpty() && p.video.isEmpty()) throw new Routes.Fail(100002, "a post needs text, photos or a video");
            if (!c.str("city").isBlank()) c.me.profile.put("postCity." + p.id, c.str("city"));
            st.posts.put(p.id, p);
            return Json.obj("needRealNameAuth", false, "postId", String.valueOf(p.id));
        });
        // An empty saved draft: the app puts the draft's topics on the new post.
        r.on("group/post/data", c -> Json.obj("words", "", "uploadFileVoList", List.of(), "topics", List.of()));
        r.on("group/post/home/list", c -> posts(r, c, feed(r, c)));
        r.on("group/post/detail/list", c -> {
            Map<String, Object> m = posts(r, c, feed(r, c));
            m.put("adjacentPosts", m.get("posts"));
            return m;
        });
        r.on("group/post", c -> {
            State.Post p = post(st, c.str("relaId", c.str("postId")));
            return Json.obj("post", postView(r, p, c.me));
        });
        r.on("group/post/like", c -> {
            State.Post p = post(st, c.str("postId"));
            boolean like = c.num("type", 1) == 1;
            if (like && p.likedBy.add(c.me.userNum) && !p.userNum.equals(c.me.userNum)) {
                st.interactions.add(interaction(st, "like", c.me.userNum, p.userNum, p.id, ""));
            }
            if (!like) p.likedBy.remove(c.me.userNum);
            return Json.obj("likeCount", p.likedBy.size());
        });
        r.on("group/post/del", c -> {
            State.Post p = post(st, c.str("postId"));
            if (!p.userNum.equals(c.me.userNum)) throw new Routes.Fail(100040, "only the author can delete this post");
            p.deleted = true;
            return Json.obj();
        });
        r.on("group/post/addPostView", c -> {
            post(st, c.str("postId")).views++;
            return Json.obj();
        });
        r.on("group/post/translate/post", c -> new Routes.Extra(Json.obj(), Json.obj("info", translate(post(st, c.str("postId")).content, c.lang()))));
        r.on("group/post/translate/respond", c -> new Routes.Extra(Json.obj(), Json.obj("info", translate(comment(st, c.str("respondId")).content, c.lang()))));
        r.on("group/post/respond/save", c -> {
            State.Post p = post(st, c.str("postId"));
            String text = c.str("repondContent").trim();
            if (text.isEmpty() && c.str("picId").isBlank()) throw new Routes.Fail(100002, "a comment can't be empty");
            State.Comment k = new State.Comment();
            k.id = st.id();
            k.postId = p.id;
            k.userNum = c.me.userNum;
            k.content = text;
            k.image = c.str("picId");
            k.time = System.currentTimeMillis();
            String rela = c.str("relaId");
            if (!rela.isBlank() && !rela.equals(String.valueOf(p.id))) {
                State.Comment parent = comment(st, rela);
                k.parentId = parent.parentId == 0 ? parent.id : parent.parentId;
                k.replyTo = parent.userNum;
            }
            st.comments.put(k.id, k);
            String to = k.replyTo.isEmpty() ? p.userNum : k.replyTo;
            if (!to.equals(c.me.userNum)) st.interactions.add(interaction(st, "comment", c.me.userNum, to, p.id, text));
            return Json.obj("respondId", String.valueOf(k.id), "needRealNameAuth", false);
        });
        r.on("group/post/respond/del", c -> {
            State.Comment k = comment(st, c.str("respondId"));
            if (!k.userNum.equals(c.me.userNum) && !post(st, String.valueOf(k.postId)).userNum.equals(c.me.userNum)) {
                throw new Routes.Fail(100040, "you can't delete this comment");
            }
            k.deleted = true;
            return Json.obj();
        });
        r.on("group/post/common/like", c -> {
            State.Comment k = comment(st, c.str("respondId"));
            if (c.num("type", 1) == 1) k.likedBy.add(c.me.userNum); else k.likedBy.remove(c.me.userNum);
            return Json.obj("likeCount", k.likedBy.size());
        });
        r.on("group/post/respond/list", c -> comments(r, c, 0));
        r.on("group/post/respond/commont/list", c -> comments(r, c, Long.parseLong(c.str("postId", "0"))));
        r.on("group/topic/list", c -> {
            String key = c.str("topicTitleKey");
            List<State.Post> list = new ArrayList<>();
            for (State.Post p : st.posts.values()) if (!p.deleted && (key.isBlank() || Routes.split(p.topicId).contains(key))) list.add(p);
            Map<String, Object> m = posts(r, c, list);
            m.put("topicList", topics(st));
            return m;
        });
        r.on("group/topic", c -> {
            String title = c.str("title").trim();
            if (title.isEmpty()) throw new Routes.Fail(100002, "a topic needs a title");
            long count = st.posts.values().stream().filter(p -> !p.deleted && Routes.split(p.topicId).contains(title)).count();
            long reads = st.posts.values().stream().filter(p -> Routes.split(p.topicId).contains(title)).mapToLong(p -> p.views).sum();
            return Json.obj("topicTitleKey", title, "topicDescribe", "#" + title, "postStr", count + " posts", "readStr", reads + " views");
        });
        r.on("live/follow/list", c -> new Routes.Raw(Json.obj("code", Routes.OK, "error", "", "data", List.of())));

        // ---- interactive messages and notices ----
        r.on("message/interactiveMessageList", c -> {
            String type = c.str("type");
            // the app sends the tab as a number: 0 every kind, 1 likes, 2 comments, 3 follows
            type = switch (type) { case "1" -> "like"; case "2" -> "comment"; case "3" -> "follow"; default -> type; };
            List<Object> list = new ArrayList<>();
            for (int k = st.interactions.size() - 1; k >= 0; k--) {
                State.Interaction i = st.interactions.get(k);
                if (!i.to.equals(c.me.userNum) || i.kind.equals("view") || (!type.isBlank() && !type.equals("0") && !type.equalsIgnoreCase(i.kind))) continue;
                State.Account from = st.accounts.get(i.from);
                State.Post p = st.posts.get(i.postId);
                list.add(Json.obj("id", String.valueOf(i.id), "type", i.kind, "relaUserNum", i.from, "relaUserName", from.nick(),
                    "avatar", from.avatar(), "relaPostContent", p == null ? i.text : p.content, "createTimeStr", time(i.time),
                    "relaPicId", p == null || p.images.isEmpty() ? "" : p.images.get(0), "relaId", String.valueOf(i.postId),
                    "relaType", i.postId == 0 ? "user" : "post", "showFollowBtn", !st.follows.contains(State.pair(c.me.userNum, i.from))));
            }
            return page(c, list, "list");
        });
        r.on("message/interactiveMessageUnreadCount", c -> {
            List<State.Interaction> unread = st.interactions.stream().filter(i -> i.to.equals(c.me.userNum) && !i.read && !i.kind.equals("view")).toList();
            long n = unread.size();
            return Json.obj("count", n, "unreadCount", n, "likeCount", unread.stream().filter(i -> i.kind.equals("like")).count(),
                "commentCount", unread.stream().filter(i -> i.kind.equals("comment")).count(),
                "followCount", unread.stream().filter(i -> i.kind.equals("follow")).count());
        });
        r.on("message/interactiveMessageAllRead", c -> {
            for (State.Interaction i : st.interactions) if (i.to.equals(c.me.userNum) && !i.kind.equals("view")) i.read = true;
            return Json.obj();
        });
        r.on("knowledge/announcement/list", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : notices(c.me)) list.add(n);
            return page(c, list, "knowledges");
        });
        r.on("knowledge/clearOfficialNewsRedPoint", c -> {
            c.me.profile.put("noticesReadAt", String.valueOf(System.currentTimeMillis()));
            return Json.obj();
        });
    }

    static LocalServer server(Routes r) { return r.server; }

    /** System notices of an account: its balance changes (the ledger), newest first. */
    static List<Map<String, Object>> notices(State.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = a.ledger.size() - 1; k >= 0; k--) {
            Map<String, Object> e = a.ledger.get(k);
            out.add(Json.obj("id", String.valueOf(e.get("id")), "time", String.valueOf(e.get("time")), "content",
                e.get("title") + ": " + e.get("quantityStr") + " " + (e.get("kind").equals("redBeans") ? "red beans" : e.get("kind"))));
        }
        return out;
    }

    static Map<String, Object> page(Routes.Call c, List<Object> all, String key) {
        int from = (c.page() - 1) * c.size();
        List<Object> part = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + c.size()));
        return Json.obj(key, new ArrayList<>(part), "list", new ArrayList<>(part), "total", all.size(), "hasNext", all.size() > from + c.size());
    }

    /** Other active, registered accounts the user has not passed or liked, filtered by the match condition. */
    static List<State.Account> deck(Routes r, State.Account me) {
        State st = r.st;
        Map<String, Object> mc = me.matchCondition;
        List<State.Account> out = new ArrayList<>();
        for (State.Account a : st.accounts.values()) {
            if (a == me || a.userNum.equals(Routes.SERVICE_USER) || a.status != 0 || !a.registered) continue;
            if (st.rejects.contains(State.pair(me.userNum, a.userNum)) || st.likes.contains(State.pair(me.userNum, a.userNum))) continue;
            if (st.blocks.contains(State.pair(me.userNum, a.userNum)) || st.blocks.contains(State.pair(a.userNum, me.userNum))) continue;
            if (!me.gender().isEmpty() && me.gender().equals(a.gender())) continue;
            int age = Routes.age(a);
            if (age != 0 && (age < num(mc.get("oAgeBegin"), 18) || age > num(mc.get("oAgeEnd"), 60))) continue;
            String nation = String.valueOf(mc.getOrDefault("oNation", ""));
            if (!nation.isBlank() && !nation.equals("-1") && !nation.equalsIgnoreCase(String.valueOf(a.profile.getOrDefault("residenceNation", "")))) continue;
            long h = num(a.profile.get("height"), 0);
            if (h > 0 && num(mc.get("oHeightBegin"), -1) > 0 && h < num(mc.get("oHeightBegin"), -1)) continue;
            if (h > 0 && num(mc.get("oHeightEnd"), -1) > 0 && h > num(mc.get("oHeightEnd"), -1)) continue;
            for (String[] f : new String[][] {{"oEducation", "education"}, {"oMarriage", "marriage"}}) {
                String want = String.valueOf(mc.getOrDefault(f[0], "-1"));
                if (!want.equals("-1") && !want.isBlank() && !want.equals(String.valueOf(a.profile.getOrDefault(f[1], want)))) a = null;
                if (a == null) break;
            }
            if (a != null) out.add(a);
        }
        out.sort(Comparator.comparing((State.Account a) -> !r.server.im.isOnline(a.userNum)).thenComparing(a -> -a.lastSeen));
        return out;
    }

    static long num(Object v, long def) {
        try { return v == null || String.valueOf(v).isBlank() ? def : (long) Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return def; }
    }

    /** Times as the app shows them (comment, post, record and last-login texts) and sends back as a feed cursor. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    static String time(long millis) { return TIME.format(Instant.ofEpochMilli(millis)); }

    private static Object seen(Routes.Call c, String key) {
        c.me.profile.put(key, "done");
        return Json.obj();
    }

    /** The popups the match tab shows, each until the user answers it. */
    static List<Object> popups(Routes r, State.Account me, boolean tasksOnly) {
        List<Object> out = new ArrayList<>();
        if (tasksOnly) {
            for (Map<String, Object> t : WalletRoutes.tasks(me)) {
                String code = String.valueOf(t.get("taskCode"));
                if (Boolean.TRUE.equals(t.get("finished")) || me.profile.containsKey("popup.task." + code)) continue;
                out.add(Json.obj("type", "TASK", "code", code, "title", t.get("title"), "description", t.get("desc"),
                    "primaryLabel", "Go", "secondaryLabel", "Later"));
            }
            return out;
        }
        if (me.lat == 0 && me.lng == 0 && !me.profile.containsKey("popup.location")) {
            out.add(Json.obj("type", "LOCATION", "code", "location", "title", "Share your location", "description", "See people near you",
                "primaryLabel", "Allow", "secondaryLabel", "Not now"));
        }
        int age = Routes.age(me);
        if (age > 0 && age < 18 && !me.profile.containsKey("popup.minor")) {
            out.add(Json.obj("type", "MINOR", "code", "minor", "title", "Adults only", "description", "Please confirm that you are 18 or older",
                "primaryLabel", "I am 18+"));
        }
        if ("G".equals(me.gender()) && !me.featured && !me.profile.containsKey("popup.featured")) {
            out.add(Json.obj("type", "FEATURED_MEMBER", "code", "featured", "title", "Become a featured member",
                "description", "Featured members earn points from chats", "primaryLabel", "Apply", "secondaryLabel", "Later",
                "benefitDecide", "Set your own price", "benefitConnect", "Be shown first", "benefitReward", "Earn points"));
        }
        return out;
    }

    static State.Interaction interaction(State st, String kind, String from, String to, long postId, String text) {
        State.Interaction i = new State.Interaction();
        i.id = st.id();
        i.kind = kind;
        i.from = from;
        i.to = to;
        i.postId = postId;
        i.text = text;
        i.time = System.currentTimeMillis();
        return i;
    }

    private static Object asset(State st, Routes.Call c, List<Map<String, Object>> into, String name) {
        if (name.isBlank()) throw new Routes.Fail(100002, "please fill in the details");
        List<String> pics = new ArrayList<>();
        for (String id : Routes.split(c.str("picIds"))) pics.add(c.r.header("host") == null ? id : "http://" + c.r.header("host") + LocalServer.OSS + "image/" + id);
        if (pics.isEmpty()) throw new Routes.Fail(100002, "please add at least one photo");
        String id = c.str("id");
        into.removeIf(a -> a.get("id").equals(id));
        Map<String, Object> a = Json.obj("id", id.isBlank() ? String.valueOf(st.id()) : id, "name", name, "pics", pics);
        into.add(a);
        return a;
    }

    private static Object del(Routes.Call c, List<Map<String, Object>> from) {
        String id = c.str("id");
        if (!from.removeIf(a -> a.get("id").equals(id))) throw new Routes.Fail(100002, "no such item");
        return Json.obj();
    }

    static List<Object> topics(State st) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (State.Post p : st.posts.values()) if (!p.deleted) for (String t : Routes.split(p.topicId)) count.merge(t, 1, Integer::sum);
        List<Object> out = new ArrayList<>();
        count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e ->
            out.add(Json.obj("topicTitleKey", e.getKey(), "topicDescribe", "#" + e.getKey(), "postStr", e.getValue() + " posts", "readStr", "")));
        return out;
    }

    static State.Post post(State st, String id) {
        State.Post p = null;
        try { p = st.posts.get(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        if (p == null || p.deleted) throw new Routes.Fail(100041, "this post was deleted");
        return p;
    }

    static State.Comment comment(State st, String id) {
        State.Comment k = null;
        try { k = st.comments.get(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        if (k == null || k.deleted) throw new Routes.Fail(100042, "this comment was deleted");
        return k;
    }

    /**
     * Posts for a feed query: by user, followed users ("sub" or a type naming follow), topic, or everyone, minus blocked authors;
     * a pull (pageLoadType "new") keeps those from the anchor post's time on.
     */
    static List<State.Post> feed(Routes r, Routes.Call c) {
        State st = r.st;
        String type = c.str("loadPostType").toLowerCase(Locale.ROOT);
        String user = c.str("userNum");
        String topic = c.str("topicTitleKey");
        String anchor = c.str("pageLoadType").equals("new") ? c.str("pageByPostCreateTimeFormat") : "";
        long since = anchor.isBlank() ? 0 : Instant.from(TIME.parse(anchor)).toEpochMilli();
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : st.posts.values()) {
            if (p.deleted) continue;
            if (st.blocks.contains(State.pair(c.me.userNum, p.userNum)) || st.blocks.contains(State.pair(p.userNum, c.me.userNum))) continue;
            if (!user.isBlank() && !p.userNum.equals(user)) continue;
            if (user.isBlank() && (type.contains("follow") || type.equals("sub")) && !st.follows.contains(State.pair(c.me.userNum, p.userNum))) continue;
            if (!topic.isBlank() && !Routes.split(p.topicId).contains(topic)) continue;
            if (p.time < since) continue;
            out.add(p);
        }
        out.sort(Comparator.comparingLong((State.Post p) -> p.time).reversed());
        return out;
    }

    static Map<String, Object> posts(Routes r, Routes.Call c, List<State.Post> all) {
        // a pull's newer posts come from the top, whatever page the feed has reached
        int from = c.str("pageLoadType").equals("new") ? 0 : (c.page() - 1) * c.size();
        List<Object> list = new ArrayList<>();
        for (int k = from; k < Math.min(all.size(), from + c.size()); k++) list.add(postView(r, all.get(k), c.me));
        return Json.obj("posts", list, "postList", list, "hasNext", all.size() > from + c.size());
    }

    static Map<String, Object> postView(Routes r, State.Post p, State.Account viewer) {
        State st = r.st;
        State.Account a = st.accounts.get(p.userNum);
        long comments = st.comments.values().stream().filter(k -> k.postId == p.id && !k.deleted).count();
        Map<String, Object> m = Json.obj("postId", String.valueOf(p.id), "likeId", String.valueOf(p.id), "postUserNum", p.userNum,
            "postUserName", a.nick(), "postUserPicId", a.profile.getOrDefault("avatarFileId", ""), "postContent", p.content,
            "mediaType", p.video.isEmpty() ? 1 : 2, "postPicId", p.images.isEmpty() ? "" : p.images.get(0), "postPicIdList", p.images,
            "postOrigiPicIdList", p.images, "postVideoId", p.video, "postVideoCover", p.images.isEmpty() ? p.video : p.images.get(0),
            "postLikeCount", p.likedBy.size(), "postRespondCount", comments, "viewCount", p.views,
            "ilikeThisPost", viewer != null && p.likedBy.contains(viewer.userNum), "postCreateTimeFormat", time(p.time),
            "postTimeStr", time(p.time), "hotCount", p.likedBy.size() + comments, "topicList", Routes.split(p.topicId),
            "postLocationCityName", a.profile.getOrDefault("postCity." + p.id, ""), "showTranslate", true,
            "isFocus", viewer != null && st.follows.contains(State.pair(viewer.userNum, p.userNum)));
        return m;
    }

    private static Object comments(Routes r, Routes.Call c, long parent) {
        State st = r.st;
        long postId = Long.parseLong(c.str("postId", "0"));
        long after = c.num("index", 0);
        List<Object> list = new ArrayList<>();
        for (State.Comment k : st.comments.values()) {
            if (k.deleted || k.postId != postId && parent == 0 || k.id <= after) continue;
            if (parent == 0 ? k.parentId != 0 : k.parentId != parent && k.postId != parent) continue;
            if (parent != 0 && k.parentId == 0) continue;
            list.add(commentView(r, k, c.me, parent == 0));
            if (list.size() >= 10) break;
        }
        return Json.obj("respList", list);
    }

    static Map<String, Object> commentView(Routes r, State.Comment k, State.Account viewer, boolean withReplies) {
        State st = r.st;
        State.Account a = st.accounts.get(k.userNum);
        State.Account to = k.replyTo.isEmpty() ? null : st.accounts.get(k.replyTo);
        Map<String, Object> m = Json.obj("id", String.valueOf(k.id), "respondId", String.valueOf(k.id),
            "postIndex", String.valueOf(k.parentId == 0 ? k.id : k.parentId), "repondUserNum", k.userNum, "repondUserName", a.nick(),
            "repondUserPicId", a.profile.getOrDefault("avatarFileId", ""), "brepondUserNum", k.replyTo,
            "brepondUserName", to == null ? "" : to.nick(), "repondContent", k.content, "picId", k.image,
            "respondTimeStr", time(k.time), "respondTimestamp", String.valueOf(k.time), "postLikeCount", k.likedBy.size(),
            "isIlikeThisRespond", viewer != null && k.likedBy.contains(viewer.userNum), "isShowTranslate", true);
        if (withReplies) {
            List<Object> replies = new ArrayList<>();
            for (State.Comment x : st.comments.values()) if (!x.deleted && x.parentId == k.id) replies.add(commentView(r, x, viewer, false));
            m.put("reply", replies);
        }
        return m;
    }

    /** A marked stand-in translation (no translation service here): the text tagged with the target language. */
    static String translate(String text, String lang) { return "[" + lang + "] " + text; }
}
