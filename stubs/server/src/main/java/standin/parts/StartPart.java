/*
 * Answers the app's start-up and sign-in requests from the seed and three in-memory maps that link
 * the steps in order. A captcha is stored under the device uuid and removed by the first SMS
 * request that names it. The SMS code is stored under the phone, and the phone under mobile_desc,
 * so that registration, whose request carries no phone, can find it. Sign-in and password saving
 * decrypt the phone from "mob" and check the code against the last one sent to it, which stays
 * usable until another is sent. Publishing a release replaces the offered version with an edited
 * deep copy rather than changing it in place.
 */
package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.image;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import standin.Backend;
import standin.Call;
import standin.Part;
import standin.Users;

/**
 * Backend stand-in, part "start" (seed stubs/server/seed/start.json): what the app's start, sign-in
 * and home page ask for. The settings, the start ad and the review switch; the image captcha, the SMS
 * code, sign-in by code or password, registration and a new password; the account's question banks;
 * the update check and the package it offers. Sign-in succeeds only for an account of the seed (or one
 * registered since) with the SMS code last sent to its phone or with its password. The codes are
 * random; tests read them at GET /_standin/codes, GET /_standin/sign_in_elsewhere?mobile= signs an
 * account in as another device would, and GET /_standin/release?version=&... publishes a newer version
 * (paths of the stand-in only).
 */
public final class StartPart implements Part {
    /** UserModel sends the phone ("mob") AES-encrypted with this key and IV (a protocol, not a secret) */
    private static final byte[] PHONE_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    private final Map<String, String> captchas = new ConcurrentHashMap<>();   // uuid -> digits
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();   // phone -> last code sent
    private final Map<String, String> phones = new ConcurrentHashMap<>();     // mobile_desc -> phone
    private Users users;
    private JsonObject seed;
    private JsonObject version;

    @Override
    public void register(Backend backend) {
        users = backend.users;
        seed = backend.seed("start");
        backend.on("GET /home/get_setting_info", call -> ok(seed.get("setting_info")));
        backend.on("GET /index.php/home/index/startNew", call -> ok(seed.get("setting_info")));
        backend.on("GET /ad/getAdList", call -> ads(call, backend.merged("ads"), backend.seed("tiku_online").getAsJsonObject("banks").getAsJsonObject(call.get("app_id"))));
        // the version code under review: the app hides its course and shop tabs when it is its own
        backend.on("GET /home/index/get_and_open", call -> ok(seed.get("review_version")));
        backend.on("GET /index.php/user/index/sendVerifyImgs", this::captcha);
        backend.on("GET /static/verify.png", call -> image(Backend.digits(captchas.getOrDefault(call.get("uuid"), ""))));
        backend.on("POST /index.php/user/StartUp/sendNewVerify", call -> sendCode(call, phone(call.get("mob"))));
        backend.on("POST /index.php/user/index/sendVerify", call -> sendCode(call, call.get("mobile")));
        backend.on("POST /index.php/user/StartUp/login", this::signIn);
        backend.on("POST /index.php/user/user/reg", this::register);
        backend.on("POST /index.php/user/StartUp/savePassword", this::savePassword);
        backend.on("GET /tiku/classify", this::banks);
        version = seed.getAsJsonObject("version");
        backend.on("GET /home/get_version", call -> ok(version));
        // as when a newer version is published: the fields given (version, version_name, version_content, ...) over the last
        backend.on("GET /_standin/release", call -> {
            version = version.deepCopy();
            call.params.forEach(version::addProperty);
            return ok(version);
        });
        // the package of the version offered (its version_downurl), a placeholder: an empty zip archive
        backend.on("GET /static/lorlezo.apk", call -> {
            Buffer apk = new Buffer();
            new ZipOutputStream(apk.outputStream()).close();
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(apk);
        });
        backend.on("GET /_standin/codes", call -> ok(Map.of("captcha", captchas, "sms", smsCodes)));
        // as when the account signs in on another device: the app's token becomes stale (code 1001)
        backend.on("GET /_standin/sign_in_elsewhere", call -> ok(Map.of("token", users.signIn(users.byField("mobile", call.get("mobile"))))));
    }

    /** the ad slots named in ad_type (a JSON array such as ["start_ad"]) that the seeds hold, and the asking bank's own ("ads" of a bank) */
    private MockResponse ads(Call call, JsonObject slots, JsonObject bank) {
        if (bank != null && bank.has("ads")) bank.getAsJsonObject("ads").entrySet().forEach(e -> slots.add(e.getKey(), e.getValue()));
        JsonElement names = JsonParser.parseString(call.get("ad_type").isEmpty() ? "[]" : call.get("ad_type"));
        JsonObject data = new JsonObject();
        for (JsonElement name : names.isJsonArray() ? names.getAsJsonArray() : new JsonArray()) {
            if (slots.has(name.getAsString())) data.add(name.getAsString(), slots.get(name.getAsString()));
        }
        return ok(data);
    }

    /** a new image captcha for the device's uuid: "code" holds its digits, "verify" the image's address */
    private MockResponse captcha(Call call) {
        String digits = users.code(4, 10);
        captchas.put(call.get("uuid"), digits);
        JsonObject data = new JsonObject();
        data.addProperty("code", digits);
        data.addProperty("verify", "http://" + call.host + "/static/verify.png?uuid=" + call.get("uuid") + "&t=" + System.nanoTime());
        return ok(data);
    }

