// Part of the server stand-in (see StubServer): the live room's HTTP actions.
package stub.server;

import com.google.gson.JsonObject;

class RoomArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/app/hashserver/hashchat.php", RoomArea::hashChat);
        server.on("/user/find_room.php", RoomArea::findRoom);
    }

    /** The anchor of room uid, live or not. */
    static JsonObject findRoom(Request request, State state) {
        State.Room room = state.rooms.get(String.valueOf(request.param("uid")));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", room == null ? 0 : 1);
        if (room == null) {
            answer.addProperty("description", "房间不存在");
        } else {
            answer.add("user_info", ShowArea.anchor(state, room));
        }
        return answer;
    }

    /** Where the room server of room rid is, and the signed entry ticket for this client. */
    static JsonObject hashChat(Request request, State state) {
        String rid = request.param("rid");
        JsonObject answer = new JsonObject();
        State.Room room = rid == null ? null : state.rooms.get(rid);
        if (room == null || !room.live) {
            answer.addProperty("result", 0);
            answer.addProperty("description", "房间不存在");
            return answer;
        }
        long sktime = System.currentTimeMillis() / 1000;
        answer.addProperty("result", 1);
        answer.addProperty("ip", state.roomServerHost);
        answer.addProperty("port", state.roomServerPort);
        answer.addProperty("true_ip", request.remoteAddress);
        answer.addProperty("sktime", sktime);
        answer.addProperty("sign", state.sign(rid, request.remoteAddress, sktime));
        return answer;
    }
}
