// Part of the server stand-in (see StubServer): accounts. Log in; sign up with an account and the
// captcha, with a phone and an SMS code, or with a WeChat identity; the captcha image (plain HTTP);
// SMS codes; a forgotten or changed password; binding a phone or a WeChat account; the push token.
// A code is accepted only if it is the one this server issued (State.captchas, State.smsCodes).
package stub.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class AccountArea implements StubServer.Area {
    private static final Random RANDOM = new Random();

    @Override
    public void register(StubServer server) {
        server.on("/user/login.php", AccountArea::login);
        server.on("/user/getuser.php", AccountArea::freeAccount);
        server.on("/app/captcha/captcha.php", AccountArea::captcha);
        server.on("/myprofile/sendsms.php", AccountArea::sendSms);
        server.on("/user/registerv5.php", AccountArea::register);
        server.on("/myprofile/findpassword.php", AccountArea::findPassword);
        server.on("/user/binding.php", AccountArea::bindPhone);
        server.on("/user/accounts_binding.php", AccountArea::bindWechat);
        server.on("/myprofile/editpassword.php", AccountArea::editPassword);
        server.on("/myprofile/update_token.php", AccountArea::updateToken);
    }

    /** The account user with password pass: a new session. */
    static JsonObject login(Request request, State state) {
        State.User user = byAccount(state, request.param("user"));
        if (user == null || !request.param("pass").equals(user.password)) return MineArea.result(0, "账号或密码错误");
        return loggedIn(state, user);
    }

    /** An account name no one has yet, offered to sign up with. */
    static JsonObject freeAccount(Request request, State state) {
        String name;
        for (int n = state.users.size(); ; n++) {
            name = String.format("user%04d", n);
            if (byAccount(state, name) == null) break;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("temp_user_id", name);
        return answer;
    }

    /** A new four-digit code for the device (imei), kept in the state and drawn as a PNG. */
    static Response captcha(Request request, State state) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        state.captchas.put(String.valueOf(request.param("imei")), code);
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 80, 30);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        graphics.drawString(code, 14, 22);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Response(200, "image/png", png.toByteArray());
    }

    /**
     * With the device's captcha code: an SMS code for the phone, for type 1 a phone not signed up
     * yet, 2 (forgotten password) a signed-up one, 3 (binding) one bound to no one, by a user.
     */
    static JsonObject sendSms(Request request, State state) {
        String imei = request.param("imei");
        String phone = request.param("phone");
        if (!request.param("code").equals(state.captchas.get(imei))) return MineArea.result(0, "图形验证码错误");
        State.User owner = byPhone(state, phone);
        String type = request.param("type");
        if (type.equals("1") && owner != null) return MineArea.result(0, "该手机号已注册");
        if (type.equals("2") && owner == null) return MineArea.result(0, "该手机号未注册");
        if (type.equals("3") && state.userOf(request) == null) return MineArea.result(0, "请先登录");
        if (type.equals("3") && owner != null) return MineArea.result(0, "该手机号已绑定其他账号");
        state.captchas.remove(imei);
        state.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return MineArea.result(1, "验证码已发送");
    }

    /**
     * A new user, logged in: register_type 4 an account with the captcha of the device (imsi), 1 a
     * phone with its SMS code (image_code), 7 or 8 a WeChat identity (open_id), which logs in the
     * user it is bound to if there is one.
     */
    static JsonObject register(Request request, State state) {
        int type = Integer.parseInt(request.param("register_type"));
        State.User user;
        if (type == 4) {
            String account = request.param("username");
            if (!request.param("image_code").equals(state.captchas.get(request.param("imsi")))) return MineArea.result(0, "图形验证码错误");
            if (byAccount(state, account) != null) return MineArea.result(0, "账号已存在");
            state.captchas.remove(request.param("imsi"));
            user = state.addUser(account, request.param("password"), account);
        } else if (type == 1) {
            String phone = request.param("phone");
            if (!request.param("image_code").equals(state.smsCodes.get(phone))) return MineArea.result(0, "验证码错误");
            if (byPhone(state, phone) != null) return MineArea.result(0, "该手机号已注册");
            state.smsCodes.remove(phone);
            user = state.addUser(phone, request.param("password"), phone);
            user.phone = phone;
            user.registerType = 1;
        } else {
            String openId = request.param("open_id");
            if (openId.isEmpty()) return MineArea.result(0, "微信登录失败");
            user = byOpenId(state, openId);
            if (user == null) {
                user = state.addUser(null, null, request.param("nickname"));
                user.openId = openId;
                user.avatar = request.param("head_image");
                user.registerType = type;
            }
        }
        return loggedIn(state, user);
    }

    /** A new password for the phone's user, with the SMS code sent to that phone. */
    static JsonObject findPassword(Request request, State state) {
        String phone = request.param("phone");
        State.User user = byPhone(state, phone);
        if (user == null || !request.param("code").equals(state.smsCodes.get(phone))) return MineArea.result(0, "验证码错误");
        state.smsCodes.remove(phone);
        user.password = request.param("password");
        return MineArea.result(1, "密码已重置，请登录");
    }

    /** Binds the phone to the requesting user, with the SMS code sent to that phone. */
    static JsonObject bindPhone(Request request, State state) {
        State.User user = state.userOf(request);
        String phone = request.param("phone");
        if (user == null) return MineArea.result(0, "请先登录");
        if (!request.param("code").equals(state.smsCodes.get(phone))) return MineArea.result(0, "验证码错误");
        state.smsCodes.remove(phone);
        user.phone = phone;
        return MineArea.result(1, "绑定成功");
    }

    /** Binds the WeChat identity (open_id) to the requesting user; -1 names its other user. */
    static JsonObject bindWechat(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.result(0, "请先登录");
        State.User other = byOpenId(state, request.param("open_id"));
        if (other != null && other != user) {
            JsonObject answer = MineArea.result(-1, "该微信已绑定其他账号");
            JsonObject owner = new JsonObject();
            owner.addProperty("nickname", other.nickname);
            answer.add("user_info", owner);
            return answer;
        }
        user.openId = request.param("open_id");
        return MineArea.result(1, "绑定成功");
    }

    static JsonObject editPassword(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.result(0, "请先登录");
        if (!request.param("password_old").equals(user.password)) return MineArea.result(0, "原密码错误");
        user.password = request.param("password_new");
        return MineArea.result(1, "密码修改成功");
    }

    static JsonObject updateToken(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.result(0, "请先登录");
        user.pushToken = String.valueOf(request.param("token"));
        return MineArea.result(1, null);
    }

    private static JsonObject loggedIn(State state, State.User user) {
        state.newSession(user);
        JsonObject answer = MineArea.result(1, null);
        answer.add("login", SessionArea.login(state, user));
        return answer;
    }


    private static State.User byAccount(State state, String account) {
        for (State.User user : state.users.values()) {
            if (account.equals(user.account)) return user;
        }
        return null;
    }

    private static State.User byPhone(State state, String phone) {
        for (State.User user : state.users.values()) {
            if (phone.equals(user.phone)) return user;
        }
        return null;
    }

    private static State.User byOpenId(State state, String openId) {
        for (State.User user : state.users.values()) {
            if (openId.equals(user.openId)) return user;
        }
        return null;
    }
}
