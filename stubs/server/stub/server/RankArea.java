// Part of the server stand-in (see StubServer): the rank boards, counted from the gifts sent
// (State.giftsSent). The star board ranks anchors by the value they received, the wealth board
// users by the value they sent, over today, this week or all time; the weekly boards rank, for each
// gift sent in a week, the anchors who received (week.php) or the users who sent (week_star_rich.php)
// the most pieces of it.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankArea implements StubServer.Area {
    /** A gift's weekly award base is the number of pieces of it worth this many coins. */
    static final int AWARD_VALUE = 1000;

    @Override
    public void register(StubServer server) {
        server.on("/hall_fame/star.php", (request, state) -> board(request, state, true));
        server.on("/hall_fame/rich.php", (request, state) -> board(request, state, false));
        server.on("/hall_fame/week.php", (request, state) -> week(request, state, true));
        server.on("/hall_fame/week_star_rich.php", (request, state) -> week(request, state, false));
    }

    /** The board of the time_passage (the highest value first) and the requesting user's own entry. */
    static JsonObject board(Request request, State state, boolean star) {
        long[] window = window(request.param("time_passage"));
        Map<String, Long> values = new HashMap<>();
        for (State.GiftSent gift : state.giftsSent) {
            if (gift.time >= window[0] && gift.time < window[1]) values.merge(star ? gift.anchor : gift.sender, gift.value, Long::sum);
        }
        JsonArray list = new JsonArray();
        for (String id : ranked(values)) list.add(entry(state, id, values.get(id)));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("user_info", list);
        State.User user = state.userOf(request);
        if (user != null) answer.add("self", entry(state, user.id, values.getOrDefault(user.id, 0L)));
        return answer;
    }

    /**
     * For each gift of the catalogue sent in the week of time_passage: its award base and its top
     * three by pieces; and the requesting user's rank and pieces for each of those gifts the user has.
     */
    static JsonObject week(Request request, State state, boolean star) {
        long[] window = window(request.param("time_passage"));
        Map<String, Map<String, Long>> pieces = new HashMap<>();
        for (State.GiftSent gift : state.giftsSent) {
            if (gift.time >= window[0] && gift.time < window[1]) {
                pieces.computeIfAbsent(gift.giftId, id -> new HashMap<>()).merge(star ? gift.anchor : gift.sender, (long) gift.count, Long::sum);
            }
        }
        State.User user = state.userOf(request);
        JsonArray weekList = new JsonArray();
        JsonArray myWeek = new JsonArray();
        for (GiftArea.Gift gift : GiftArea.GIFTS) {
            Map<String, Long> counts = pieces.get(gift.id);
            if (counts == null) continue;
            List<String> ranked = ranked(counts);
            JsonArray winners = new JsonArray();
            for (String id : ranked.subList(0, Math.min(3, ranked.size()))) winners.add(entry(state, id, counts.get(id)));
            JsonObject item = new JsonObject();
            item.addProperty("gift_id", gift.id);
            item.addProperty("gift_base", String.valueOf((AWARD_VALUE + gift.price - 1) / gift.price));
            item.add("user_info", winners);
            weekList.add(item);
            if (user != null && counts.containsKey(user.id)) {
                JsonObject mine = new JsonObject();
                mine.addProperty("gift_id", gift.id);
                mine.addProperty("rank", ranked.indexOf(user.id) + 1);
                mine.addProperty("sp_value", counts.get(user.id));
                myWeek.add(mine);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("week_list", weekList);
        if (user != null) answer.add("my_week", myWeek);
        return answer;
    }

    /** The time span [from, to) in ms of a time_passage: "day" today, "week" this week (from Monday), "week_old" the week before, else all time. */
    static long[] window(String passage) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        switch (passage) {
            case "day": return new long[] {millis(today), Long.MAX_VALUE};
            case "week": return new long[] {millis(monday), Long.MAX_VALUE};
            case "week_old": return new long[] {millis(monday.minusWeeks(1)), millis(monday)};
            default: return new long[] {Long.MIN_VALUE, Long.MAX_VALUE};
        }
    }

    private static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The ids, the highest value first (ties by id). */
    private static List<String> ranked(Map<String, Long> values) {
        List<String> ids = new ArrayList<>(values.keySet());
        ids.sort(Comparator.comparing((String id) -> -values.get(id)).thenComparing(id -> id));
        return ids;
    }

    /** A user on a board with its value: an anchor as the lists show it (with its room), else the user. */
    private static JsonObject entry(State state, String id, long value) {
        State.User user = state.users.get(id);
        State.Room room = state.rooms.get(id);
        JsonObject item = room != null ? ShowArea.anchor(state, room) : new JsonObject();
        if (room == null) {
            item.addProperty("id", user.id);
            item.addProperty("nickname", user.nickname);
            item.addProperty("head_image", user.avatar);
            item.addProperty("star_level", user.starLevel);
            item.addProperty("wealth_level", user.wealthLevel);
        }
        item.addProperty("sp_value", value);
        return item;
    }
}
