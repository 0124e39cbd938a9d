package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;
import standin.Users;

/**
 * Backend stand-in, part "my" (seed stubs/server/seed/my.json): the personal centre. The profile
 * and its pickers (a nickname may be changed once), the avatar, the institution code, feedback,
 * messages with their unread state, orders newest first (paying one again is allowed while it is
 * unpaid; the payment itself is the pay stand-in's, which answers unpaid), coupons, goods reviews
 * (which join the goods' reviews of ShopPart), the teacher's QR code, customer service with the
 * helpdesk account and follows (ForumPart's following writes them). An account's own records
 * ("accounts" in the seed) live on the account, where other parts may add to them (an order
 * placed). GET /_standin/feedback lists the feedback received (a path of the stand-in only).
 */
public final class MyPart implements Part {
    private Users users;
    private JsonObject seed;
    private ShopPart shop;
    private final AtomicInteger uploads = new AtomicInteger();
    private final JsonArray feedback = new JsonArray();

    @Override
    public void register(Backend backend) {
        users = backend.users;
        seed = backend.seed("my");
        shop = backend.part(ShopPart.class);
        for (Map.Entry<String, JsonElement> account : seed.getAsJsonObject("accounts").entrySet()) {
            JsonObject user = users.byField("big_user_id", account.getKey());
            if (user != null) account.getValue().getAsJsonObject().entrySet().forEach(e -> user.add(e.getKey(), e.getValue().deepCopy()));
        }
        // profile
        backend.on("POST /index.php/Register/Index/avatar", call -> avatar(call, backend));
        backend.on("GET /index.php/Data/Data/getdepartment", call -> ok(seed.get("departments")));
        backend.on("POST /tiku/get_hospital", this::hospitals);
        // institution code
        backend.on("GET /user/check_user_instit_code", call -> ok(signedIn(call).has("instit") ? signedIn(call).get("instit") : new JsonObject()));
        backend.on("GET /user/instit_explain", call -> ok(seed.get("instit_explain")));
        backend.on("POST /user/check_instit_code", this::activateCode);
        // settings: feedback
        backend.on("POST /home/add_app_feedback", call -> {
            JsonObject item = new JsonObject();
            item.addProperty("big_user_id", call.user() == null ? "" : call.user().get("big_user_id").getAsString());
            item.addProperty("content", call.get("content"));
            item.addProperty("file_url", call.get("file_url"));
            synchronized (feedback) {
                feedback.add(item);
            }
            return ok(new JsonArray());
        });
        backend.on("POST /home/add_feedback_file", call -> ok(object("file_url", url("feedback", "zip"))));
        backend.on("GET /_standin/feedback", call -> {
            synchronized (feedback) {
                return ok(object("list", feedback.deepCopy()));
            }
        });
        // messages and the 我 tab
        backend.on("GET /message/sys_msg_list", call -> messages(call, seed.getAsJsonArray("system_messages"), "system_message"));
        backend.on("GET /message/my_message", call -> messages(call, signedIn(call).getAsJsonArray("my_messages"), "my_message"));
        backend.on("GET /message/have_new_message", call -> ok(unread(signedIn(call))));
        backend.on("GET /index.php/home/index/get_exam_time", call -> ok(seed.get("exam_time")));
        // orders, payment result, reviews, coupons
        backend.on("GET /index.php/goods/order/orders", call -> ok(page(call, newestFirst(orders(call)), "pagesize")));
        backend.on("GET /index.php/goods/order/info", call -> {
            JsonObject order = order(call);
            return order == null ? fail("订单不存在") : ok(detail(order));
        });
        backend.on("POST /index.php/goods/order/pull_order", call -> {
            JsonObject order = order(call);
            if (order == null) return fail("订单不存在");
            if (!"0".equals(order.get("pay_status").getAsString())) return fail("订单状态已变更，请刷新");
            return ok(order.get("rsa_sign"));
        });
        backend.on("POST /index.php/goods/Coupon/coupons", call -> ok(page(call, coupons(call), "page_size")));
        backend.on("POST /index.php/goods/GoodsComment/upload", call -> ok(backend.keep(call, "/static/comment/")));
        backend.on("POST /index.php/goods/GoodsComment/post", this::review);
        backend.on("GET /home/getQrCode", call -> ok(seed.get("qr_code")));
        // customer service
        JsonObject customer = seed.getAsJsonObject("customer");
        backend.on("GET /home/get_customer_category", call -> ok(customer.get("category")));
        backend.on("GET /home/get_customer_exam_category", call -> {
            JsonElement exams = customer.getAsJsonObject("exam_category").get(call.get("category_id"));
            return ok(exams == null ? new JsonArray() : exams);
        });
        backend.on("GET /home/get_customer_problem", call -> ok(page(call, filter(customer.getAsJsonArray("problems"),
                p -> (call.get("category_id").isEmpty() || p.get("category_id").getAsString().equals(call.get("category_id")))
                        && (!"1".equals(call.get("is_hot")) || "1".equals(p.get("is_hot").getAsString()))), "pagesize")));
        backend.on("GET /home/get_customer_service", call -> ok(customer.get("service")));
        backend.on("GET /index.php/user/other/huanxinRegistered", call -> {
            JsonObject user = signedIn(call);
            JsonObject account = new JsonObject();
            account.addProperty("huanxin_user_name", "lz_" + user.get("big_user_id").getAsString());
            account.addProperty("password", Users.md5("im" + user.get("big_user_id").getAsString()));
            return ok(account);
        });
        backend.on("GET /index.php/user/StartUp/getServiceId", call -> {
            JsonObject ids = new JsonObject();
            String number = customer.getAsJsonObject("service").getAsJsonArray("preSaleList").get(0).getAsJsonObject().get("service_number").getAsString();
            for (String app : new String[] {"westernmd_1011", "nursing_1021", call.get("app_id")}) ids.addProperty(app, number);
            return ok(ids);
        });
        // follows
        backend.on("GET /home/get_follow_list", call -> ok(page(call, signedIn(call).has("follows") ? signedIn(call).getAsJsonArray("follows") : new JsonArray(), "pagesize")));
    }

