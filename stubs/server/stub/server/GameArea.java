// Part of the server stand-in (see StubServer): the rooms' game. The game's own server (its dealing,
// its page, its art) is not rebuilt: this plain stand-in takes the bets the app sends (room server
// action .gameRequest), answers and pushes the game's messages (-3 connected, -4 a bet's answer,
// -5 the room's bets, -6 a round over, -7 a bettor's settlement), keeps the rounds for the history
// (HTTP) and draws the game's pictures as solid colours. A round ends when deal(...) is called, as
// the game's dealer ends it (a test does). A game message carries its fields (detail, reward)
// beside msgType and msg in its body, where the app reads them.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static stub.server.RoomServer.string;

public class GameArea implements StubServer.Area {
    static final String HISTORY = "/game/history.php";

    /** A bet of the round going on: the user, the position bet on ("1" to "3"), the coins. */
    static final class Bet {
        final State.User user;
        final String position;
        final long score;

        Bet(State.User user, String position, long score) {
            this.user = user;
            this.position = position;
            this.score = score;
        }
    }

    /** By room: the bets of the round going on, and the winning positions of the rounds over, newest first. */
    private static final Map<String, List<Bet>> bets = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> rounds = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        bets.clear();
        rounds.clear();
        server.roomServer.on(".gameRequest", GameArea::gameRequest);
        server.on(HISTORY, GameArea::history);
        server.on("/game/help.png", (request, state) -> picture(new Color(0x3F51B5)));
        server.on("/game/history.png", (request, state) -> picture(new Color(0x009688)));
    }

    /** The fields of a session's game entry that the game panel reads. */
    static void describe(JsonObject item, State.Game game, Request request) {
        String host = "http://" + request.headers.get("host");
        item.addProperty("enabled", true);
        item.addProperty("type", game.type);
        item.addProperty("handler", "game." + game.pluginName + "Handler");
        item.addProperty("historyAction", HISTORY);
        item.addProperty("helperImage", host + "/game/help.png");
        item.addProperty("historyImage", host + "/game/history.png");
        JsonArray chips = new JsonArray();
        for (long value : game.bets) {
            JsonObject chip = new JsonObject();
            chip.addProperty("betValue", value);
            chip.addProperty("betText", String.valueOf(value));
            chips.add(chip);
        }
        item.add("bets", chips);
    }

    /**
     * The game's requests: reqInit gets the member's balance (-3); a bet of score coins on a
     * position is taken when the member has the coins (-4, status 1 and the balance left, and the
     * room hears the bets, -5), else refused (-4, status 2: top up).
     */
    static JsonObject gameRequest(RoomServer.Member member, JsonObject body, State state) {
        JsonObject game = new JsonObject();
        JsonObject detail = new JsonObject();
        game.add("detail", detail);
        if ("reqInit".equals(string(body, "cmd"))) {
            detail.addProperty("balance", member.user.balance);
            return answer(-3, game);
        }
        if (!"bet".equals(string(body, "cmd"))) return null;
        long score = body.get("score").getAsLong();
        if (member.user.balance < score) {
            detail.addProperty("status", 2);
            return answer(-4, game);
        }
        member.user.balance -= score;
        List<Bet> round = bets.computeIfAbsent(member.roomId, id -> new CopyOnWriteArrayList<>());
        round.add(new Bet(member.user, string(body, "position"), score));
        detail.addProperty("status", 1);
        detail.addProperty("balance", member.user.balance);
        JsonObject all = new JsonObject();
        for (Bet bet : round) all.addProperty(bet.position, (all.has(bet.position) ? all.get(bet.position).getAsLong() : 0) + bet.score);
        JsonObject record = new JsonObject();
        record.add("detail", all);
        for (RoomServer.Member each : member.server().members(member.roomId)) push(each, "onAllBetRecord", -5, record);
        return answer(-4, game);
    }

    /**
     * Ends the room's round with the position winner, as the game's dealer does: the room hears
     * the round is over (-6), and each member who bet gets the settlement (-7): a winning bet pays
     * back twice its coins, and a win opens the win dialog with the reward.
     */
    public static void deal(StubServer server, String roomId, String winner) {
        rounds.computeIfAbsent(roomId, id -> new CopyOnWriteArrayList<>()).add(0, winner);
        List<Bet> round = bets.getOrDefault(roomId, new CopyOnWriteArrayList<>());
        bets.remove(roomId);
        JsonObject over = new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("result", winner);
        over.add("detail", result);
        for (RoomServer.Member member : server.roomServer.members(roomId)) {
            push(member, "onPorkGameStatus", -6, over);
            long coins = 0;
            boolean bet = false;
            for (Bet each : round) {
                if (each.user != member.user) continue;
                bet = true;
                if (each.position.equals(winner)) coins += 2 * each.score;
            }
            if (!bet) continue;
            member.user.balance += coins;
            JsonObject settled = new JsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("status", 1);
            detail.addProperty("balance", member.user.balance);
            detail.addProperty("showWinDialog", coins > 0);
            settled.add("detail", detail);
            JsonObject reward = new JsonObject();
            reward.addProperty("coins", coins);
            reward.addProperty("rewardText", "获得" + coins + "星币");
            reward.addProperty("defeatCount", String.valueOf(rounds.get(roomId).size()));
            settled.add("reward", reward);
            push(member, "onPorkGameSucess", -7, settled);
        }
    }

    /** The winning positions of the anchor_id's room's rounds, newest first, one character each. */
    static JsonObject history(Request request, State state) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("gameResult", String.join("", rounds.getOrDefault(String.valueOf(request.param("anchor_id")), new CopyOnWriteArrayList<>())));
        return answer;
    }

    /** A game message: msgType and msg as every message has them, and the game's fields beside them. */
    static JsonObject message(int msgType, JsonObject game) {
        JsonObject message = RoomServer.message(msgType, game);
        for (Map.Entry<String, JsonElement> field : game.entrySet()) message.add(field.getKey(), field.getValue());
        return message;
    }

    static JsonObject answer(int msgType, JsonObject game) {
        JsonObject answer = new JsonObject();
        answer.add("body", message(msgType, game));
        return answer;
    }

    static void push(RoomServer.Member member, String route, int msgType, JsonObject game) {
        JsonObject line = new JsonObject();
        line.addProperty("route", route);
        line.add("body", message(msgType, game));
        member.send(line);
    }

    /** A solid picture of the colour, as a PNG. */
    static Response picture(Color color) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Response(200, "image/png", png.toByteArray());
    }
}
