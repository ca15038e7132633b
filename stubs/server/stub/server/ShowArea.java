// Part of the server stand-in (see StubServer): the home tab's lists of anchors.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class ShowArea implements StubServer.Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.on("/show/anchor_list.php", ShowArea::anchorList);
    }

    /**
     * One page (page_index) of the live rooms of a category (type), the most watched first: the
     * hot category lists every live room, the follow category those of the anchors the
     * requesting user follows.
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
