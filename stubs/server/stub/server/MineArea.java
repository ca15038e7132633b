// Part of the server stand-in (see StubServer): the Mine tab's own data. The user as the app
// refreshes it; the nickname (one free change), the profile and the avatar image; the anchor
// application's state; an anchor's fans by the gifts they sent (State.giftsSent); the guards a user
// holds and an anchor's guards (State.guards); the update check against State.release; the
// customer-service page.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineArea implements StubServer.Area {
    private static final String[] APPLICATIONS = {"审核未通过，请修改资料后重新申请", "", "", "资料审核中，请耐心等待", "审核通过，请联系运营签约"};

    @Override
    public void register(StubServer server) {
        server.on("/myprofile/person_followdynamics.php", MineArea::user);
        server.on("/myprofile/check_nickname.php", MineArea::checkNickname);
        server.on("/myprofile/edit_nickname.php", MineArea::editNickname);
        server.on("/myprofile/editinfo.php", MineArea::editInfo);
        server.on("/myprofile/image.php", (request, state) -> state.images.containsKey(request.param("name"))
                ? new Response(200, "image/jpeg", state.images.get(request.param("name"))) : new Response(404, "text/plain", new byte[0]));
        server.on("/myprofile/apply_check.php", MineArea::applyCheck);
        server.on("/hall_fame/fans.php", MineArea::fans);
        server.on("/app/anchorguard/myanchorguard_list.php", MineArea::guards);
        server.on("/api/update.php", MineArea::update);
        server.on("/api/customerServerInfo.php", MineArea::customerService);
    }

    static JsonObject result(int code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", code);
        answer.addProperty("description", description);
        return answer;
    }

    /** The answer to a request whose uid and session_id name no user. */
    static JsonObject needLogin() {
        JsonObject answer = result(0, null);
        answer.addProperty("needLogin", true);
        return answer;
    }

    /** The requesting user as the session gives it. */
    static JsonObject user(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        JsonObject answer = result(1, null);
        answer.add("user_info", SessionArea.login(state, user));
        return answer;
    }

    /** 1 while the user's free nickname change is unused. */
    static JsonObject checkNickname(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        return user.renamed ? result(0, "昵称只能免费修改一次") : result(1, null);
    }

    /** Takes the nickname once, unless another user has it. */
    static JsonObject editNickname(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        String nickname = request.param("nickname").trim();
        if (user.renamed) return result(0, "昵称只能免费修改一次");
        for (State.User other : state.users.values()) {
            if (other != user && nickname.equals(other.nickname)) return result(0, "该昵称已被使用");
        }
        user.nickname = nickname;
        user.renamed = true;
        return result(1, "修改成功");
    }

    /** Keeps the fields sent: signature, sex (1, 2, 3), birthdayDate (y-M-d), mail, and the image as the avatar. */
    static JsonObject editInfo(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        if (request.param("signature") != null) user.signature = request.param("signature");
        if (request.param("sex") != null) user.sex = Integer.parseInt(request.param("sex"));
        if (request.param("mail") != null) user.mail = request.param("mail");
        String date = request.param("birthdayDate");
        if (date != null) {
            String[] ymd = date.split("-");
            user.birthday = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            user.birthdayDate = date;
        }
        byte[] image = request.files.get("image");
        if (image != null) {
            String name = user.id + "_" + state.images.size() + ".jpg";
            state.images.put(name, image);
            user.avatar = "http://" + request.headers.get("host") + "/myprofile/image.php?name=" + name;
        }
        return result(1, null);
    }

    /** 1 for an anchor, else the application's state (0: none yet) with what it means. */
    static JsonObject applyCheck(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        if (user.anchor) return result(1, "你已经是主播了");
        return user.application == 0 ? result(0, "还未申请") : result(user.application, APPLICATIONS[user.application + 1]);
    }

    /** The users who sent the requesting anchor gifts, this month (time_passage month) or ever, the most valued first. */
    static JsonObject fans(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        long since = "month".equals(request.param("time_passage"))
                ? LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
        Map<String, Long> values = new HashMap<>();
        for (State.GiftSent gift : state.giftsSent) {
            if (gift.anchor.equals(user.id) && gift.time >= since) values.merge(gift.sender, gift.value, Long::sum);
        }
        List<String> fans = new ArrayList<>(values.keySet());
        fans.sort((a, b) -> Long.compare(values.get(b), values.get(a)));
        JsonArray list = new JsonArray();
        for (String id : fans) {
            State.User fan = state.users.get(id);
            JsonObject item = new JsonObject();
            item.addProperty("id", fan.id);
            item.addProperty("nickname", fan.nickname);
            item.addProperty("head_image", fan.avatar);
            item.addProperty("wealth_level", fan.wealthLevel);
            item.addProperty("cgold", String.valueOf(values.get(id)));
            list.add(item);
        }
        JsonObject answer = result(1, null);
        answer.add("user_info", list);
        return answer;
    }

    /**
     * The guards still running: action 1 the anchors the requesting user guards, action 3 the
     * users who guard the requesting anchor (its knights), each with the days left. One page.
     */
    static JsonObject guards(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return needLogin();
        boolean knights = "3".equals(request.param("action"));
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        JsonObject answer = result(1, null);
        answer.add("list", list);
        if (!"0".equals(request.param("page_index"))) return answer;
        for (Map.Entry<String, Map<String, Long>> anchor : state.guards.entrySet()) {
            for (Map.Entry<String, Long> guard : anchor.getValue().entrySet()) {
                boolean mine = knights ? anchor.getKey().equals(user.id) : guard.getKey().equals(user.id);
                if (!mine || guard.getValue() <= now) continue;
                State.User other = state.users.get(knights ? guard.getKey() : anchor.getKey());
                State.Room room = state.rooms.get(other.id);
                JsonObject item = room == null || knights ? new JsonObject() : ShowArea.anchor(state, room);
                item.addProperty("id", other.id);
                item.addProperty("nickname", other.nickname);
                item.addProperty("head_image", other.avatar);
                item.addProperty("star_level", other.starLevel);
                item.addProperty("wealth_level", other.wealthLevel);
                item.addProperty("remain_time", "剩余" + ((guard.getValue() - now) / 86400000 + 1) + "天");
                list.add(item);
            }
        }
        return answer;
    }

    /** The newest release when it is newer than versionCode; otherwise no apk url. */
    static JsonObject update(Request request, State state) {
        State.Release release = state.release;
        JsonObject answer = result(1, null);
        if (release != null && release.code > Integer.parseInt(request.param("versionCode"))) {
            answer.addProperty("data", release.url);
            answer.addProperty("name", release.name);
            answer.addProperty("version", String.valueOf(release.code));
            answer.addProperty("upgrade_content", release.notes);
        }
        return answer;
    }

    /**
     * The customer-service page (plain HTTP): it greets the user its uid and session_id name and
     * offers, through the page's "router" bridge, to log in, to bind a phone or to top up.
     */
    static Response customerService(Request request, State state) {
        State.User user = state.userOf(request);
        String body = user == null
                ? "<p>客服中心</p><a href=\"javascript:router.login()\">登录</a>"
                : "<p>客服中心：" + user.nickname + "（ID:" + user.id + "）</p>"
                + (user.phone.isEmpty() ? "<a href=\"javascript:router.bindPhone()\">绑定手机</a>" : "")
                + "<a href=\"javascript:router.go('/mine/top_up')\">充值</a>";
        return new Response(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
