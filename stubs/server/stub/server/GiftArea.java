// Part of the server stand-in (see StubServer): the gift catalogue, a small fixed list, and the zip of
// its big animations (stubs/server/gifts.zip: <id>/<id>.json for each type 1 gift, a Lottie
// placeholder of one solid shape), which the catalogue names with its version.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GiftArea implements StubServer.Area {
    /** One gift: id, name, price in coins, flags (1 combo, 2 second badge, 4 broadcast, 16 luck), type (1 big animation). */
    public static final class Gift {
        public final String id;
        public final String name;
        public final int price;
        public final int flags;
        public final int type;

        Gift(String id, String name, int price, int flags, int type) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.flags = flags;
            this.type = type;
        }
    }

    public static final List<Gift> GIFTS = Collections.unmodifiableList(Arrays.asList(
            new Gift("1", "玫瑰", 1, 1, 0),
            new Gift("2", "棒棒糖", 10, 1, 0),
            new Gift("3", "幸运星", 50, 16, 0),
            new Gift("4", "爱心", 99, 3, 0),
            new Gift("5", "皇冠", 520, 4, 0),
            new Gift("6", "跑车", 1314, 4, 1)));

    @Override
    public void register(StubServer server) {
        server.on("/api/gift_list.php", GiftArea::giftList);
        server.on("/gifts.zip", (request, state) -> new Response(200, "application/zip", Files.readAllBytes(Paths.get("stubs/server/gifts.zip"))));
    }

    static JsonObject giftList(Request request, State state) {
        JsonArray list = new JsonArray();
        for (Gift gift : GIFTS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", gift.id);
            item.addProperty("name", gift.name);
            item.addProperty("price", gift.price);
            item.addProperty("icon", "");
            item.addProperty("image", "");
            item.addProperty("anim_url", "");
            item.addProperty("loops", 1);
            item.addProperty("flags", gift.flags);
            item.addProperty("type", gift.type);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("list", list);
        answer.addProperty("url", "http://" + request.headers.get("host") + "/gifts.zip");
        answer.addProperty("version", "1");
        return answer;
    }
}
