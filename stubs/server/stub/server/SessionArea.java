// Part of the server stand-in (see StubServer): the session the app fetches at start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class SessionArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/user/session_china.php", SessionArea::session);
    }

    /**
     * The anchor categories, the games and the user: the one the request's uid and session_id
     * name, else the account the server assigns to a device that has not logged in (the viewer).
     */
    static JsonObject session(Request request, State state) {
        JsonArray categories = new JsonArray();
        for (Map.Entry<Integer, String> category : state.categories.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", category.getKey());
            item.addProperty("name", category.getValue());
            categories.add(item);
        }
        JsonArray games = new JsonArray();
        for (State.Game game : state.games) {
            JsonObject item = new JsonObject();
            item.addProperty("id", game.id);
            item.addProperty("name", game.name);
            item.addProperty("pluginName", game.pluginName);
            GameArea.describe(item, game, request);
            games.add(item);
        }
        State.User user = state.userOf(request);
        if (user == null) {
            user = state.viewer;
            if (user.session == null) state.newSession(user);
        }
        // The device's push token, kept as /myprofile/update_token.php keeps it.
        if (request.param("token") != null) user.pushToken = request.param("token");
        JsonObject answer = new JsonObject();
        answer.add("anchor_category", categories);
        answer.add("games", games);
        answer.add("payment", WalletArea.channels());
        answer.add("login", login(state, user));
        return answer;
    }

    /** The levels' thresholds (the app's level tables): star level n from 50n(n+1) points. */
    static long starPoints(int level) {
        return 50L * level * (level + 1);
    }

    /** Wealth level n from 100n(n+1) points. */
    static long wealthPoints(int level) {
        return 100L * level * (level + 1);
    }

    /** The user as the app keeps it once logged in, with the session. */
    public static JsonObject login(State state, State.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("session_id", user.session);
        info.addProperty("nickname", user.nickname);
        info.addProperty("head_image", user.avatar);
        info.addProperty("sex", user.sex);
        info.addProperty("signature", user.signature);
        info.addProperty("phone", user.phone);
        info.addProperty("isBoundPhone", !user.phone.isEmpty());
        info.addProperty("login_binding", user.openId != null);
        info.addProperty("register_type", user.registerType);
        info.addProperty("user_type", user.anchor ? 1 : 0);
        info.addProperty("gold", user.balance);
        info.addProperty("star_integral", user.starIntegral);
        info.addProperty("star_level", user.starLevel);
        info.addProperty("wealth_integral", user.wealthIntegral);
        info.addProperty("wealth_level", user.wealthLevel);
        info.addProperty("star_begin_integral", starPoints(user.starLevel));
        info.addProperty("star_next_integral", starPoints(user.starLevel + 1));
        info.addProperty("wealth_begin_integral", wealthPoints(user.wealthLevel));
        info.addProperty("wealth_next_integral", wealthPoints(user.wealthLevel + 1));
        info.addProperty("mail", user.mail);
        info.addProperty("birthday", user.birthday);
        if (!user.birthdayDate.isEmpty()) info.addProperty("birthdayDate", user.birthdayDate);
        info.addProperty("follow_num", state.followsOf(user.id).size());
        info.addProperty("at_follow_num", state.fansOf(user.id).size());
        info.addProperty("follow_list", String.join(",", state.followsOf(user.id)));
        State.Room room = state.rooms.get(user.id);
        info.addProperty("is_play", room != null && room.live);
        return info;
    }
}