    /** a new picture for the account, kept by the backend: its address */
    private MockResponse avatar(Call call, Backend backend) {
        JsonObject user = signedIn(call);
        String url = backend.keep(call, "/static/avatar/" + user.get("big_user_id").getAsString() + "_");
        user.addProperty("avatar", url);
        return ok(url);
    }

    /** the hospitals, unless the caller holds the current list already (its "time") */
    private MockResponse hospitals(Call call) {
        JsonObject hospitals = seed.getAsJsonObject("hospitals");
        if (hospitals.get("hospital_time").getAsString().equals(call.get("time"))) {
            return ok(object("hospital_time", hospitals.get("hospital_time")));
        }
        return ok(hospitals);
    }

    /** activates an institution code of the seed for the account: one code an account, each code once */
    private MockResponse activateCode(Call call) {
        JsonObject user = signedIn(call);
        if (user.has("instit")) return fail("您已激活过机构码");
        for (JsonElement element : seed.getAsJsonArray("instit_codes")) {
            JsonObject code = element.getAsJsonObject();
            if (!code.get("instit_code").getAsString().equalsIgnoreCase(call.get("instit_code"))) continue;
            if (users.byField("used_instit_code", code.get("instit_code").getAsString()) != null) return fail("该机构码已被使用");
            JsonObject instit = code.deepCopy();
            instit.addProperty("big_user_id", user.get("big_user_id").getAsString());
            instit.addProperty("code_status", "0");   // activated; app_type is set once its banks are chosen
            instit.addProperty("app_type", "");
            user.add("instit", instit);
            user.addProperty("used_instit_code", code.get("instit_code").getAsString());
            return ok(instit);
        }
        return fail("机构码无效，请核对后重新输入");
    }

    /** a page of the messages; the list is read, so its unread count goes to 0 */
    private MockResponse messages(Call call, JsonArray list, String unreadKey) {
        JsonObject user = call.user();
        if (user != null) unread(user).addProperty(unreadKey, "0");
        return ok(page(call, list == null ? new JsonArray() : list, "pagesize"));
    }

    private static JsonObject unread(JsonObject user) {
        if (!user.has("unread")) {
            JsonObject unread = new JsonObject();
            unread.addProperty("system_message", "0");
            unread.addProperty("my_message", "0");
            user.add("unread", unread);
        }
        return user.getAsJsonObject("unread");
    }

    private JsonArray orders(Call call) {
        JsonObject user = signedIn(call);
        if (!user.has("orders")) user.add("orders", new JsonArray());
        return user.getAsJsonArray("orders");
    }

