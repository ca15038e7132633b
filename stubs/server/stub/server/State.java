// Part of the server stand-in (see StubServer): what the server knows, in memory. A new State holds
// a small world: the anchor categories, a game, three anchors with their rooms (two live) and one
// viewer, the account the server assigns to a device that has not logged in. Areas add the state
// their actions need here.
package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class State {
    /** An account: its profile, balances and levels as the app reads them. */
    public static final class User {
        public final String id;
        public String session;
        public String account;
        public String password;
        public String nickname;
        public String avatar = "";
        public int sex = 3;
        public String signature = "";
        public String phone = "";
        /** 4 account, 6 assigned by the server to a device, 1 phone... */
        public int registerType;
        public boolean anchor;
        /** Coins to spend (the app's "gold"). */
        public long balance;
        public long starIntegral;
        public long wealthIntegral;
        public int starLevel;
        public int wealthLevel;
        /** The WeChat account bound to it (its open id), or null. */
        public String openId;
        /** The push token the app last sent for it. */
        public String pushToken = "";

        public String mail = "";
        /** The birthday (seconds) and as the app shows it ("1990-5-3"), "" when not given. */
        public long birthday;
        public String birthdayDate = "";
        /** Whether the one free nickname change was used. */
        public boolean renamed;
        /** Coins an anchor received in gifts and has not exchanged yet. */
        public long income;
        /** The anchor application as apply_check answers it: 0 none, 2 under review, 3 accepted, -1 refused. */
        public int application;
        /** The anchor application's form as apply_anchor received it (its photos by their names in images), or null. */
        public Map<String, String> applicationForm;
        /** The name (in images) of the cover image the anchor sent last, under review; null if none. */
        public String pendingCover;

        User(String id, String account, String password, String nickname) {
            this.id = id;
            this.account = account;
            this.password = password;
            this.nickname = nickname;
        }
    }

    /** An anchor's room; its id is the anchor's user id. */
    public static final class Room {
        public final String id;
        public boolean live;
        public String title;
        public String streamUrl;
        /** The type of the anchor category it is listed under. */
        public int category;
        public String gameId = "0";
        public int watchCount;
        /** When the live show began (ms): the room's gold counter and contribution list count from it. */
        public long liveSince = System.currentTimeMillis();
        /** What was said in the room, oldest first, and the ids of the users muted in it. */
        public final List<ChatLine> chat = new CopyOnWriteArrayList<>();
        public final Set<String> muted = ConcurrentHashMap.newKeySet();

        public Room(String id, String title, int category) {
            this.id = id;
            this.title = title;
            this.category = category;
            this.streamUrl = "rtmp://localhost/live/" + id;
        }
    }

    /** A line a user said in a room. */
    public static final class ChatLine {
        public final String user;
        public final String content;

        public ChatLine(String user, String content) {
            this.user = user;
            this.content = content;
        }
    }

    /** A user's report of another: the reasons (codes, comma separated) and the words. */
    public static final class Report {
        public final String reporter;
        public final String user;
        public final String reasons;
        public final String content;

        public Report(String reporter, String user, String reasons, String content) {
            this.reporter = reporter;
            this.user = user;
            this.reasons = reasons;
            this.content = content;
        }
    }

    /** A game the rooms can play; pluginName names its plugin's route. */
    public static final class Game {
        public final String id;
        public final String name;
        public final String pluginName;
        /** Its kind as the app tells them apart (1 niuniu, else fighting the dragon) and its chips, in coins. */
        public int type = 1;
        public final long[] bets = {10, 100, 1000, 10000};

        Game(String id, String name, String pluginName) {
            this.id = id;
            this.name = name;
            this.pluginName = pluginName;
        }
    }

    /** A banner (the hot list's and the top-up screen's): its picture and the page a tap opens. */
    public static final class Banner {
        public final String id;
        public String picture = "";
        public String url;

        public Banner(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    /** Gifts a user sent an anchor at a time (ms): count pieces of a gift, worth value coins in all. */
    public static final class GiftSent {
        public final String sender;
        public final String anchor;
        public final String giftId;
        public final int count;
        public final long value;
        public final long time;

        public GiftSent(String sender, String anchor, String giftId, int count, long value, long time) {
            this.sender = sender;
            this.anchor = anchor;
            this.giftId = giftId;
            this.count = count;
            this.value = value;
            this.time = time;
        }
    }

    /** A top-up: the user, the channel's alias, the price (total_fee), the coins it buys, the product (null for a free amount), when (ms); paid once billing says so. */
    public static final class Order {
        public final String id;
        public final String user;
        public final String channel;
        public final String fee;
        public final long coins;
        public final String goods;
        public final long time;
        public boolean paid;

        public Order(String id, String user, String channel, String fee, long coins, String goods, long time) {
            this.id = id;
            this.user = user;
            this.channel = channel;
            this.fee = fee;
            this.coins = coins;
            this.goods = goods;
            this.time = time;
        }
    }

    /** A broadcast an anchor made, from start to end (ms). */
    public static final class Broadcast {
        public final String anchor;
        public final long start;
        public final long end;

        public Broadcast(String anchor, long start, long end) {
            this.anchor = anchor;
            this.start = start;
            this.end = end;
        }
    }

    /** A release of the app: its version code and name, what is new, where its apk is. */
    public static final class Release {
        public final int code;
        public final String name;
        public final String notes;
        public final String url;

        public Release(int code, String name, String notes, String url) {
            this.code = code;
            this.name = name;
            this.notes = notes;
            this.url = url;
        }
    }

    /** The home tab's categories, in order (type to name): the follow list, the hot list, then one per kind of room. */
    public static final int FOLLOW = 1;
    public static final int HOT = 2;
    public final Map<Integer, String> categories = new LinkedHashMap<>();

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    public final List<Game> games = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    /** Who follows whom: a user's id to the ids of the anchors that user follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** Every gift sent, oldest first: the room server appends, the rank boards count them (RankArea). */
    public final List<GiftSent> giftsSent = new CopyOnWriteArrayList<>();
    /** Who guards whom: an anchor's id to its guards' ids, each with the time (ms) the guard ends. */
    public final Map<String, Map<String, Long>> guards = new ConcurrentHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    /** The captcha codes the server drew, by device id (imei), and the SMS codes it sent, by phone. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Top-up orders and ended broadcasts, oldest first; uploaded images by name. */
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    public final List<Broadcast> broadcasts = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** The newest release, which the update check offers to older versions; null if there is none. */
    public volatile Release release;

    /** The account a device gets when it starts without one (see SessionArea). */
    public final User viewer;

    /** Where the room server stand-in listens; it sets these when it starts. */
    public volatile String roomServerHost = "localhost";
    public volatile int roomServerPort;

    private final String secret = Long.toHexString(System.nanoTime());
    private int nextId = 10001;

    public State() {
        categories.put(FOLLOW, "关注");
        categories.put(HOT, "热门");
        categories.put(3, "游戏");
        games.add(new Game("1", "牛牛", "niuniuGamePlugin"));
        viewer = addUser("viewer", "123456", null);
        viewer.nickname = "游客" + viewer.id;
        viewer.registerType = 6;
        viewer.balance = 1000;
        addAnchor("anchor1", "小美", "晚上好", 3, true).watchCount = 120;
        addAnchor("anchor2", "阿杰", "一起聊天", 3, true).watchCount = 80;
        addAnchor("anchor3", "小雨", "明天见", 3, false);
    }

    public User addUser(String account, String password, String nickname) {
        User user = new User(String.valueOf(nextId++), account, password, nickname);
        user.registerType = 4;
        users.put(user.id, user);
        return user;
    }

    public Room addAnchor(String account, String nickname, String title, int category, boolean live) {
        User user = addUser(account, "123456", nickname);
        user.anchor = true;
        Room room = new Room(user.id, title, category);
        room.live = live;
        rooms.put(room.id, room);
        return room;
    }

    /** The user a request's uid and session_id name, or null when they name none. */
    public User userOf(Request request) {
        User user = users.get(String.valueOf(request.param("uid")));
        return user != null && user.session != null && user.session.equals(request.param("session_id")) ? user : null;
    }

    /** Starts a new session for the user (a login) and returns its token. */
    public String newSession(User user) {
        user.session = UUID.randomUUID().toString();
        return user.session;
    }

    /** The anchor's guards: their ids, each with the time (ms) the guard ends. */
    public Map<String, Long> guardsOf(String anchorId) {
        return guards.computeIfAbsent(anchorId, id -> new ConcurrentHashMap<>());
    }

    /** When the user's guard of the anchor ends (ms); 0 if the user never guarded it. */
    public long guardUntil(String userId, String anchorId) {
        return guardsOf(anchorId).getOrDefault(userId, 0L);
    }

    public Set<String> followsOf(String userId) {
        return follows.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }

    /** The ids of the users who follow the anchor. */
    public List<String> fansOf(String anchorId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(anchorId)) fans.add(entry.getKey());
        }
        return fans;
    }

    /** The sign a room entry must carry: md5 of rid, true_ip, sktime and this server's secret. */
    public String sign(String rid, String trueIp, long sktime) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((rid + "|" + trueIp + "|" + sktime + "|" + secret).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
