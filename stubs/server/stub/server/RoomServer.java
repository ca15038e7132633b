// Part of the server stand-in (see StubServer): the room server, which the app's Pomelo client
// stand-in (com.b.a.SocketClient) reaches at the ip and port /app/hashserver/hashchat.php hands
// out. It speaks that client's protocol, one JSON object per line both ways: a request
// {"id", "route", "body"} gets {"id", "body": <reply>}; a push is {"route", "body": {"msgType",
// "msg": "<json>"}}. A connection becomes a room's member by the enter request
// (sioconnector.entryHandler.enter, with the signed ticket of hashchat.php) and stops being one
// when it closes. Every other request goes to the action registered for the route's last part
// (".send" for chat.mobileHandler.send); areas register them (LiveRoomArea, GameArea, BroadcastArea). An answer the app reads
// as a message is a reply {"body": {"msgType", "msg"}} (answer(...)), or a push on the route
// RouteTable names.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomServer {
    public interface Action {
        /** Answers the member's request: the reply's body, or null for an empty one. */
        JsonObject handle(Member member, JsonObject body, State state) throws IOException;
    }

    /** One connection: once entered, a user in a room. */
    public final class Member {
        private final Socket socket;
        private final OutputStream out;
        public State.User user;
        public String roomId;

        Member(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public RoomServer server() {
            return RoomServer.this;
        }

        /** Pushes a message to this member on the route. */
        public void push(String route, int msgType, Object msg) {
            JsonObject line = new JsonObject();
            line.addProperty("route", route);
            line.add("body", message(msgType, msg));
            send(line);
        }

        synchronized void send(JsonObject line) {
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /** Drops the connection, as a broken network does. */
        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final StubServer server;
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final List<Member> connections = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    RoomServer(StubServer server) {
        this.server = server;
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Listens on a free loopback port, which hashchat.php then hands out. */
    void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server.state.roomServerHost = serverSocket.getInetAddress().getHostAddress();
        server.state.roomServerPort = serverSocket.getLocalPort();
        Thread acceptor = new Thread(this::accept, "RoomServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Drops every connection and action (StubServer.reset). */
    void reset() {
        actions.clear();
        for (Member member : connections) {
            member.roomId = null;
            member.close();
        }
    }

    /** The entered members of the room. */
    public List<Member> members(String roomId) {
        List<Member> members = new ArrayList<>();
        for (Member member : connections) {
            if (roomId.equals(member.roomId)) members.add(member);
        }
        return members;
    }

    /** Pushes a message to every member of the room. */
    public void push(String roomId, String route, int msgType, Object msg) {
        for (Member member : members(roomId)) member.push(route, msgType, msg);
    }

    /** Pushes a message to every member of every room. */
    public void pushAll(String route, int msgType, Object msg) {
        for (Member member : connections) {
            if (member.roomId != null) member.push(route, msgType, msg);
        }
    }

    /** A message as the app parses it: its msgType and msg, the JSON of its model as a string. */
    public static JsonObject message(int msgType, Object msg) {
        JsonObject message = new JsonObject();
        message.addProperty("msgType", msgType);
        message.addProperty("msg", msg.toString());
        return message;
    }

    /** A reply the app reads as a message of msgType. */
    public static JsonObject answer(int msgType, Object msg) {
        JsonObject answer = new JsonObject();
        answer.add("body", message(msgType, msg));
        return answer;
    }

    /** A user as the room's messages carry one (the app's UserBean), with the room's guard and mute. */
    public static JsonObject user(State state, String roomId, State.User user) {
        State.Room room = state.rooms.get(roomId);
        JsonObject item = new JsonObject();
        item.addProperty("id", user.id);
        item.addProperty("nickname", user.nickname);
        item.addProperty("head_image", user.avatar);
        item.addProperty("user_type", user.anchor ? 1 : 0);
        item.addProperty("star_level", user.starLevel);
        item.addProperty("wealth_level", user.wealthLevel);
        item.addProperty("gold", user.balance);
        item.addProperty("knight", state.guardUntil(user.id, roomId) > System.currentTimeMillis());
        item.addProperty("talk_status", room != null && room.muted.contains(user.id));
        return item;
    }

    /** A chat line as the room's members get it (the app's StatusResponse, status 1). */
    public static JsonObject said(State state, String roomId, State.ChatLine line) {
        JsonObject said = new JsonObject();
        said.addProperty("status", 1);
        said.add("mSender", user(state, roomId, state.users.get(line.user)));
        said.addProperty("mMsgContent", line.content);
        return said;
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Member member = new Member(serverSocket.accept());
                connections.add(member);
                Thread worker = new Thread(() -> serve(member), "RoomServer connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Member member) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(member.socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.isEmpty()) request(member, new JsonParser().parse(line).getAsJsonObject());
            }
        } catch (IOException | RuntimeException ignored) {
        }
        connections.remove(member);
        member.close();
        leave(member);
    }

    private void request(Member member, JsonObject request) throws IOException {
        String route = request.get("route").getAsString();
        JsonElement body = request.get("body");
        JsonObject params = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        State state = server.state;
        JsonObject reply;
        Action action = actions.get(route.substring(route.lastIndexOf('.')));
        if (route.equals("sioconnector.entryHandler.enter")) {
            reply = enter(member, params, state);
        } else if (member.roomId == null) {
            reply = new JsonObject();
            reply.addProperty("error", "not entered");
        } else {
            reply = action == null ? null : action.handle(member, params, state);
        }
        JsonObject line = new JsonObject();
        line.add("id", request.get("id"));
        line.add("body", reply == null ? new JsonObject() : reply);
        member.send(line);
        if (member.roomId != null && route.equals("sioconnector.entryHandler.enter")) welcome(member, state);
    }

    /** Enters the member into room rid when the ticket and the session (sid, userid) are valid. */
    private JsonObject enter(Member member, JsonObject params, State state) {
        String rid = string(params, "rid");
        State.User user = state.users.get(string(params, "userid"));
        State.Room room = state.rooms.get(rid);
        JsonObject reply = new JsonObject();
        boolean signed = state.sign(rid, string(params, "true_ip"), params.has("sktime") ? params.get("sktime").getAsLong() : 0)
                .equals(string(params, "sign"));
        if (user == null || user.session == null || !user.session.equals(string(params, "sid")) || room == null || !signed) {
            reply.addProperty("error", "entry refused");
            return reply;
        }
        leave(member);
        member.user = user;
        member.roomId = rid;
        room.watchCount++;
        return reply;
    }

    /** Greets the new member in the room and hands it the room's last chat lines. */
    private void welcome(Member member, State state) {
        JsonObject greeting = new JsonObject();
        greeting.add("mSender", user(state, member.roomId, member.user));
        push(member.roomId, "onWelcome", 2, greeting);
        List<State.ChatLine> chat = state.rooms.get(member.roomId).chat;
        JsonArray lines = new JsonArray();
        for (State.ChatLine line : chat.subList(Math.max(0, chat.size() - 10), chat.size())) lines.add(message(4, said(state, member.roomId, line)));
        if (lines.size() > 0) member.push("onLiveMessage", 24, lines);
    }

    private void leave(Member member) {
        State.Room room = member.roomId == null ? null : server.state.rooms.get(member.roomId);
        if (room != null) room.watchCount--;
        member.roomId = null;
    }

    static String string(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