    /** the orders newest first, as an order list reads */
    private static JsonArray newestFirst(JsonArray orders) {
        List<JsonElement> sorted = new ArrayList<>();
        orders.forEach(sorted::add);
        sorted.sort(Comparator.comparingLong((JsonElement o) -> Long.parseLong(text(o.getAsJsonObject(), "ctime"))).reversed());
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    private JsonObject order(Call call) {
        for (JsonElement order : orders(call)) {
            if (order.getAsJsonObject().get("orderid").getAsString().equals(call.get("orderid"))) return order.getAsJsonObject();
        }
        return null;
    }

    /** an order as its detail page reads it */
    private static JsonObject detail(JsonObject order) {
        JsonObject detail = order.deepCopy();
        detail.add("thumb_img", order.get("img_url"));
        detail.add("utime", order.get("utime_str"));
        detail.addProperty("is_address", order.getAsJsonArray("address").size() > 0 ? "1" : "0");
        return detail;
    }

    /** the account's coupons of a state (type 0 unused, 2 used, 1 expired), and for a purchase those it fits */
    private JsonArray coupons(Call call) {
        JsonObject user = signedIn(call);
        JsonArray all = user.has("coupons") ? user.getAsJsonArray("coupons") : new JsonArray();
        return filter(all, c -> (call.get("type").isEmpty() || c.get("use_status").getAsString().equals(call.get("type")))
                && (call.get("goods_id").isEmpty() || c.getAsJsonArray("goods_id").size() == 0
                        || c.getAsJsonArray("goods_id").toString().contains("\"" + call.get("goods_id") + "\""))
                && (call.get("amount").isEmpty() || Double.parseDouble(c.get("full").getAsString()) <= Double.parseDouble(call.get("amount"))));
    }

    /** a review of an order's goods, first among the goods' reviews: the order is then reviewed */
    private MockResponse review(Call call) {
        JsonObject order = null;
        for (JsonElement element : orders(call)) {
            JsonObject o = element.getAsJsonObject();
            if (o.get("orderid").getAsString().equals(call.get("order_id"))) order = o;
        }
        if (order == null) return fail("订单不存在");
        if (!"1".equals(order.get("pay_status").getAsString())) return fail("订单未完成，暂不能评价");
        order.addProperty("is_evaluate", "1");
        JsonObject user = signedIn(call), review = new JsonObject();
        for (String field : new String[] {"content", "star", "nickname", "order_id"}) review.addProperty(field, call.get(field));
        for (String field : new String[] {"content_reply", "ctime_reply"}) review.addProperty(field, "");
        JsonArray images = new JsonArray();
        for (String url : call.get("img").split(",")) if (!url.trim().isEmpty()) images.add(url.trim());
        review.add("img", images);
        review.addProperty("comment_id", String.valueOf(uploads.incrementAndGet()));
        review.addProperty("goods_id", text(order, "goods_id"));
        review.addProperty("app_id", text(user, "app_id"));
        review.addProperty("user_id", text(user, "big_user_id"));
        review.addProperty("avatar", text(user, "avatar"));
        review.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        review.addProperty("order_time", text(order, "utime_str"));
        review.addProperty("is_evaluate", "1");
        review.addProperty("mobile_type", "Android");
        review.addProperty("status", "1");
        review.addProperty("isShowContentType", 0);
        shop.addReview(text(order, "goods_id"), review);
        return ok(new JsonArray());
    }

    /** the signed-in account of the request; the app asks these only when signed in */
    private static JsonObject signedIn(Call call) {
        JsonObject user = call.user();
        if (user == null) throw new IllegalStateException("stand-in: " + call.path + " needs a signed-in account");
        return user;
    }

    /** one page ("page" from 1, size from the named parameter, 20 by default) */
    private static JsonArray page(Call call, JsonArray all, String sizeName) {
        int page = number(call.get("page"), 1);
        int size = number(call.get(sizeName), 20);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray filter(JsonArray all, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        all.forEach(e -> {
            if (keep.test(e.getAsJsonObject())) out.add(e);
        });
        return out;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private String url(String kind, String extension) {
        return "http://tk.exam-app.example/static/" + kind + "/" + uploads.incrementAndGet() + "." + extension;
    }
}
