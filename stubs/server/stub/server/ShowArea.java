// Part of the server stand-in (see StubServer): the home tab's lists of anchors, the search and the recently watched.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ShowArea implements StubServer.Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.on("/show/anchor_list.php", ShowArea::anchorList);
        server.on("/show/onlineanchor.php", ShowArea::onlineAnchors);
        server.on("/user/visited.php", ShowArea::visited);
        server.on("/user/find_anchor.php", ShowArea::findAnchor);
    }

    /**
     * One page (page_index) of the live rooms of a category (type), the most watched first: the
     * hot category lists every live room, the follow category those of the anchors the
     * requesting user follows. The first page of the hot category carries the banners.
     */
    static JsonObject anchorList(Request request, State state) {
        int type = Integer.parseInt(request.param("type"));
        int page = Integer.parseInt(request.param("page_index"));
        State.User user = state.userOf(request);
        Set<String> followed = user == null ? null : state.followsOf(user.id);
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            boolean listed = type == State.HOT || (type == State.FOLLOW ? followed != null && followed.contains(room.id) : room.category == type);
            if (room.live && listed) rooms.add(room);
        }
        JsonObject answer = anchors(state, rooms, page);
        if (type == State.HOT && page == 0) answer.add("activies", banners(state));
        return answer;
    }

    /** The banners, as the home list and the top-up screen show them. */
    static JsonArray banners(State state) {
        JsonArray banners = new JsonArray();
        for (State.Banner banner : state.banners) {
            JsonObject item = new JsonObject();
            item.addProperty("id", banner.id);
            item.addProperty("pic_new", banner.picture);
            item.addProperty("url", banner.url);
            banners.add(item);
        }
        return banners;
    }

    /** Up to count live anchors to follow, the most watched first: none the requesting user follows already, nor the user's own. */
    static JsonObject onlineAnchors(Request request, State state) {
        State.User user = state.userOf(request);
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            if (room.live && (user == null || !room.id.equals(user.id) && !state.followsOf(user.id).contains(room.id))) rooms.add(room);
        }
        JsonObject answer = anchors(state, rooms, 0);
        JsonArray list = answer.getAsJsonArray("user_info");
        while (list.size() > Integer.parseInt(request.param("count"))) list.remove(list.size() - 1);
        return answer;
    }

    /** The anchors of anchorIds ("a, b, c"), in that order, live or not. */
    static JsonObject visited(Request request, State state) {
        JsonArray list = new JsonArray();
        for (String id : request.param("anchorIds").split(",")) {
            State.Room room = state.rooms.get(id.trim());
            if (room != null) list.add(anchor(state, room));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("user_info", list);
        return answer;
    }

    /** One page (page_index) of the anchors whose id is find_data or whose nickname holds it, live or not. */
    public static JsonObject findAnchor(Request request, State state) {
        String keyword = request.param("find_data").toLowerCase(Locale.ROOT);
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            if (room.id.equals(keyword) || state.users.get(room.id).nickname.toLowerCase(Locale.ROOT).contains(keyword)) rooms.add(room);
        }
        return anchors(state, rooms, Integer.parseInt(request.param("page_index")));
    }

    /** One page of the rooms' anchors, the most watched first. */
    static JsonObject anchors(State state, List<State.Room> rooms, int page) {
        rooms.sort(Comparator.comparingInt((State.Room room) -> -room.watchCount).thenComparing(room -> room.id));
        JsonArray list = new JsonArray();
        for (State.Room room : rooms.subList(Math.min(page * PAGE_SIZE, rooms.size()), Math.min((page + 1) * PAGE_SIZE, rooms.size()))) {
            list.add(anchor(state, room));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("user_info", list);
        return answer;
    }

    /** A room's anchor as the app's lists show it. */
    public static JsonObject anchor(State state, State.Room room) {
        State.User user = state.users.get(room.id);
        JsonObject item = new JsonObject();
        item.addProperty("id", user.id);
        item.addProperty("nickname", user.nickname);
        item.addProperty("head_image", user.avatar);
        item.addProperty("user_type", 1);
        item.addProperty("star_level", user.starLevel);
        item.addProperty("wealth_level", user.wealthLevel);
        item.addProperty("room_description", room.title);
        item.addProperty("anchor_image", "");
        item.addProperty("live_num", room.watchCount);
        item.addProperty("game_id", room.gameId);
        item.addProperty("is_play", room.live);
        return item;
    }
}