    /** sends an SMS code to the phone once the image captcha of the uuid is answered (one try per captcha) */
    private MockResponse sendCode(Call call, String phone) {
        String digits = captchas.remove(call.get("uuid"));
        if (digits == null || !digits.equals(call.get("verify"))) return fail("图形验证码错误");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = users.code(6, 10);
        smsCodes.put(phone, code);
        phones.put(call.get("mobile_desc"), phone);
        JsonObject data = new JsonObject();   // MsgVerifyData: the app compares the typed code with "data"
        data.addProperty("data", code);
        data.addProperty("register_status", users.byField("mobile", phone) != null ? "1" : "2");
        data.addProperty("code", "200");
        data.addProperty("message", "验证码已发送");
        return ok(data);
    }

    /** login_type 2: the SMS code last sent to the phone; 1: md5 of the password */
    private MockResponse signIn(Call call) {
        String phone = phone(call.get("mob"));
        JsonObject user = users.byField("mobile", phone);
        if ("1".equals(call.get("login_type"))) {
            if (user == null || !user.has("password_md5") || !user.get("password_md5").getAsString().equalsIgnoreCase(call.get("password"))) {
                return fail("手机号或密码错误");
            }
        } else {
            if (call.get("code").isEmpty() || !call.get("code").equals(smsCodes.get(phone))) return fail("验证码错误");
            if (user == null) return fail("该手机号未注册");
        }
        users.signIn(user);
        return ok(account(user));
    }

    /** a new account for the phone that the SMS code was sent to (forgotten password of an unknown phone) */
    private MockResponse register(Call call) {
        String phone = phones.getOrDefault(call.get("mobile_desc"), "");
        if (call.get("code").isEmpty() || !call.get("code").equals(smsCodes.get(phone))) return fail("验证码错误");
        if (users.byField("mobile", phone) != null) return fail("该手机号已注册");
        JsonObject user = new JsonObject();
        String id = users.nextId();
        String appId = call.get("app_id").isEmpty() ? "westernmd_1011" : call.get("app_id");
        user.addProperty("mobile", phone);
        user.addProperty("big_user_id", id);
        user.addProperty("nickname", call.get("nickname").isEmpty() ? "用户" + phone.substring(7) : call.get("nickname"));
        user.addProperty("avatar", call.get("avatar"));
        user.addProperty("sex_str", call.get("sex"));
        user.addProperty("is_new_user", "1");
        user.addProperty("is_choose_apptype", "0");
        user.addProperty("app_id", appId);
        user.addProperty("app_type", call.get("app_type").isEmpty() ? "zhuanshuo" : call.get("app_type"));
        JsonObject ids = new JsonObject();
        ids.addProperty(appId, id + "01");
        user.add("user_ids", ids);
        if (!call.get("password").isEmpty()) user.addProperty("password_md5", call.get("password"));
        users.add(user);
        users.signIn(user);
        return ok(info(user, appId));
    }

    /** sets the password (md5) of the phone's account, with the SMS code last sent to it */
    private MockResponse savePassword(Call call) {
        String phone = phone(call.get("mob"));
        JsonObject user = users.byField("mobile", phone);
        if (call.get("code").isEmpty() || !call.get("code").equals(smsCodes.get(phone))) return fail("验证码错误");
        if (user == null) return fail("该手机号未注册");
        user.addProperty("password_md5", call.get("password"));
        return ok(new JsonArray());
    }

    /** the groups of question banks, and the caller's own banks ("banks": ids) */
    private MockResponse banks(Call call) {
        JsonObject data = new JsonObject();
        data.add("list", seed.get("bank_groups"));
        JsonArray own = new JsonArray();
        JsonObject user = call.user();
        if (user != null && user.has("banks")) {
            for (JsonElement id : user.getAsJsonArray("banks")) {
                JsonObject bank = bank(id.getAsString());
                if (bank != null) own.add(bank);
            }
        }
        data.add("oneself_list", own);
        return ok(data);
    }

    private JsonObject bank(String id) {
        for (JsonElement group : seed.getAsJsonArray("bank_groups")) {
            for (JsonElement bank : group.getAsJsonObject().getAsJsonArray("list")) {
                if (bank.getAsJsonObject().get("id").getAsString().equals(id)) return bank.getAsJsonObject();
            }
        }
        return null;
    }

    /** the account as the app's EditUserBean: its fields, and one entry per app with the app's user_id and token */
    public static JsonObject account(JsonObject user) {
        JsonObject bean = fields(user);
        bean.addProperty("is_have_password", user.has("password_md5") ? "1" : "0");
        JsonObject ids = user.getAsJsonObject("user_ids");
        bean.add("user_id", ids.get(user.get("app_id").getAsString()));
        JsonArray list = new JsonArray();
        for (String appId : ids.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("app_id", appId);
            item.add("info", info(user, appId));
            list.add(item);
        }
        bean.add("list", list);
        return bean;
    }

    /** the account in one app (LoginSuccessData) */
    private static JsonObject info(JsonObject user, String appId) {
        JsonObject info = fields(user);
        info.add("user_id", user.getAsJsonObject("user_ids").get(appId));
        info.addProperty("secret", "0");
        return info;
    }

    private static JsonObject fields(JsonObject user) {
        JsonObject copy = new JsonObject();
        user.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive() && !e.getKey().startsWith("password"))
                .forEach(e -> copy.add(e.getKey(), e.getValue()));
        return copy;
    }

    /** the phone that UserModel sends AES-encrypted (Base64), or "" */
    private static String phone(String mob) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PHONE_KEY, "AES"), new IvParameterSpec(PHONE_KEY));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(mob)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
