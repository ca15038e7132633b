// Part of the server stand-in (see StubServer): a user's follows and fans (State.follows).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class FollowArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/myprofile/edit_follow.php", FollowArea::editFollow);
        server.on("/myprofile/follow_list.php", FollowArea::followList);
    }

    /** Follows (action add) or unfollows (delete) the users of fid ("a" or "a,b,"); answers the follows that result. */
    static JsonObject editFollow(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        Set<String> follows = state.followsOf(user.id);
        for (String id : request.param("fid").split(",")) {
            if (id.isEmpty() || id.equals(user.id) || !state.users.containsKey(id)) continue;
            if ("add".equals(request.param("action"))) follows.add(id);
            else if ("delete".equals(request.param("action"))) follows.remove(id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("follow_list", String.join(",", follows));
        return answer;
    }

    /**
     * One page (page_index) of the users the requesting user follows (act follow) or of those who
     * follow that user (act fans), by id; the number of follows when needCount is 1.
     */
    static JsonObject followList(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        List<String> ids = new ArrayList<>("fans".equals(request.param("act")) ? state.fansOf(user.id) : state.followsOf(user.id));
        Collections.sort(ids);
        int page = Integer.parseInt(request.param("page_index"));
        JsonArray list = new JsonArray();
        for (String id : ids.subList(Math.min(page * ShowArea.PAGE_SIZE, ids.size()), Math.min((page + 1) * ShowArea.PAGE_SIZE, ids.size()))) {
            list.add(profile(state, state.users.get(id)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("user_info", list);
        if ("1".equals(request.param("needCount"))) answer.addProperty("follow_num", state.followsOf(user.id).size());
        return answer;
    }

    /** A user as the lists show one: an anchor with the room, else the profile alone. */
    static JsonObject profile(State state, State.User user) {
        State.Room room = state.rooms.get(user.id);
        if (room != null) return ShowArea.anchor(state, room);
        JsonObject item = new JsonObject();
        item.addProperty("id", user.id);
        item.addProperty("nickname", user.nickname);
        item.addProperty("head_image", user.avatar);
        item.addProperty("star_level", user.starLevel);
        item.addProperty("wealth_level", user.wealthLevel);
        return item;
    }
}
