package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;

/**
 * Backend stand-in, part "shop" (seed stubs/server/seed/shop.json): the shop's exams and their goods
 * by category, a goods' detail and reviews, the "bought before" check, the all-questions bundle,
 * delivery addresses with the province and city list, delivery prices by province, orders (an order
 * is made unpaid and stays unpaid: there is no payment service; it joins the account's "orders"),
 * and a mock exam's leaderboard (the exam's takers of the seed, "ranks" by sheet id, and every account
 * whose handed-in score part "tiku" holds). Addresses and orders are kept on the account, in memory.
 */
public final class ShopPart implements Part {
    private JsonObject seed;
    private final AtomicInteger ids = new AtomicInteger(900);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        seed = backend.seed("shop");
        this.backend = backend;
        backend.on("GET /index.php/goods/goods/appCateList", call -> ok(cates(call.get("app_types"))));
        backend.on("GET /index.php/goods/goods/cateGoods", call -> ok(cateGoods(call.get("app_type"))));
        backend.on("GET /index.php/goods/goods/goods_info", call -> goods(call.get("goods_id")));
        backend.on("GET /index.php/goods/goods/allInOneInfo", call -> goods(call.get("goods_id")));
        backend.on("GET /index.php/goods/order/is_buy", call -> {
            JsonObject answer = new JsonObject();
            boolean bought = contains(seed.getAsJsonObject("bought").getAsJsonArray(userId(call)), call.get("property_id"))
                    || paidFor(call.user(), call.get("property_id"));
            answer.addProperty("is_buy", bought ? "1" : "0");
            answer.addProperty("goods_message", bought ? "您购买过该商品" : "");
            return ok(answer);
        });
        backend.on("GET /index.php/goods/GoodsComment/new_list", this::reviews);
        backend.on("GET /index.php/Data/Data/get_citydata", call -> ok(seed.get("cities")));
        backend.on("GET /index.php/Shop/Address/getList", call -> ok(addresses(call)));
        backend.on("GET /index.php/Shop/Address/getUserAddress", call -> {
            JsonArray all = addresses(call);
            for (JsonElement address : all) {
                if ("1".equals(str(address.getAsJsonObject(), "is_default"))) return ok(address);
            }
            return all.size() > 0 ? ok(all.get(0)) : fail("暂无收货地址");
        });
        backend.on("POST /index.php/Shop/Address/post", this::saveAddress);
        backend.on("POST /index.php/Shop/Address/saveDefault", call -> {
            JsonObject chosen = address(call, call.get("addr_id"));
            if (chosen == null) return fail("地址不存在");
            for (JsonElement address : addresses(call)) address.getAsJsonObject().addProperty("is_default", "0");
            chosen.addProperty("is_default", "1");
            return ok(new JsonArray());
        });
        backend.on("POST /index.php/Shop/Address/deleteUserAddress", call -> {
            JsonObject chosen = address(call, call.get("addr_id"));
            if (chosen == null) return fail("地址不存在");
            addresses(call).remove(chosen);
            return ok(new JsonArray());
        });
        backend.on("GET /index.php/Shop/Address/getDeliveryPriceNew", call -> ok(deliveryRule(call.get("province_id"))));
        backend.on("POST /index.php/goods/order/getDeliveryPrice", this::deliveryPrice);
        backend.on("POST /index.php/goods/order/add_order", this::addOrder);
        backend.on("GET /tiku/sheet/rank", call -> {
            JsonObject data = new JsonObject();
            data.add("a1", ranking(call));
            data.addProperty("sheet__id", call.get("sheet_id"));
            data.addProperty("exam_name", "模考排行");
            data.addProperty("short_name", "模考");
            return ok(data);
        });
        backend.on("GET /tiku/sheet/user_rank", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("a1", "0");
            data.addProperty("score", "0");
            for (JsonElement row : ranking(call)) {
                if (str(row.getAsJsonObject(), "user_id").equals(userId(call))) {
                    data.add("a1", row.getAsJsonObject().get("rank"));
                    data.add("score", row.getAsJsonObject().get("score"));
                }
            }
            data.addProperty("sheet_id", call.get("sheet_id"));
            data.addProperty("total_ranking", String.valueOf(ranking(call).size()));
            return ok(data);
        });
    }

    /** the exams whose goods the shop shows: those of the asked app types, and the general ones */
    private JsonArray cates(String appTypes) {
        JsonArray cates = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("cates")) {
            JsonObject cate = element.getAsJsonObject();
            boolean asked = appTypes.isEmpty() || !"1".equals(str(cate, "type"));
            for (JsonElement type : cate.getAsJsonArray("app_types")) asked |= ("," + appTypes + ",").contains("," + type.getAsString() + ",");
            if (asked) cates.add(cate);
        }
        return cates;
    }

    /** one exam's goods by category, each goods as the goods list shows it */
    private JsonArray cateGoods(String appType) {
        JsonArray tabs = new JsonArray();
        JsonArray cates = seed.getAsJsonObject("cate_goods").getAsJsonArray(appType);
        if (cates == null) return tabs;
        for (JsonElement element : cates) {
            JsonObject tab = element.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement id : tab.remove("goods").getAsJsonArray()) {
                JsonObject goods = seed.getAsJsonObject("goods").getAsJsonObject(id.getAsString());
                JsonObject card = new JsonObject();
                for (String field : new String[] {"goods_id", "goods_name", "goods_desc", "label_set", "price_discount_range", "price_range",
                        "sale", "thumb_url", "cate_id", "type", "course_catalogue", "hour_num_count"}) card.add(field, goods.get(field));
                card.add("label_img_url", new JsonArray());
                card.addProperty("courseType", "0");
                card.addProperty("is_chapter", "0");
                card.addProperty("qtt_service_ids", "");
                list.add(card);
            }
            tab.add("goods_list", list);
            tabs.add(tab);
        }
        return tabs;
    }

    private MockResponse goods(String id) {
        JsonObject goods = seed.getAsJsonObject("goods").getAsJsonObject(id);
        return goods == null ? fail("商品不存在或已下架") : ok(goods);
    }

    /** a goods' reviews of one kind: all (""), best (4 or 5 stars), common (3), worst (1 or 2), img */
    private MockResponse reviews(Call call) {
        JsonObject goods = seed.getAsJsonObject("goods").getAsJsonObject(call.get("goods_id"));
        JsonArray all = goods == null ? new JsonArray() : goods.getAsJsonArray("comment_list");
        JsonArray list = new JsonArray();
        int best = 0, common = 0, worst = 0, img = 0;
        for (JsonElement element : all) {
            JsonObject review = element.getAsJsonObject();
            int star = Integer.parseInt(str(review, "star"));
            String kind = star >= 4 ? "best" : star == 3 ? "common" : "worst";
            boolean pictures = review.getAsJsonArray("img").size() > 0;
            best += star >= 4 ? 1 : 0;
            common += star == 3 ? 1 : 0;
            worst += star <= 2 ? 1 : 0;
            img += pictures ? 1 : 0;
            String type = call.get("type");
            if (type.isEmpty() || type.equals(kind) || ("img".equals(type) && pictures)) list.add(review);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.addProperty("best", String.valueOf(best));
        data.addProperty("common", String.valueOf(common));
        data.addProperty("worst", String.valueOf(worst));
        data.addProperty("img_count", String.valueOf(img));
        data.add("list", "1".equals(call.get("page")) ? list : new JsonArray());
        return ok(data);
    }

    /** a review written from an order (MyPart): the first of its goods' reviews */
    public void addReview(String goodsId, JsonObject review) {
        JsonObject goods = seed.getAsJsonObject("goods").getAsJsonObject(goodsId);
        if (goods == null) return;
        JsonArray all = new JsonArray();
        all.add(review);
        all.addAll(goods.getAsJsonArray("comment_list"));
        goods.add("comment_list", all);
        goods.addProperty("comment_count", String.valueOf(all.size()));
    }

    private JsonArray addresses(Call call) {
        JsonObject user = signedIn(call);
        if (!user.has("addresses")) {
            JsonArray seeded = seed.getAsJsonObject("addresses").getAsJsonArray(userId(call));
            user.add("addresses", seeded == null ? new JsonArray() : seeded.deepCopy());
        }
        return user.getAsJsonArray("addresses");
    }

    private JsonObject address(Call call, String id) {
        for (JsonElement address : addresses(call)) {
            if (str(address.getAsJsonObject(), "addr_id").equals(id)) return address.getAsJsonObject();
        }
        return null;
    }

    /** a new address (no addr_id, or "0") or an edited one; the first or a "default" one is the default */
    private MockResponse saveAddress(Call call) {
        for (String field : new String[] {"addr_name", "addr_mobile", "province_id", "city_id", "addr_detail"}) {
            if (call.get(field).isEmpty()) return fail("请填写完整的收货信息");
        }
        JsonArray all = addresses(call);
        JsonObject address = address(call, call.get("addr_id"));
        if (address == null) {
            address = new JsonObject();
            address.addProperty("addr_id", String.valueOf(ids.incrementAndGet()));
            address.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            address.addProperty("remarks", "");
            all.add(address);
        }
        for (String field : new String[] {"addr_name", "addr_mobile", "addr_province", "province_id", "addr_city", "city_id",
                "addr_region", "region_id", "addr_detail", "addr_code"}) address.addProperty(field, call.get(field));
        boolean isDefault = "1".equals(call.get("default")) || all.size() == 1;
        if (isDefault) for (JsonElement other : all) other.getAsJsonObject().addProperty("is_default", "0");
        address.addProperty("is_default", isDefault ? "1" : str(address, "is_default").isEmpty() ? "0" : str(address, "is_default"));
        return ok(str(address, "addr_id"));
    }

    /** the delivery price of a province: a first price up to first_weight, then additional_price a unit */
    private JsonObject deliveryRule(String provinceId) {
        JsonObject rules = seed.getAsJsonObject("delivery");
        return rules.has(provinceId) ? rules.getAsJsonObject(provinceId) : rules.getAsJsonObject("default");
    }

    /** the delivery fee of an order: each address's share by its province's rule and the goods' weight */
    private MockResponse deliveryPrice(Call call) {
        double weight = 0;
        boolean charged = false;
        for (JsonElement item : JsonParser.parseString(call.get("goods_info")).getAsJsonArray()) {
            weight += Double.parseDouble(str(item.getAsJsonObject(), "weight"));
            charged |= "1".equals(str(item.getAsJsonObject(), "is_delivery_price"));
        }
        double fee = 0;
        if (charged) {
            for (JsonElement share : JsonParser.parseString(call.get("address")).getAsJsonArray()) {
                JsonObject address = address(call, str(share.getAsJsonObject(), "addr_id"));
                if (address == null) return fail("地址不存在");
                JsonObject rule = deliveryRule(str(address, "province_id"));
                double over = Integer.parseInt(str(share.getAsJsonObject(), "quantity")) * weight - Double.parseDouble(str(rule, "first_weight"));
                fee += Double.parseDouble(str(rule, "price")) + Math.max(0, Math.ceil(over)) * Double.parseDouble(str(rule, "additional_price"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("fee", String.format("%.2f", fee));
        return ok(data);
    }

    /**
     * An order of the chosen properties: refused past the stock, or without an address for goods that
     * are sent; else it is made unpaid, with what the chosen payment's SDK is handed (no payment
     * service answers it, so it stays unpaid).
     */
    private MockResponse addOrder(Call call) {
        JsonObject user = signedIn(call);
        JsonObject goods = seed.getAsJsonObject("goods").getAsJsonObject(call.get("goods_id"));
        if (goods == null) return fail("商品不存在或已下架");
        int quantity = Integer.parseInt(call.get("goods_quantity"));
        boolean sent = false;
        double price = 0;
        List<String> names = new ArrayList<>();
        for (JsonElement chosen : JsonParser.parseString(call.get("goods_info")).getAsJsonArray()) {
            JsonObject item = property(goods, str(chosen.getAsJsonObject(), "property_id"));
            if (item == null) return fail("商品规格已变更，请重新选择");
            if ("1".equals(str(item, "is_count")) && quantity > Integer.parseInt(str(item, "count"))) {
                return fail(str(item, "count_alert").isEmpty() ? "库存不足" : str(item, "count_alert"));
            }
            sent |= "1".equals(str(item, "is_address"));
            price += Double.parseDouble(str(item, str(item, "price_discount").isEmpty() ? "price" : "price_discount"));
            names.add(str(item, "property_name"));
        }
        for (JsonElement rule : goods.getAsJsonArray("grounp_rule")) {   // the ladder: a rule whose range holds the count prices each item, the last such rule winning, as the confirm page charges
            JsonObject step = rule.getAsJsonObject();
            if (Integer.parseInt(str(step, "min")) <= quantity && quantity <= Integer.parseInt(str(step, "max"))) price = Double.parseDouble(str(step, "price"));
        }
        if (sent && (call.get("addr_id").isEmpty() || "0".equals(call.get("addr_id")))) return fail("请选择收货地址");
        // each address's share as the order's detail reads it: name, phone, the whole address, the count sent there
        JsonArray shares = new JsonArray();
        for (JsonElement share : JsonParser.parseString(call.get("address").isEmpty() ? "[]" : call.get("address")).getAsJsonArray()) {
            JsonObject address = address(call, str(share.getAsJsonObject(), "addr_id"));
            if (address == null) return fail("地址不存在");
            JsonObject row = new JsonObject();
            row.addProperty("name", str(address, "addr_name"));
            row.addProperty("phone", str(address, "addr_mobile"));
            row.addProperty("address", str(address, "addr_province") + str(address, "addr_city") + str(address, "addr_region") + str(address, "addr_detail"));
            row.addProperty("num", str(share.getAsJsonObject(), "quantity"));
            shares.add(row);
        }
        double less = 0;   // the chosen coupon's amount taken off
        if (user.has("coupons")) {
            for (JsonElement coupon : user.getAsJsonArray("coupons")) {
                if (str(coupon.getAsJsonObject(), "id").equals(call.get("coupon_receive_id"))) less = Double.parseDouble(str(coupon.getAsJsonObject(), "less"));
            }
        }
        String orderId = "LZ" + System.currentTimeMillis() + ids.incrementAndGet();
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderId);
        order.addProperty("uid", userId(call));
        order.addProperty("username", str(user, "nickname"));
        order.addProperty("pay_status", "0");
        order.addProperty("ctime", now);
        order.addProperty("courseType", "0");
        order.addProperty("from_device", "android");
        order.addProperty("notify_url", "");
        order.addProperty("addr_info", "");
        order.addProperty("rebate_mony", call.get("goods_rebate_mony"));
        for (String field : new String[] {"pay_type", "service_type", "type", "is_test_order", "goods_quantity", "goods_id", "goods_name",
                "order_amount", "discount", "valid_time", "valid_date", "is_charge", "fee", "addr_id", "coupon", "user_code", "code_discount",
                "code_user_id", "offline_coupons", "app_id"}) order.addProperty(field, call.get(field));
        order.add("goods_info", JsonParser.parseString(call.get("goods_info")));
        order.addProperty("goods_desc", str(goods, "goods_desc"));
        order.addProperty("is_date_add", "0");
        order.add("rsa_sign", paymentSign(call.get("pay_type"), orderId));
        JsonObject agreement = new JsonObject();
        for (String field : new String[] {"agreement", "agreement_addr", "agreement_intro"}) agreement.add(field, goods.get(field));
        agreement.addProperty("agreement_name", str(goods, "goods_name") + "服务协议");
        order.add("agreement", agreement);
        // the account's order list (the personal centre's orders read it)
        JsonObject listed = order.deepCopy();
        if ("4".equals(call.get("pay_type"))) {   // a listed order holds WeChat's request as a JSON string under sign, as its 立即支付 reads it
            listed.add("rsa_sign", new JsonObject());
            listed.getAsJsonObject("rsa_sign").addProperty("sign", order.get("rsa_sign").toString());
        }
        listed.addProperty("goods_price", String.format("%.2f", price));   // the price charged per item: the chosen options' or the ladder's, as the confirm page charged it
        listed.addProperty("fee", String.format("%.2f", Double.parseDouble(call.get("fee"))));   // the delivery fee in the two-decimal form of the other money
        listed.add("img_url", goods.get("thumb_url"));
        for (String field : new String[] {"is_qtt", "qtt_url"}) listed.addProperty(field, str(goods, field));   // the all-questions bundle's page
        listed.addProperty("utime_str", "");
        listed.addProperty("goods_property", String.join(" ", names));
        listed.addProperty("coupon_less", String.format("%.2f", less));
        listed.add("address", shares);
        listed.addProperty("is_evaluate", "0");
        listed.addProperty("pay_down_time", "86400");
        if (!user.has("orders")) user.add("orders", new JsonArray());
        user.getAsJsonArray("orders").add(listed);
        return ok(order);
    }

    /** what the app hands the chosen payment SDK: Alipay's order string, UnionPay's tn, WeChat Pay's request */
    private static JsonObject paymentSign(String payType, String orderId) {
        // Unlike a real WeChat Pay request, which the WeChat Pay SDK sends with a server-made
        // signature in a sign field, the request built here has no sign field and a fixed
        // partnerId. For Alipay and UnionPay, the sign field holds a string made from the order
        // id, not a signed Alipay order string or a UnionPay tn. So no payment SDK can finish
        // paying for these orders.
        JsonObject sign = new JsonObject();
        if ("4".equals(payType)) {
            sign.addProperty("appId", "wx-app-id");   // the app's WeChat appid (its manifest's WX_KEY), as a merchant's server is set up with it
            sign.addProperty("partnerId", "1900000109");
            sign.addProperty("prepayId", "wx" + orderId);
            sign.addProperty("package", "Sign=WXPay");
            sign.addProperty("nonceStr", orderId);
            sign.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            sign.addProperty("sign", ("3".equals(payType) ? "stand-in-union-tn-" : "out_trade_no=") + orderId);
        }
        return sign;
    }

    /** whether one of the account's paid orders holds the property (an unpaid one does not count) */
    private static boolean paidFor(JsonObject user, String propertyId) {
        if (user == null || !user.has("orders")) return false;
        for (JsonElement order : user.getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            if (!"1".equals(str(o, "pay_status")) || !o.has("goods_info") || !o.get("goods_info").isJsonArray()) continue;
            for (JsonElement item : o.getAsJsonArray("goods_info")) {
                if (str(item.getAsJsonObject(), "property_id").equals(propertyId)) return true;
            }
        }
        return false;
    }

    private static JsonObject property(JsonObject goods, String propertyId) {
        for (JsonElement item : goods.getAsJsonArray("one_list")) {
            if (str(item.getAsJsonObject(), "property_id").equals(propertyId)) return item.getAsJsonObject();
        }
        return null;
    }

    /**
     * The mock exam's ranking, of all takers or of those of one college ("colleges_id") or target school,
     * highest score first.
     */
    private JsonArray ranking(Call call) {
        List<JsonObject> takers = new ArrayList<>();
        JsonArray seeded = seed.getAsJsonObject("ranks").getAsJsonArray(call.get("sheet_id"));
        if (seeded != null) seeded.forEach(e -> takers.add(e.getAsJsonObject().deepCopy()));
        for (JsonObject user : backend.users.all()) {   // every account's hand-in
            String score = backend.part(TikuPart.class).handedIn(user, call.get("sheet_id"));
            if (score == null) continue;
            JsonObject taker = new JsonObject();
            taker.addProperty("user_id", str(user, "big_user_id"));
            for (String k : new String[] {"nickname", "colleges_id", "colleges_name", "postgraduate_id", "postgraduate_name"}) taker.addProperty(k, str(user, k));
            taker.addProperty("score", score);
            taker.addProperty("first_score", score);
            takers.add(taker);
        }
        takers.removeIf(row -> !sameGroup(call.get("colleges_id"), str(row, "colleges_id")) || !sameGroup(call.get("postgraduate_id"), str(row, "postgraduate_id")));
        takers.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "score")), Double.parseDouble(str(a, "score"))));
        JsonArray rows = new JsonArray();
        for (JsonObject row : takers) {
            row.addProperty("rank", String.valueOf(rows.size() + 1));
            row.addProperty("sheet__id", call.get("sheet_id"));
            row.addProperty("avatar", "http://pay.exam-app.example/static/avatar/" + str(row, "user_id") + ".png");
            row.add("head_img", row.get("avatar"));
            rows.add(row);
        }
        return rows;
    }

    private static boolean sameGroup(String asked, String value) {
        return asked.isEmpty() || "0".equals(asked) || asked.equals(value);
    }

    private static boolean contains(JsonArray list, String value) {
        if (list == null) return false;
        for (JsonElement element : list) if (element.getAsString().equals(value)) return true;
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String userId(Call call) {
        JsonObject user = call.user();
        return user == null ? "" : str(user, "big_user_id");
    }

    private static JsonObject signedIn(Call call) {
        JsonObject user = call.user();
        if (user == null) throw new IllegalStateException("stand-in: " + call.path + " needs a signed-in account");
        return user;
    }
}
