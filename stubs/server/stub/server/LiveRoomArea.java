// Part of the server stand-in (see StubServer): what a viewer does in a live room, as room server
// actions (RoomServer): chat, gifts, likes, the audience, guards, contributions, the gold counter,
// mutes; and the report of a user (HTTP).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static stub.server.RoomServer.answer;
import static stub.server.RoomServer.string;
import static stub.server.RoomServer.user;

/**
 * Binds the room-server actions, and one HTTP report path, to handlers that read and change the
 * shared State. Each handler either pushes its result itself, to the member, the room or all
 * rooms, and returns null, or returns a numbered answer (the guard, gold and heartbeat handlers).
 * sendGift moves the coins and levels, then appends to State.giftsSent; that log is read back for
 * combo counts, the three contribution lists and the show's gold. Guard expiry times are kept per
 * anchor in State.guards and compared with the current time on each read.
 */
public class LiveRoomArea implements StubServer.Area {
    /** What a month of guard costs, in coins. */
    static final long GUARD_PRICE = 520000;
    /** Sends of the same gift closer than this (ms) are one combo. */
    static final long COMBO_GAP = 3000;

    @Override
    public void register(StubServer server) {
        RoomServer room = server.roomServer;
        room.on(".send", LiveRoomArea::send);
        room.on(".sendGift", LiveRoomArea::sendGift);
        room.on(".thumbupMessage", LiveRoomArea::thumbUp);
        room.on(".onlineList", LiveRoomArea::onlineList);
        room.on(".knightList", LiveRoomArea::knightList);
        room.on(".getKnightInfo", LiveRoomArea::knightInfo);
        room.on(".buyGuard", LiveRoomArea::buyGuard);
        room.on(".threeList", LiveRoomArea::threeList);
        room.on(".onlineGold", LiveRoomArea::onlineGold);
        room.on(".heartbeat", LiveRoomArea::heartbeat);
        room.on(".NoTalking", (member, body, state) -> talking(member, body, state, true));
        room.on(".FreeTalking", (member, body, state) -> talking(member, body, state, false));
        server.on("/report/put_report.php", LiveRoomArea::report);
    }

    /** Says content in the room; a muted member is told so instead. */
    static JsonObject send(RoomServer.Member member, JsonObject body, State state) {
        State.Room room = state.rooms.get(member.roomId);
        if (room.muted.contains(member.user.id)) {
            JsonObject told = new JsonObject();
            told.addProperty("status", 2);
            told.addProperty("mMsgContent", "你已被禁言");
            member.push("onSend", 4, told);
            return null;
        }
        State.ChatLine line = new State.ChatLine(member.user.id, string(body, "content"));
        room.chat.add(line);
        member.server().push(member.roomId, "onSend", 4, RoomServer.said(state, member.roomId, line));
        return null;
    }

    /**
     * Sends acount pieces of gift_id to touid: the sender pays, the room sees the gift (and every
     * room the broadcast of a broadcast gift); without the coins, the sender alone is told.
     */
    static JsonObject sendGift(RoomServer.Member member, JsonObject body, State state) {
        GiftArea.Gift gift = null;
        for (GiftArea.Gift each : GiftArea.GIFTS) {
            if (each.id.equals(string(body, "gift_id"))) gift = each;
        }
        State.User anchor = state.users.get(string(body, "touid"));
        if (gift == null || anchor == null) return null;
        int count = body.has("acount") ? body.get("acount").getAsInt() : 1;
        long value = (long) gift.price * count;
        State.User sender = member.user;
        JsonObject message = new JsonObject();
        if (sender.balance < value) {
            message.addProperty("mGiftStatus", 2);
            member.push("onSendGift", 3, message);
            return null;
        }
        sender.balance -= value;
        sender.wealthIntegral += value;
        anchor.starIntegral += value;
        // The levels follow the points, through SessionArea's level tables.
        while (sender.wealthIntegral >= SessionArea.wealthPoints(sender.wealthLevel + 1)) sender.wealthLevel++;
        while (anchor.starIntegral >= SessionArea.starPoints(anchor.starLevel + 1)) anchor.starLevel++;
        long now = System.currentTimeMillis();
        int hits = 1;
        long comboStart = now;
        for (int i = state.giftsSent.size() - 1; i >= 0; i--) {
            State.GiftSent sent = state.giftsSent.get(i);
            if (!sent.sender.equals(sender.id) || !sent.anchor.equals(anchor.id)) continue;
            if (!sent.giftId.equals(gift.id) || comboStart - sent.time > COMBO_GAP) break;
            hits++;
            comboStart = sent.time;
        }
        state.giftsSent.add(new State.GiftSent(sender.id, anchor.id, gift.id, count, value, now));
        message.add("mSender", user(state, member.roomId, sender));
        message.add("mReciever", user(state, member.roomId, anchor));
        message.addProperty("mGiftId", gift.id);
        message.addProperty("mGiftName", gift.name);
        message.addProperty("mCount", count);
        message.addProperty("mGiftStatus", 1);
        message.addProperty("mComboKey", sender.id + ":" + gift.id + ":" + comboStart);
        message.addProperty("mHitCount", hits);
        message.addProperty("mGrade", Math.min(5, (hits + 9) / 10));
        member.server().push(member.roomId, "onSendGift", 3, message);
        if ((gift.flags & 4) != 0) {
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("type", 4);
            broadcast.add("mSender", user(state, member.roomId, sender));
            State.Room room = state.rooms.get(anchor.id);
            broadcast.add("mReciever", room != null ? ShowArea.anchor(state, room) : user(state, member.roomId, anchor));
            broadcast.addProperty("giftId", gift.id);
            broadcast.addProperty("giftText", gift.name);
            broadcast.addProperty("giftNum", count);
            member.server().pushAll("onSystemBroadcast", 11, broadcast);
        }
        return null;
    }

