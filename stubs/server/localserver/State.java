// Local server stand-in (stubs/server): the server's in-memory state (accounts, codes, tokens, likes and
// matches, posts, messages, balances). All access goes through the State lock (synchronized on the State).
package localserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {
    final SecureRandom random = new SecureRandom();
    long nextUserNum = 100001;
    long nextId = 1;

    final Map<String, Account> accounts = new LinkedHashMap<>();      // by userNum
    final Map<String, String> tokens = new HashMap<>();                 // token -> userNum
    final Map<String, String> imTokens = new HashMap<>();               // IM sign -> userNum
    final Map<String, Code> codes = new HashMap<>();                    // identifier -> code sent
    final Set<String> captchaTokens = new LinkedHashSet<>();            // issued by the captcha page
    final Map<String, StoredFile> files = new LinkedHashMap<>();        // object storage, by key
    final Map<String, Upload> uploads = new HashMap<>();                // signed, not yet stored, by key
    final Set<String> likes = new LinkedHashSet<>();                    // "from>to"
    final Set<String> rejects = new LinkedHashSet<>();                  // "from>to"
    final Set<String> follows = new LinkedHashSet<>();                  // "from>to"
    final Set<String> blocks = new LinkedHashSet<>();                   // "from>to"
    final Set<String> views = new LinkedHashSet<>();                    // "viewer>viewed"
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Conversation> conversations = new HashMap<>();    // "owner>peer"
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Interaction> interactions = new ArrayList<>();
    final Map<String, WalletRoutes.Order> orders = new HashMap<>();     // payment orders by number
    final Map<String, MessageRoutes.Call> calls = new HashMap<>();      // call signalling by room id
    final Map<String, Purchase> purchases = new HashMap<>();            // by purchase token; only tests add

    static final class Account {
        String userNum;
        String phone = "";
        String countryCode = "";
        String email = "";
        int status;                 // 0 active, 100 deactivated (restorable)
        boolean registered;         // the registration wizard was completed (to_type 1)
        boolean newUser = true;
        final Map<String, Object> profile = new LinkedHashMap<>();   // the fields the app stored
        final List<Map<String, Object>> photos = new ArrayList<>();
        final List<Map<String, Object>> cars = new ArrayList<>();
        final List<Map<String, Object>> houses = new ArrayList<>();
        final Map<String, Object> matchCondition = new LinkedHashMap<>();
        final Map<String, Object> msgConfig = new LinkedHashMap<>();
        final Set<String> claimedTasks = new LinkedHashSet<>();
        final List<Map<String, Object>> ledger = new ArrayList<>(); // balance changes, newest last
        long redBeans;
        long points;
        long cash;                  // in cents
        long vipUntil;              // epoch millis
        boolean featured;
        long featuredPrice;
        String realName = "";
        int realNameStatus;         // 0 none, 1 verified
        int avatarAuthStatus;       // 0 none, 1 verified
        long lastSeen;
        double lat, lng;

        String nick() { return String.valueOf(profile.getOrDefault("nick", "")); }
        String gender() { return String.valueOf(profile.getOrDefault("gender", "")); }
        String avatar() { return String.valueOf(profile.getOrDefault("avatar", "")); }
        boolean vip() { return vipUntil > System.currentTimeMillis(); }
    }

    static final class Code {
        String value;
        long expires;
        int sent;
        long windowStart;
    }

    static final class StoredFile {
        String contentType;
        byte[] bytes;
    }

    static final class Upload {
        String fileId;
        String userNum;
        int type;
        Integer serialNo;
        String fromWhere;
    }

    static final class Message {
        long id;
        String clientId = "";
        String from;
        String to;
        String classify;
        Object content;             // the msg JSON the sender sent
        long time;
        boolean read;
        final Set<String> deletedFor = new LinkedHashSet<>();
    }

    static final class Conversation {
        String owner;
        String peer;
        boolean top;
        boolean deleted;
        long topTime;
    }

    static final class Post {
        long id;
        String userNum;
        String content = "";
        List<String> images = new ArrayList<>();
        String video = "";
        String topicId = "";
        long time;
        long views;
        final Set<String> likedBy = new LinkedHashSet<>();
        boolean deleted;
    }

    static final class Comment {
        long id;
        long postId;
        long parentId;              // 0 for a comment on the post
        String userNum;
        String replyTo = "";
        String content = "";
        String image = "";
        long time;
        final Set<String> likedBy = new LinkedHashSet<>();
        boolean deleted;
    }

    static final class Interaction {
        long id;
        String kind;                // like, comment, follow
        String from;
        String to;
        long postId;
        String text = "";
        long time;
        boolean read;
    }

    static final class Purchase {
        String userNum;
        String productId;
        boolean paid;
        boolean credited;
    }

    long id() { return nextId++; }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String pair(String a, String b) { return a + ">" + b; }
}
