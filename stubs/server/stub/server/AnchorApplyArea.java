// Part of the server stand-in (see StubServer): applying to be an anchor and an anchor's cover
// image. The families an anchor may join, the banks and the provinces with their cities
// are small fixed lists.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AnchorApplyArea implements StubServer.Area {
    /** id to name; a clearing family settles its anchors' pay itself, so they give no bank. */
    static final Map<String, String> FAMILIES = new LinkedHashMap<>();
    static final String CLEARING_FAMILY = "2";
    static final String[] BANKS = {"中国银行", "工商银行", "建设银行"};
    static final Map<String, String[]> PROVINCES = new LinkedHashMap<>();

    static {
        FAMILIES.put("1", "星光家族");
        FAMILIES.put(CLEARING_FAMILY, "星月家族");
        FAMILIES.put("3", "火焰家族");
        PROVINCES.put("广东", new String[] {"广州", "深圳"});
        PROVINCES.put("浙江", new String[] {"杭州", "宁波"});
    }

    @Override
    public void register(StubServer server) {
        server.on("/myprofile/procity_banks.php", AnchorApplyArea::banksAndCities);
        server.on("/myprofile/anchor_family.php", AnchorApplyArea::families);
        server.on("/myprofile/apply_anchor.php", AnchorApplyArea::apply);
        server.on("/myprofile/new_anchor_image.php", AnchorApplyArea::cover);
    }

    static JsonObject banksAndCities(Request request, State state) {
        JsonArray provinces = new JsonArray();
        for (Map.Entry<String, String[]> province : PROVINCES.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("province", province.getKey());
            JsonArray cities = new JsonArray();
            for (String city : province.getValue()) cities.add(city);
            item.add("citys", cities);
            provinces.add(item);
        }
        JsonArray banks = new JsonArray();
        for (String bank : BANKS) banks.add(bank);
        JsonObject answer = MineArea.result(1, null);
        answer.add("pro_city", provinces);
        answer.add("banks", banks);
        return answer;
    }

    /** The families whose name holds the search words. */
    static JsonObject families(Request request, State state) {
        String search = String.valueOf(request.param("search"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> family : FAMILIES.entrySet()) {
            if (!family.getValue().contains(search)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", family.getKey());
            item.addProperty("name", family.getValue());
            item.addProperty("is_clearing", family.getKey().equals(CLEARING_FAMILY));
            list.add(item);
        }
        JsonObject answer = MineArea.result(1, null);
        answer.add("list", list);
        return answer;
    }

    /** Keeps a Base64 image under a name of the user's and returns the name, or null if there is none. */
    static String keepImage(State state, State.User user, String base64, String kind) {
        if (base64 == null || base64.isEmpty()) return null;
        String name = user.id + "_" + kind + "_" + state.images.size() + ".jpg";
        state.images.put(name, Base64.getDecoder().decode(base64));
        return name;
    }

    /** Files the application: the form, with a bank unless the family is a clearing one, and three photos. */
    static JsonObject apply(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null) return MineArea.result(0, "请先登录");
        if (user.anchor) return MineArea.result(0, "你已经是主播了");
        if (user.application == 2) return MineArea.result(0, "资料审核中");
        Map<String, String> form = new HashMap<>(request.params);
        if (!FAMILIES.containsKey(form.get("family_id"))) return MineArea.result(0, "请选择家族");
        if (!CLEARING_FAMILY.equals(form.get("family_id")) && form.get("bank_car") == null) return MineArea.result(0, "请填写银行卡");
        for (String image : new String[] {"identity_image", "identity_image2", "anchor_image"}) {
            String name = keepImage(state, user, form.get(image), image);
            if (name == null) return MineArea.result(0, "请上传照片");
            form.put(image, name);
        }
        user.applicationForm = form;
        user.application = 2;
        return MineArea.result(1, null);
    }

    /** Takes an anchor's new cover image for review. */
    static JsonObject cover(Request request, State state) {
        State.User user = state.userOf(request);
        if (user == null || !user.anchor) return MineArea.result(0, "你还不是主播");
        String name = keepImage(state, user, request.param("new_anchor_image"), "cover");
        if (name == null) return MineArea.result(0, "请选择封面图");
        user.pendingCover = name;
        return MineArea.result(1, null);
    }
}
