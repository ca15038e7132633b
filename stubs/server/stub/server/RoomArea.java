// Part of the server stand-in (see StubServer): the live room's HTTP actions.
package stub.server;

import com.google.gson.JsonObject;

class RoomArea implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/app/hashserver/hashchat.php", RoomArea::hashChat);
    }

    /** Where the room server of room rid is, and the signed entry ticket for this client. */
    static JsonObject hashChat(Request request, State state) {
        String rid = request.param("rid");
        JsonObject answer = new JsonObject();
        if (rid == null || !state.rooms.contains(rid)) {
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
