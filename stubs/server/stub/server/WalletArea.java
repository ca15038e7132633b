// Part of the server stand-in (see StubServer): the wallet. The payment channels the session
// offers, with their products; top-up orders (State.orders), which only billing marks paid (billing
// is not rebuilt, so they stay unpaid here); the web payment page, which reports the order's state
// to the app's "pay" bridge; the paid top-ups; the top-up banner (State.banners); exchanging an
// anchor's gift income for coins; an anchor's settlement of broadcasts (State.broadcasts) and gifts
// received (State.giftsSent) by day and by month.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class WalletArea implements StubServer.Area {
    static final int PAGE_SIZE = 10;
    /** Coins one yuan buys. */
    static final int COINS_PER_YUAN = 1000;
    /** Products: id, discount, price in yuan, coins. */
    static final String[][] PRODUCTS = {{"6", "", "6", "6000"}, {"30", "", "30", "30000"}, {"98", "多送2000", "98", "100000"}};
    /** Channels: name, alias, where orders are made, whether a free amount may be paid. */
    static final String[][] CHANNELS = {{"支付宝", "aliPay", "/pay/alipay_order.php", "true"}, {"网页支付", "webPay", "/pay/web_order.php", "false"}};

    @Override
    public void register(StubServer server) {
        for (String[] channel : CHANNELS) server.on(channel[2], (request, state) -> order(request, state, channel));
        server.on("/pay/web_page.php", WalletArea::webPage);
        server.on("/myprofile/mypay_list.php", WalletArea::topUps);
        server.on("/active/play_active.php", WalletArea::banners);
        server.on("/user/gold_exchange.php", WalletArea::exchange);
        server.on("/myprofile/account_list.php", WalletArea::settlement);
        server.on("/myprofile/receiving_list.php", WalletArea::received);
    }

    /** The session's payment channels. */
    static JsonArray channels() {
        JsonArray channels = new JsonArray();
        for (String[] channel : CHANNELS) {
            JsonArray goods = new JsonArray();
            for (String[] product : PRODUCTS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", product[0]);
                item.addProperty("title", product[3] + "星币");
                item.addProperty("discount", product[1]);
                item.addProperty("price", "¥" + product[2]);
                item.addProperty("realPrice", Float.parseFloat(product[2]));
                goods.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", channel[0]);
            item.addProperty("url", "");
            item.addProperty("alias", channel[1]);
            item.addProperty("platform", 1);
            item.addProperty("createOrder", channel[2]);
            item.addProperty("isSupportFreePrice", Boolean.parseBoolean(channel[3]));
            item.add("goods", goods);
            channels.add(item);
        }
        return channels;
    }

    /** An unpaid order of the product goods_id, or of a free amount total_fee (whole yuan) where the channel allows one. */
    static JsonObject order(Request request, State state, String[] channel) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        String fee = request.param("total_fee");
        long coins = -1;
        for (String[] product : PRODUCTS) {
            if (product[0].equals(request.param("goods_id")) && Float.parseFloat(product[2]) == Float.parseFloat(fee)) coins = Long.parseLong(product[3]);
        }
        if (request.param("goods_id") == null && Boolean.parseBoolean(channel[3]) && fee.matches("[1-9][0-9]{0,5}")) coins = Long.parseLong(fee) * COINS_PER_YUAN;
        if (coins < 0) return MineArea.result(0, "金额不正确");
        State.Order order = new State.Order(String.valueOf(state.orders.size() + 1), user.id, channel[1], fee, coins, request.param("goods_id"), System.currentTimeMillis());
        state.orders.add(order);
        JsonObject answer = MineArea.result(1, null);
        answer.addProperty("oid", order.id);
        answer.addProperty("prepay_id", channel[1].equals("webPay") ? "http://" + request.headers.get("host") + "/pay/web_page.php?oid=" + order.id : order.id);
        return answer;
    }

    /** The web payment page of order oid: it hands the order's state to the app's pay bridge (1 paid, 0 not). */
    static Response webPage(Request request, State state) {
        boolean paid = false;
        for (State.Order order : state.orders) paid |= order.id.equals(request.param("oid")) && order.paid;
        String script = "pay.result(" + (paid ? "1, '支付成功'" : "0, '未支付'") + ")";
        return new Response(200, "text/html; charset=utf-8", ("<html><body><script>" + script + "</script></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** One page (page_index) of the requesting user's paid top-ups, the newest first. */
    static JsonObject topUps(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        List<State.Order> paid = new ArrayList<>();
        for (State.Order order : state.orders) if (order.paid && order.user.equals(user.id)) paid.add(0, order);
        int page = Integer.parseInt(request.param("page_index"));
        JsonArray list = new JsonArray();
        for (State.Order order : paid.subList(Math.min(page * PAGE_SIZE, paid.size()), Math.min((page + 1) * PAGE_SIZE, paid.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("create_time", order.time / 1000);
            for (String[] channel : CHANNELS) if (channel[1].equals(order.channel)) item.addProperty("type", channel[0]);
            item.addProperty("amount", String.valueOf(order.coins));
            list.add(item);
        }
        JsonObject answer = MineArea.result(1, null);
        answer.add("mypay_list", list);
        return answer;
    }

    static JsonObject banners(Request request, State state) {
        JsonObject answer = MineArea.result(1, null);
        answer.add("activies", ShowArea.banners(state));
        return answer;
    }

    /** Moves exchange coins of the requesting anchor's gift income to its balance, if it has that many. */
    static JsonObject exchange(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        long amount = Long.parseLong(request.param("exchange"));
        if (amount <= 0 || amount > user.income) return MineArea.result(0, "可兑换的星币不足");
        user.income -= amount;
        user.balance += amount;
        JsonObject answer = MineArea.result(1, null);
        answer.addProperty("goldNow", user.balance);
        return answer;
    }

    /**
     * The requesting anchor's settlement for date (yyyy-MM-dd): the day's broadcast time and gifts
     * received; the month of the date (a settlement period) with its days of broadcast; and every
     * month up to it with a broadcast or a gift, the newest first.
     */
    static JsonObject settlement(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        LocalDate date = LocalDate.parse(request.param("date"));
        TreeSet<YearMonth> months = new TreeSet<>();
        for (State.Broadcast broadcast : state.broadcasts) if (broadcast.anchor.equals(user.id)) months.add(YearMonth.from(day(broadcast.start)));
        for (State.GiftSent gift : state.giftsSent) if (gift.anchor.equals(user.id)) months.add(YearMonth.from(day(gift.time)));
        JsonObject day = new JsonObject();
        day.addProperty("live_time", duration(liveTime(state, user, date, date)));
        day.addProperty("gold", String.valueOf(gold(state, user, date, date)));
        JsonArray list = new JsonArray();
        for (YearMonth month : months.headSet(YearMonth.from(date), true).descendingSet()) list.add(period(state, user, month));
        JsonObject answer = MineArea.result(1, null);
        answer.add("day_data", day);
        answer.add("period_data", period(state, user, YearMonth.from(date)));
        answer.add("list", list);
        return answer;
    }

    /** One page (index) of the gifts the requesting anchor received on date (yyyy-MM-dd), the newest first, and their total value. */
    static JsonObject received(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.needLogin();
        LocalDate date = LocalDate.parse(request.param("date"));
        List<State.GiftSent> gifts = new ArrayList<>();
        for (State.GiftSent gift : state.giftsSent) if (gift.anchor.equals(user.id) && day(gift.time).equals(date)) gifts.add(0, gift);
        int page = Integer.parseInt(request.param("index"));
        JsonArray list = new JsonArray();
        for (State.GiftSent gift : gifts.subList(Math.min(page * PAGE_SIZE, gifts.size()), Math.min((page + 1) * PAGE_SIZE, gifts.size()))) {
            State.User sender = state.users.get(gift.sender);
            JsonObject item = new JsonObject();
            item.addProperty("head_image", sender.avatar);
            item.addProperty("nickname", sender.nickname);
            item.addProperty("gold", String.valueOf(gift.value));
            for (GiftArea.Gift known : GiftArea.GIFTS) if (known.id.equals(gift.giftId)) item.addProperty("gift_name", known.name);
            item.addProperty("count", String.valueOf(gift.count));
            item.addProperty("date", DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(gift.time).atZone(ZoneId.systemDefault())));
            list.add(item);
        }
        JsonObject answer = MineArea.result(1, null);
        answer.addProperty("gold_all", String.valueOf(gold(state, user, date, date)));
        answer.add("list", list);
        return answer;
    }

    private static JsonObject period(State state, State.User user, YearMonth month) {
        Set<LocalDate> days = new HashSet<>();
        for (State.Broadcast broadcast : state.broadcasts) {
            if (broadcast.anchor.equals(user.id) && YearMonth.from(day(broadcast.start)).equals(month)) days.add(day(broadcast.start));
        }
        JsonObject item = new JsonObject();
        item.addProperty("period", month.toString());
        item.addProperty("valid_day", String.valueOf(days.size()));
        item.addProperty("live_time", duration(liveTime(state, user, month.atDay(1), month.atEndOfMonth())));
        item.addProperty("gold", String.valueOf(gold(state, user, month.atDay(1), month.atEndOfMonth())));
        return item;
    }

    /** Minutes of the user's broadcasts begun from one day to another, both included. */
    private static long liveTime(State state, State.User user, LocalDate from, LocalDate to) {
        long millis = 0;
        for (State.Broadcast broadcast : state.broadcasts) {
            LocalDate day = day(broadcast.start);
            if (broadcast.anchor.equals(user.id) && !day.isBefore(from) && !day.isAfter(to)) millis += broadcast.end - broadcast.start;
        }
        return millis / 60000;
    }

    /** The value of the gifts the user received from one day to another, both included. */
    private static long gold(State state, State.User user, LocalDate from, LocalDate to) {
        long value = 0;
        for (State.GiftSent gift : state.giftsSent) {
            LocalDate day = day(gift.time);
            if (gift.anchor.equals(user.id) && !day.isBefore(from) && !day.isAfter(to)) value += gift.value;
        }
        return value;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String duration(long minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