    /** The member's count likes, shown to the room. */
    static JsonObject thumbUp(RoomServer.Member member, JsonObject body, State state) {
        JsonObject likes = new JsonObject();
        likes.addProperty("uid", member.user.id);
        likes.addProperty("result", body.has("count") ? body.get("count").getAsInt() : 1);
        member.server().push(member.roomId, "onThumbupMessage", 61, likes);
        return null;
    }

    /** The room's audience count and the users in it. */
    static JsonObject onlineList(RoomServer.Member member, JsonObject body, State state) {
        JsonArray users = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (RoomServer.Member each : member.server().members(member.roomId)) {
            if (!ids.contains(each.user.id)) {
                ids.add(each.user.id);
                users.add(user(state, member.roomId, each.user));
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("result", 1);
        list.addProperty("mAudienceCount", state.rooms.get(member.roomId).watchCount);
        list.add("user_info", users);
        member.push("onOnlineList", 22, list);
        return null;
    }

    /** The room's anchor's guards whose guard has not ended. */
    static JsonObject knightList(RoomServer.Member member, JsonObject body, State state) {
        JsonArray users = new JsonArray();
        for (Map.Entry<String, Long> guard : state.guardsOf(member.roomId).entrySet()) {
            if (guard.getValue() > System.currentTimeMillis()) users.add(user(state, member.roomId, state.users.get(guard.getKey())));
        }
        JsonObject list = new JsonObject();
        list.addProperty("result", 1);
        list.add("knightList", users);
        return answer(48, list);
    }

    /** Whether the member guards the room's anchor, and until when. */
    static JsonObject knightInfo(RoomServer.Member member, JsonObject body, State state) {
        long until = state.guardUntil(member.user.id, member.roomId);
        JsonObject info = new JsonObject();
        info.addProperty("mStatus", 1);
        info.addProperty("knight", until > System.currentTimeMillis());
        info.addProperty("showtext", until > System.currentTimeMillis() ? guardText(until) : "");
        return answer(49, info);
    }

    /** Buys month months of guarding the room's anchor, added to what is left; every room hears of it. */
    static JsonObject buyGuard(RoomServer.Member member, JsonObject body, State state) {
        int months = body.has("month") ? body.get("month").getAsInt() : 1;
        long price = GUARD_PRICE * months;
        State.User buyer = member.user;
        JsonObject status = new JsonObject();
        if (buyer.balance < price) {
            status.addProperty("mStatus", 0);
            status.addProperty("showtext", "余额不足");
            return answer(47, status);
        }
        buyer.balance -= price;
        long until = Math.max(System.currentTimeMillis(), state.guardUntil(buyer.id, member.roomId)) + TimeUnit.DAYS.toMillis(30L * months);
        state.guardsOf(member.roomId).put(buyer.id, until);
        State.User anchor = state.users.get(member.roomId);
        status.addProperty("mStatus", 1);
        status.addProperty("mGold", price);
        status.addProperty("showtext", guardText(until));
        status.add("mReciever", user(state, member.roomId, anchor));
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("type", 2);
        broadcast.add("mSender", user(state, member.roomId, buyer));
        broadcast.add("mReciever", user(state, member.roomId, anchor));
        broadcast.addProperty("mMsgContent", "开通了" + anchor.nickname + "的守护");
        member.server().pushAll("onSystemBroadcast", 11, broadcast);
        return answer(47, status);
    }

    /** Who gave the room's anchor the most, in coins: this show, this month, ever. */
    static JsonObject threeList(RoomServer.Member member, JsonObject body, State state) {
        long month = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject lists = new JsonObject();
        lists.add("mBeanList1", contributors(member.roomId, state.rooms.get(member.roomId).liveSince, state));
        lists.add("mBeanList2", contributors(member.roomId, month, state));
        lists.add("mBeanList3", contributors(member.roomId, 0, state));
        member.push("onThreeList", 23, lists);
        return null;
    }

    static JsonArray contributors(String anchorId, long since, State state) {
        Map<String, Long> values = new HashMap<>();
        for (State.GiftSent sent : state.giftsSent) {
            if (sent.anchor.equals(anchorId) && sent.time >= since) values.merge(sent.sender, sent.value, Long::sum);
        }
        List<String> ids = new ArrayList<>(values.keySet());
        ids.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        JsonArray users = new JsonArray();
        for (String id : ids) {
            JsonObject item = user(state, anchorId, state.users.get(id));
            item.addProperty("contribution_val", String.valueOf(values.get(id)));
            users.add(item);
        }
        return users;
    }

    /** The coins the room's anchor got in this show. */
    static JsonObject onlineGold(RoomServer.Member member, JsonObject body, State state) {
        long since = state.rooms.get(member.roomId).liveSince;
        long gold = 0;
        for (State.GiftSent sent : state.giftsSent) {
            if (sent.anchor.equals(member.roomId) && sent.time >= since) gold += sent.value;
        }
        JsonObject info = new JsonObject();
        info.addProperty("mGold", String.valueOf(gold));
        return answer(58, info);
    }

    /** Whether the room is still live. */
    static JsonObject heartbeat(RoomServer.Member member, JsonObject body, State state) {
        JsonObject status = new JsonObject();
        status.addProperty("isLive", state.rooms.get(member.roomId).live);
        return answer(59, status);
    }

    /**
     * Mutes (or frees) the user guid in the member's room; only the room's anchor may. The room
     * hears of it; the anchor alone is told of a refusal (kick talk 3, or 4: muted already).
     */
    static JsonObject talking(RoomServer.Member member, JsonObject body, State state, boolean mute) {
        State.Room room = state.rooms.get(member.roomId);
        State.User target = state.users.get(string(body, "guid"));
        String route = mute ? "onNoTalking" : "onFreeTalking";
        JsonObject status = new JsonObject();
        if (!member.user.id.equals(member.roomId) || target == null || mute && room.muted.contains(target.id)) {
            status.addProperty("mKickTalk", !member.user.id.equals(member.roomId) || target == null ? 3 : 4);
            member.push(route, mute ? 6 : 7, status);
            return null;
        }
        if (mute) room.muted.add(target.id);
        else room.muted.remove(target.id);
        status.addProperty("mKickTalk", 1);
        status.add("mSender", user(state, member.roomId, member.user));
        status.add("mReciever", user(state, member.roomId, target));
        member.server().push(member.roomId, route, mute ? 6 : 7, status);
        return null;
    }

    /** Reports the user rid for the reasons type (codes, comma separated) and content. */
    static JsonObject report(Request request, State state) {
        State.User reporter = state.userOf(request);
        JsonObject answer = new JsonObject();
        if (reporter == null || !state.users.containsKey(request.param("rid"))) {
            answer.addProperty("result", 0);
            answer.addProperty("description", "举报失败");
            return answer;
        }
        state.reports.add(new State.Report(reporter.id, request.param("rid"), request.param("type"), request.param("content")));
        answer.addProperty("result", 1);
        answer.addProperty("description", "举报成功");
        return answer;
    }

    static String guardText(long until) {
        return "守护至" + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(until));
    }
}
