// Part of the server stand-in (see StubServer): the anchor's broadcast: the show opened
// with its title, the push key of the anchor's stream, the anchor's own room requests (the game it
// plays, closing the show) and the settlement of the last show.
package stub.server;

import com.google.gson.JsonObject;

class BroadcastArea implements StubServer.Area {
    /** Where the app pushes an anchor's stream: its push host + url + msg. */
    static final String PUSH_PATH = "live/";

    @Override
    public void register(StubServer server) {
        server.on("/app/phoneroom/privatecontent.php", BroadcastArea::open);
        server.on("/app/phoneroom/getkey_android.php", BroadcastArea::pushKey);
        server.on("/app/phoneroom/overcheck.php", BroadcastArea::settlement);
        server.roomServer.on(".anchorOnline", BroadcastArea::playing);
        server.roomServer.on(".closeAnchor", BroadcastArea::close);
    }


    /** The requesting anchor's own room, or null. */
    static State.Room roomOf(Request request, State state) {
        State.User user = state.userOf(request);
        return user == null || !user.anchor ? null : state.rooms.get(user.id);
    }

    /** Opens the show of room anchor_id, the requesting anchor's, with the title (content). */
    static JsonObject open(Request request, State state) {
        State.Room room = roomOf(request, state);
        if (room == null || !room.id.equals(request.param("anchor_id"))) return MineArea.result(0, "你还不是主播");
        room.title = request.param("content");
        if (!room.live) {
            room.live = true;
            room.liveSince = System.currentTimeMillis();
        }
        return MineArea.result(1, null);
    }

    /** The push address of the anchor's open show (url + msg, the key); code 2 once it is closed. */
    static JsonObject pushKey(Request request, State state) {
        State.Room room = roomOf(request, state);
        if (room == null || !room.live) return MineArea.result(2, "直播已结束");
        JsonObject answer = MineArea.result(1, null);
        answer.addProperty("cdn", 1);
        answer.addProperty("url", PUSH_PATH + room.id);
        answer.addProperty("msg", "?key=" + state.sign(room.id, "push", room.liveSince));
        return answer;
    }

    /** The anchor's last show (the open one, else the last ended): its length, the coins it brought, the balance. */
    static JsonObject settlement(Request request, State state) {
        State.Room room = roomOf(request, state);
        if (room == null) return MineArea.result(0, "你还不是主播");
        long start = room.liveSince;
        long end = System.currentTimeMillis();
        if (!room.live) {
            for (State.Broadcast broadcast : state.broadcasts) {
                if (broadcast.anchor.equals(room.id)) {
                    start = broadcast.start;
                    end = broadcast.end;
                }
            }
        }
        long income = 0;
        for (State.GiftSent gift : state.giftsSent) {
            if (gift.anchor.equals(room.id) && gift.time >= start && gift.time <= end) income += gift.value;
        }
        long seconds = (end - start) / 1000;
        JsonObject answer = MineArea.result(1, null);
        answer.addProperty("gold", state.users.get(room.id).balance);
        answer.addProperty("income", String.valueOf(income));
        answer.addProperty("live_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        return answer;
    }

    /** The anchor, in its own room, tells the game it plays (game_id, "0" for none). */
    static JsonObject playing(RoomServer.Member member, JsonObject body, State state) {
        State.Room room = state.rooms.get(member.roomId);
        String game = RoomServer.string(body, "game_id");
        if (member.user.id.equals(member.roomId) && game != null) room.gameId = game;
        return null;
    }

    /** The anchor ends the show of its own room; only the anchor hears the answer. */
    static JsonObject close(RoomServer.Member member, JsonObject body, State state) {
        State.Room room = state.rooms.get(member.roomId);
        if (!member.user.id.equals(member.roomId)) {
            member.push("onCloseAnchor", 21, MineArea.result(0, "只有主播能关闭直播"));
            return null;
        }
        if (room.live) {
            room.live = false;
            state.broadcasts.add(new State.Broadcast(room.id, room.liveSince, System.currentTimeMillis()));
        }
        member.push("onCloseAnchor", 21, MineArea.result(1, null));
        return null;
    }
}
