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

        Room(String id, String title, int category) {
            this.id = id;
            this.title = title;
            this.category = category;
            this.streamUrl = "rtmp://localhost/live/" + id;
        }
    }

    /** A game the rooms can play; pluginName names its plugin's route. */
    public static final class Game {
        public final String id;
        public final String name;
        public final String pluginName;

        Game(String id, String name, String pluginName) {
            this.id = id;
            this.name = name;
            this.pluginName = pluginName;
        }
    }

    /** The home tab's categories, in order (type to name): the follow list, the hot list, then one per kind of room. */
    public static final int FOLLOW = 1;
    public static final int HOT = 2;
    public final Map<Integer, String> categories = new LinkedHashMap<>();

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    public final List<Game> games = new ArrayList<>();
    /** Who follows whom: a user's id to the ids of the anchors that user follows. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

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
