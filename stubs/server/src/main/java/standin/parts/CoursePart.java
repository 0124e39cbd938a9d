package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;

/**
 * Backend stand-in, part "course" (seed stubs/server/seed/course.json): the course categories and
 * their free or boutique courses, the account's courses (pinned first, hidden ones left out, a red
 * dot until opened, lessons watched), a course's info with its lock state, its lessons (a locked
 * course opens its first see_num lessons only, to try), live classes (reservations, on air by their times
 * relative to now), unlocking by share or market review (what must be bought stays locked; a mock
 * exam's live class of part "tiku" unlocks the same way), the CC live service's room login (a room
 * on air takes the viewer in), the player's STS credentials with Aliyun VOD's play info (a video
 * id, with credentials given out here, gives its stream's address; for a lesson that the account of
 * those credentials may only try, a stream that ends at the play config's preview time) and the last
 * play record. A course is unlocked when it is free, bought (seed "bought", or a paid order of its
 * goods) or unlocked by share. What requests store is kept on the account, in memory.
 */
public final class CoursePart implements Part {
    private Backend backend;
    private JsonObject seed;
    /** the STS key ids that aliyun_sts gave out, which the VOD service takes, with the big_user_id of the account they went to ("": none) */
    private final java.util.Map<String, String> issuedKeys = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed = backend.seed("course");
        backend.on("GET /tiku/vod/cate_list", call -> ok(seed.get("tabs")));
        backend.on("GET /index.php/goods/cate_vod/getMergeList", this::freeOrBoutique);
        backend.on("GET /index.php/NewApi/WesternmdCateVod/getMergeGratisClass", call -> ok(myCourses(call)));
        backend.on("GET /index.php/NewApi/NewCateVod/addDelClassTopOrHide", this::topOrHide);
        backend.on("POST /index.php/NewApi/CateVod/addUserRedDot", call -> {
            if (course(call.get("cate_id")) == null) return fail("课程不存在");
            add(state(call), "seen", call.get("cate_id"));
            return ok(new JsonArray());
        });
        backend.on("GET /index.php/NewApi/WesternmdCateVod/getMergeLiveChatInfo", call -> ok(liveToday(call) ? "1" : "0"));
        backend.on("GET /index.php/NewApi/WesternmdCateVod/getMergeLiveCalendarListInfo", call -> ok(liveCalendar(call)));
        backend.on("POST /index.php/NewApi/WesternmdCateVod/addLiveMake", this::reserve);
        backend.on("POST /index.php/NewApi/WesternmdCateVod/addPraiseShare", this::unlock);
        backend.on("GET /index.php/NewApi/NewCateVod/getCateIdInfo", call -> {
            JsonObject course = course(call.get("cate_id"));
            return course == null ? fail("课程不存在") : ok(info(call, course));
        });
        backend.on("GET /index.php/NewApi/GetVod/getCateVodListNew", this::lessons);
        backend.on("GET /index.php/NewApi/WesternmdCateVod/addUserWatchVod", call -> {
            add(state(call), "watched", call.get("vod_id"));
            return ok(new JsonArray());
        });
        backend.on("GET /index.php/IM/Chatroomnursing/aliyun_sts", call -> {
            JsonObject credentials = new JsonObject();
            String keyId = "STS." + backend.users.code(16, 16);
            issuedKeys.put(keyId, call.user() == null ? "" : str(call.user(), "big_user_id"));
            credentials.addProperty("AccessKeyId", keyId);
            credentials.addProperty("AccessKeySecret", backend.users.code(32, 16));
            credentials.addProperty("SecurityToken", backend.users.code(64, 16));
            credentials.addProperty("Expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3_600_000)));
            JsonObject role = new JsonObject();
            // Aliyun STS names the role and the session in the AssumedRoleUser's Arn, and joins
            // the role's id to the session name in AssumedRoleId; this stub gives the same fixed
            // text for both on every call, whichever account asks.
            role.addProperty("Arn", "acs:ram::vod:role/player");
            role.addProperty("AssumedRoleId", "player");
            JsonObject sts = new JsonObject();
            sts.add("AssumedRoleUser", role);
            sts.add("Credentials", credentials);
            sts.addProperty("RequestId", backend.users.code(32, 16));
            return ok(sts);
        });
        backend.on("GET /GetPlayInfo", call -> {
            // Aliyun VOD checks each request's signature, its SecurityToken and the credentials'
            // expiry. This stub checks only that aliyun_sts gave out this AccessKeyId here, so a
            // key stays valid after its Expiration and the other parameters pass unchecked.
            String account = issuedKeys.get(call.get("AccessKeyId"));
            if (account == null) return fail("InvalidAccessKeyId");
            JsonObject lesson = null;
            for (JsonElement course : courses()) {
                for (JsonObject each : lessonsOf(course.getAsJsonObject())) if (str(each, "aliyun_id").equals(call.get("VideoId"))) lesson = each;
            }
            if (lesson == null) return fail("InvalidVideo.NotFound");
            String address = MEDIA + str(lesson, "id") + ".m3u8";
            if (!unlocked(backend.users.byField("big_user_id", account), course(str(lesson, "cate_id")))) {
                // the account may only try it: the CDN's trial address, whose stream ends at the preview time
                String config = call.get("PlayConfig");
                int preview = config.isEmpty() ? 0 : parse(str(com.google.gson.JsonParser.parseString(config).getAsJsonObject(), "PreviewTime"), 0);
                if (preview <= 0) return fail("Forbidden.PreviewOnly");
                address += "?end=" + preview;
            }
            // Aliyun VOD's GetPlayInfo answers with VideoBase and a PlayInfoList, whose PlayInfo
            // array holds one entry for each stream definition and format. This stub builds one
            // object with only PlayURL and Duration, for the single stream address that it makes
            // from the lesson's id.
            JsonObject info = new JsonObject();
            info.addProperty("PlayURL", address);
            info.addProperty("Duration", str(lesson, "duration"));
            return ok(info);
        });
        backend.on("POST /index.php/Course/Common/setRecord", call -> {
            JsonObject record = new JsonObject();
            for (String field : new String[] {"media_id", "broad_id", "media_type", "large_cate_id", "app_id", "app_type"}) record.addProperty(field, call.get(field));
            JsonObject lesson = lesson(call.get("media_id"));
            record.addProperty("media_name", lesson == null ? "" : lesson.get("title").getAsString());
            record.addProperty("cate_id", lesson == null ? "" : lesson.get("cate_id").getAsString());
            record.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
            state(call).add("record", record);
            return ok(new JsonArray());
        });
        backend.on("GET /api/room/login", this::roomLogin);
        backend.on("GET /index.php/NewApi/WesternmdCateVod/getMergeRecord", call ->
                state(call).has("record") ? ok(state(call).get("record")) : fail("暂无播放记录"));
        // the players, collections and downloads
        backend.on("POST /index.php/Course/Chatroomnursing/setIncPlay", call -> ok(new JsonArray()));
        backend.on("POST /index.php/Course/IMmp3/setIncPlay", call -> ok(new JsonArray()));
        backend.on("POST /index.php/Course/Chatroomnursing/vodColl", call -> collect(call, "vod", call.get("vod_id")));
        backend.on("POST /index.php/Course/IMmp3/mp3Coll", call -> collect(call, "mp3", call.get("mp3_id")));
        backend.on("GET /index.php/NewApi/WesternmdCateVod/vodCollMergeList", call -> ok(collectedVideos(call)));
        backend.on("GET /index.php/NewApi/WesternmdCateVod/mp3MergeCollList", call -> ok(collectedAudios(call)));
        backend.on("POST /index.php/NewApi/WesternmdCateVod/delCollVod", call -> uncollect(call, "vod", "vod_id"));
        backend.on("POST /index.php/NewApi/WesternmdCateVod/delCollMp3", call -> uncollect(call, "mp3", "mp3_id"));
        backend.on("GET /index.php/NewApi/NewCateMp3/getCateMp3List", this::audios);
        for (JsonElement course : courses()) {
            for (JsonObject lesson : lessonsOf(course.getAsJsonObject())) if (lesson.has("segments")) serveVideo(backend, lesson);
        }
    }

    /** one category's courses, a page of them, as the course cards show them */
    private MockResponse freeOrBoutique(Call call) {
        int page = Math.max(1, parse(call.get("page"), 1)), size = parse(call.get("pagesize"), 10);
        JsonArray all = new JsonArray();
        for (JsonElement element : courses()) {
            JsonObject course = element.getAsJsonObject();
            if (!str(course, "classify_id").equals(call.get("classify_id"))) continue;
            JsonObject card = new JsonObject();
            card.addProperty("goods_id", str(course, "goods_id"));
            card.addProperty("service_id", str(course, "goods_id"));
            card.addProperty("goods_name", str(course, "title"));
            card.addProperty("media_id", str(course, "id"));
            card.addProperty("cate_id", str(course, "id"));
            card.addProperty("cate_title", str(course, "title"));
            card.addProperty("price_range", str(course, "price"));
            card.addProperty("price_discount_range", "");
            card.addProperty("class_hour", String.valueOf(lessonCount(course)));
            card.addProperty("hour_num_count", "课时");
            card.add("teacher", array(str(course, "teacher")));
            card.add("teacher_img", new JsonArray());
            card.addProperty("class_type", "1".equals(str(course, "type")) ? "3" : "1");
            for (String field : new String[] {"sale", "tags_str", "is_chapter", "app_id", "app_type", "is_pay", "unlock_type",
                    "praise_title_a", "praise_title_b"}) card.addProperty(field, str(course, field));
            card.addProperty("free_num", str(course, "sale"));
            card.addProperty("is_unlock", unlocked(call, course) ? "1" : "0");
            card.addProperty("is_see", !unlocked(call, course) && parse(str(course, "see_num"), 0) > 0 ? "1" : "0");
            JsonObject live = nextLive(course);
            if (live != null) {
                JsonObject shown = live(call, course, live);
                for (String field : new String[] {"rooms_id", "is_on_air", "category_id", "lesson_id", "chat_id"}) card.add(field, shown.get(field));
                card.add("live_is_make", shown.get("is_make"));
                card.add("live_star_time", shown.get("star_time"));
                card.add("live_end_time", shown.get("end_time"));
            }
            all.add(card);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        return ok(list);
    }

    /**
     * The account's courses: those of the seed's "mine" and those it unlocked since, pinned ones
     * first (the latest pin first), hidden ones left out.
     */
    private JsonArray myCourses(Call call) {
        JsonObject state = state(call);
        JsonArray ids = list(state, "mine");
        JsonArray pinned = new JsonArray(), rest = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject course = course(id.getAsString());
            if (course == null || list(state, "hidden").contains(id)) continue;
            JsonObject item = new JsonObject();
            for (String field : new String[] {"id", "title", "teacher", "is_chapter", "app_id", "app_type", "is_pay", "type"}) item.addProperty(field, str(course, field));
            item.addProperty("free_num", str(course, "sale"));
            item.addProperty("service_id", str(course, "goods_id"));
            item.addProperty("img_url", "http://im.exam-app.example/static/course/" + str(course, "id") + ".png");
            item.addProperty("is_expire", "0");   // the seed's courses do not end (the downloads keep a course's lessons while it runs)
            boolean top = list(state, "top").contains(id);
            item.addProperty("is_top", top ? "1" : "0");
            item.addProperty("is_red_dot", list(state, "seen").contains(id) ? "1" : "0");
            int watched = 0;
            for (JsonObject lesson : lessonsOf(course)) if (list(state, "watched").contains(lesson.get("id"))) watched++;
            item.addProperty("class_hour", String.valueOf(lessonCount(course)));
            item.addProperty("class_hour_make", String.valueOf(watched));
            JsonObject live = nextLive(course);
            if (live != null) {
                JsonObject shown = live(call, course, live);
                for (String field : new String[] {"cate_id", "category_id", "lesson_id", "chat_id", "rooms_id", "is_on_air", "started", "ended"}) item.add(field, shown.get(field));
                item.add("live_star_time", shown.get("star_time"));
                item.add("live_end_time", shown.get("end_time"));
                item.add("live_is_make", shown.get("is_make"));
            }
            if (top) pinned.add(item);
            else rest.add(item);
        }
        JsonArray ordered = new JsonArray();
        for (int i = pinned.size() - 1; i >= 0; i--) ordered.add(pinned.get(i));
        ordered.addAll(rest);
        return ordered;
    }

    /** type 1 pins the course (or takes its pin off), type 2 hides it from the account's courses */
    private MockResponse topOrHide(Call call) {
        JsonObject state = state(call);
        JsonPrimitive id = new JsonPrimitive(call.get("cate_id"));
        if (!list(state, "mine").contains(id)) return fail("课程不存在");
        if ("1".equals(call.get("type"))) {
            if (!list(state, "top").remove(id)) list(state, "top").add(id);
        } else if ("2".equals(call.get("type"))) {
            list(state, "top").remove(id);
            add(state, "hidden", id.getAsString());
        } else {
            return fail("参数错误");
        }
        return ok(new JsonArray());
    }

    /** type 1: whether one of the account's courses has a live class today; 2: whether a mock exam's live class (part tiku) is on air */
    private boolean liveToday(Call call) {
        if ("2".equals(call.get("type"))) {
            for (java.util.Map.Entry<String, JsonElement> live : backend.merged("lives").entrySet()) {
                if ("1".equals(str(live.getValue().getAsJsonObject(), "chat_on_air"))) return true;
            }
            return false;
        }
        Calendar today = Calendar.getInstance();
        for (JsonElement id : list(state(call), "mine")) {
            for (JsonElement element : seed.getAsJsonArray("live_classes")) {
                JsonObject live = element.getAsJsonObject();
                if (!str(live, "cate_id").equals(id.getAsString())) continue;
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(started(live) * 1000);
                if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) return true;
            }
        }
        return false;
    }

    /** every live class with the account's state of it (unlocked, reserved), as the calendar lists them */
    private JsonArray liveCalendar(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("live_classes")) {
            JsonObject live = element.getAsJsonObject();
            list.add(live(call, course(str(live, "cate_id")), live));
        }
        return list;
    }

    /** a live class of an unlocked course that has not begun can be reserved, once */
    private MockResponse reserve(Call call) {
        JsonObject live = null;
        for (JsonElement element : seed.getAsJsonArray("live_classes")) {
            if (str(element.getAsJsonObject(), "id").equals(call.get("info_id"))) live = element.getAsJsonObject();
        }
        if (live == null || !str(live, "cate_id").equals(call.get("cate_id"))) return fail("直播不存在");
        if (!unlocked(call, course(str(live, "cate_id")))) return fail("请先解锁课程");
        if (started(live) <= now()) return fail("直播已开始");
        if (list(state(call), "reserved").contains(live.get("id"))) return fail("已经预约");
        add(state(call), "reserved", str(live, "id"));
        return ok(new JsonArray());
    }

    /**
     * Unlocks a course (or a mock exam's live class, seed "lives" of part tiku) for the account by
     * share (unlock_type 1) or market review (40); what must be bought stays locked. A course so
     * unlocked joins the account's courses.
     */
    private MockResponse unlock(Call call) {
        if (call.user() == null) return fail("请先登录");
        String id = call.get("cate_id");
        JsonObject item = course(id);
        if (item == null && backend.merged("lives").has(id)) item = backend.merged("lives").getAsJsonObject(id);
        if (item == null) return fail("内容不存在");
        if ("1".equals(str(item, "is_pay")) || "2".equals(str(item, "is_pay"))) return fail("购买后解锁");
        if (!"1".equals(str(item, "unlock_type")) && !"40".equals(str(item, "unlock_type"))) return fail("暂不支持该解锁方式");
        add(call.user(), "cate_unlocked", id);
        if (course(id) != null) add(state(call), "mine", id);
        return ok(new JsonArray());
    }

    /**
     * The CC live service's room login (host view.live-sdk.example, asked by the CC live SDK's
     * stand-in): a room of a live class on air (a course's, or a mock exam's of part tiku) takes the
     * viewer in and gives the room's name.
     */
    private MockResponse roomLogin(Call call) {
        String roomId = call.get("roomid");
        if (call.get("userid").isEmpty() || call.get("viewername").isEmpty()) return fail("登录信息不完整");
        for (JsonElement element : seed.getAsJsonArray("live_classes")) {
            JsonObject live = element.getAsJsonObject();
            if (str(live, "rooms_id").equals(roomId)) return room(roomId, str(live, "name"), "1".equals(onAir(live)), call);
        }
        for (java.util.Map.Entry<String, JsonElement> entry : backend.merged("lives").entrySet()) {
            JsonObject live = entry.getValue().getAsJsonObject();
            if (str(live, "rooms_id").equals(roomId)) return room(roomId, str(live, "chat_title"), "1".equals(str(live, "chat_on_air")), call);
        }
        return fail("直播间不存在");
    }

    private static MockResponse room(String id, String name, boolean onAir, Call call) {
        if (!onAir) return fail("直播未开始");
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("name", name);
        JsonObject viewer = new JsonObject();
        viewer.addProperty("id", call.get("userid"));
        viewer.addProperty("name", call.get("viewername"));
        JsonObject data = new JsonObject();
        data.add("room", room);
        data.add("viewer", viewer);
        return ok(data);
    }

    /** a course's info: its lock state, price type and unlock way */
    private JsonObject info(Call call, JsonObject course) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"id", "title", "app_type", "teacher", "is_chapter", "is_pay", "unlock_type",
                "praise_title_a", "praise_title_b"}) info.addProperty(field, str(course, field));
        info.addProperty("free_num", str(course, "sale"));
        info.addProperty("service_id", str(course, "goods_id"));
        info.addProperty("img_url", "http://im.exam-app.example/static/course/" + str(course, "id") + ".png");
        info.addProperty("is_unlock", unlocked(call, course) ? "1" : "0");
        info.addProperty("is_top", list(state(call), "top").contains(course.get("id")) ? "1" : "0");
        info.addProperty("unlock_title", str(course, "praise_title_a"));
        info.addProperty("unlock_head", str(course, "praise_title_b"));
        for (String field : new String[] {"unlock_img", "unlock_top_img", "unlock_invite_num", "invite_url", "invite_num", "unlock_share_url",
                "unlock_wx_time", "unlock_wx_num", "tabKey", "tabType"}) info.addProperty(field, "");
        info.addProperty("appId", str(course, "app_id"));
        info.addProperty("appType", str(course, "app_type"));
        return info;
    }

    /** a course's lessons (or its live classes) with their lock state, and the header's counts */
    private MockResponse lessons(Call call) {
        JsonObject course = course(call.get("cate_id"));
        if (course == null) return fail("课程不存在");
        boolean unlocked = unlocked(call, course);
        int free = parse(str(course, "see_num"), 0), unlockedCount = 0;
        JsonArray classes = new JsonArray();
        for (JsonObject lesson : lessonsOf(course)) {
            JsonObject item = lesson.deepCopy();
            boolean open = unlocked || classes.size() < free;
            if (open) unlockedCount++;
            item.addProperty("is_unlock", open ? "1" : "0");
            item.addProperty("is_see", !unlocked && open ? "1" : "0");
            item.addProperty("is_watch", list(state(call), "watched").contains(lesson.get("id")) ? "1" : "0");
            for (String field : new String[] {"is_pay", "unlock_type", "app_id", "app_type"}) item.addProperty(field, str(course, field));
            item.addProperty("cate_name", str(course, "title"));
            item.addProperty("service_id", str(course, "goods_id"));
            item.addProperty("play_type", "1".equals(str(course, "type")) ? "1" : "2");
            item.addProperty("is_coll", collected(call, "vod").contains(lesson.get("id")) ? "1" : "0");
            if (lesson.has("segments")) item.addProperty("download_url", des(MEDIA + str(lesson, "id") + ".m3u8"));
            classes.add(item);
        }
        JsonObject unlock = new JsonObject();
        unlock.addProperty("cate_id", str(course, "id"));
        unlock.addProperty("is_unlock", unlocked ? "1" : "0");
        unlock.addProperty("vod_num", String.valueOf(classes.size()));
        unlock.addProperty("unlock_num", String.valueOf(unlockedCount));
        unlock.addProperty("is_chapter", str(course, "is_chapter"));
        unlock.addProperty("type", str(course, "type"));
        for (String field : new String[] {"wx_num", "wx_img", "wx_time", "qq_num", "and_qq_key", "qq_icon_img", "wx_icon_img",
                "qq_icon_title", "wx_icon_title", "cate_time", "mp3_icon_img", "big_class"}) unlock.addProperty(field, "");
        boolean audios = seed.getAsJsonObject("audios").has(str(course, "id"));   // its audio version, which getCateMp3List gives by the course's id
        unlock.addProperty("is_mp3", audios ? "1" : "0");
        unlock.addProperty("mp3_cate_id", audios ? str(course, "id") : "");
        unlock.addProperty("mp3_icon_title", audios ? "音频版" : "");
        unlock.add("lecture", new JsonArray());
        unlock.add("top_lecture", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("class_list", classes);
        data.add("unlock", unlock);
        return ok(data);
    }

    /** a course's lessons: the seed's, or for a live course its live classes */
    private java.util.List<JsonObject> lessonsOf(JsonObject course) {
        java.util.List<JsonObject> lessons = new java.util.ArrayList<>();
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject().deepCopy();
            lesson.addProperty("cate_id", str(course, "id"));
            lessons.add(lesson);
        }
        for (JsonElement element : seed.getAsJsonArray("live_classes")) {
            JsonObject live = element.getAsJsonObject();
            if (!str(live, "cate_id").equals(str(course, "id"))) continue;
            JsonObject lesson = new JsonObject();
            lesson.addProperty("id", str(live, "id"));
            lesson.addProperty("title", str(live, "name"));
            lesson.addProperty("cate_id", str(course, "id"));
            lesson.addProperty("category_id", str(live, "category_id"));
            lesson.addProperty("lesson_id", str(live, "id"));
            lesson.addProperty("chat_id", str(live, "id"));
            lesson.addProperty("rooms_id", str(live, "rooms_id"));
            lesson.addProperty("is_on_air", onAir(live));
            lesson.addProperty("started", String.valueOf(started(live)));
            lesson.addProperty("ended", String.valueOf(ended(live)));
            lesson.addProperty("star_time", time(started(live)));
            lesson.addProperty("end_time", time(ended(live)));
            lessons.add(lesson);
        }
        return lessons;
    }

    private int lessonCount(JsonObject course) {
        return lessonsOf(course).size();
    }

    /** a live class as the lists show it, with the account's state of it */
    private JsonObject live(Call call, JsonObject course, JsonObject live) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(live, "id"));
        item.addProperty("chat_id", str(live, "id"));
        item.addProperty("lesson_id", str(live, "id"));
        item.addProperty("cate_id", str(course, "id"));
        item.addProperty("category_id", str(live, "category_id"));
        item.addProperty("rooms_id", str(live, "rooms_id"));
        item.addProperty("name", str(live, "name"));
        item.addProperty("title", str(course, "title"));
        item.addProperty("is_on_air", onAir(live));
        item.addProperty("started", String.valueOf(started(live)));
        item.addProperty("ended", String.valueOf(ended(live)));
        item.addProperty("star_time", time(started(live)));
        item.addProperty("end_time", time(ended(live)));
        item.addProperty("is_make", list(state(call), "reserved").contains(live.get("id")) ? "1" : "0");
        item.addProperty("is_unlock", unlocked(call, course) ? "1" : "0");
        item.addProperty("service_id", str(course, "goods_id"));
        for (String field : new String[] {"is_pay", "unlock_type", "is_chapter", "app_id", "app_type", "praise_title_a", "praise_title_b"}) item.addProperty(field, str(course, field));
        item.addProperty("thumb", "http://im.exam-app.example/static/course/" + str(course, "id") + ".png");
        return item;
    }

    /** the course's live class on air now, else the next one, else its last one */
    private JsonObject nextLive(JsonObject course) {
        JsonObject next = null;
        for (JsonElement element : seed.getAsJsonArray("live_classes")) {
            JsonObject live = element.getAsJsonObject();
            if (!str(live, "cate_id").equals(str(course, "id"))) continue;
            if (next == null || (ended(next) <= now() && ended(live) > now()) || (ended(live) > now() && started(live) < started(next))) next = live;
        }
        return next;
    }

    /** "1" on air, "0" not yet begun, "2" ended (its replay) */
    private static String onAir(JsonObject live) {
        return started(live) > now() ? "0" : ended(live) > now() ? "1" : "2";
    }

    private static long started(JsonObject live) {
        return now() / 60 * 60 + live.get("start_minutes").getAsLong() * 60;
    }

    private static long ended(JsonObject live) {
        return started(live) + live.get("minutes").getAsLong() * 60;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
    }

    private boolean unlocked(Call call, JsonObject course) {
        return unlocked(call.user(), course);
    }

    /** free, bought (the seed's, or a paid order of its goods) or unlocked by share or review, for the account (null: none) */
    private boolean unlocked(JsonObject user, JsonObject course) {
        if ("0".equals(str(course, "is_pay")) && "0".equals(str(course, "unlock_type"))) return true;
        if (user == null) return false;
        JsonArray bought = seed.getAsJsonObject("bought").getAsJsonArray(str(user, "big_user_id"));
        if (bought != null && bought.contains(course.get("id"))) return true;
        if (list(user, "cate_unlocked").contains(course.get("id"))) return true;
        if (user.has("orders")) {
            for (JsonElement order : user.getAsJsonArray("orders")) {
                JsonObject o = order.getAsJsonObject();
                if ("1".equals(str(o, "pay_status")) && str(o, "goods_id").equals(str(course, "goods_id"))) return true;
            }
        }
        return false;
    }

    private JsonArray courses() {
        JsonArray all = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("courses").entrySet()) all.add(entry.getValue());
        return all;
    }

    private JsonObject course(String id) {
        JsonObject courses = seed.getAsJsonObject("courses");
        return courses.has(id) ? courses.getAsJsonObject(id) : null;
    }

    private JsonObject lesson(String id) {
        for (JsonElement course : courses()) {
            for (JsonObject lesson : lessonsOf(course.getAsJsonObject())) if (str(lesson, "id").equals(id)) return lesson;
        }
        return null;
    }

    /** what the signed-in account has done here (its courses start as the seed's "mine"); a tourist has nothing */
    private JsonObject state(Call call) {
        JsonObject user = call.user();
        if (user == null) return new JsonObject();
        if (!user.has("course")) {
            JsonObject state = new JsonObject();
            JsonArray mine = seed.getAsJsonObject("mine").getAsJsonArray(str(user, "big_user_id"));
            state.add("mine", mine == null ? new JsonArray() : mine.deepCopy());
            user.add("course", state);
        }
        return user.getAsJsonObject("course");
    }

    private static JsonArray list(JsonObject state, String key) {
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    private static void add(JsonObject state, String key, String id) {
        if (!list(state, key).contains(new JsonPrimitive(id))) list(state, key).add(id);
    }

    private static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static final String MEDIA = "http://im.exam-app.example/media/";

    /** collects the video or audio for the account, or takes it out of its collection */
    private synchronized MockResponse collect(Call call, String kind, String id) {
        if (call.user() == null) return fail("请先登录");
        if ("vod".equals(kind) ? lesson(id) == null : audio(id) == null) return fail("内容不存在");
        JsonPrimitive item = new JsonPrimitive(id);
        if (!collected(call, kind).remove(item)) collected(call, kind).add(item);
        return ok(new JsonArray());
    }

    /** takes the items of coll_json (the collection list's edit mode) out of the account's collection */
    private synchronized MockResponse uncollect(Call call, String kind, String key) {
        if (call.user() == null) return fail("请先登录");
        for (JsonElement item : com.google.gson.JsonParser.parseString(call.get("coll_json")).getAsJsonArray()) {
            collected(call, kind).remove(item.getAsJsonObject().get(key));
        }
        return ok(new JsonArray());
    }

    /** the ids of the videos ("vod") or audios ("mp3") that the account collected; the seed's "collected" first */
    private JsonArray collected(Call call, String kind) {
        if (call.user() == null) return new JsonArray();
        JsonObject state = state(call);
        if (!state.has("coll_" + kind)) {
            JsonArray seeded = seed.getAsJsonObject("collected").getAsJsonObject(kind).getAsJsonArray(str(call.user(), "big_user_id"));
            state.add("coll_" + kind, seeded == null ? new JsonArray() : seeded.deepCopy());
        }
        return state.getAsJsonArray("coll_" + kind);
    }

    private synchronized JsonArray collectedVideos(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement id : collected(call, "vod")) {
            JsonObject lesson = lesson(id.getAsString()), course = course(str(lesson, "cate_id")), item = new JsonObject();
            for (String field : new String[] {"id", "title", "aliyun_id", "duration", "cate_id"}) item.addProperty(field, str(lesson, field));
            for (String field : new String[] {"teacher", "app_id", "app_type", "is_chapter"}) item.addProperty(field, str(course, field));
            item.addProperty("vod_id", str(lesson, "id"));
            item.addProperty("cate_name", str(course, "title"));
            item.addProperty("is_coll", "1");
            item.addProperty("thumb", "http://im.exam-app.example/static/course/" + str(course, "id") + ".png");
            if (lesson.has("segments")) item.addProperty("download_url", des(MEDIA + str(lesson, "id") + ".m3u8"));
            list.add(item);
        }
        return list;
    }

    private synchronized JsonArray collectedAudios(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement id : collected(call, "mp3")) list.add(audioItem(call, audio(id.getAsString())));
        return list;
    }

    /** a course's audio version (seed "audios"), for an unlocked course */
    private MockResponse audios(Call call) {
        JsonObject course = course(call.get("cate_id"));
        if (course == null || !seed.getAsJsonObject("audios").has(str(course, "id"))) return fail("课程不存在");
        if (!unlocked(call, course)) return fail("请先解锁课程");
        JsonArray list = new JsonArray();
        for (JsonElement audio : seed.getAsJsonObject("audios").getAsJsonArray(str(course, "id"))) list.add(audioItem(call, audio(str(audio.getAsJsonObject(), "id"))));
        JsonObject info = new JsonObject();
        for (String field : new String[] {"wx_num", "wx_img", "wx_time", "qq_num", "and_qq_key"}) info.addProperty(field, "");
        info.addProperty("is_vod", "1");
        info.addProperty("mp3_num", String.valueOf(list.size()));
        info.addProperty("unlock_num", String.valueOf(list.size()));
        info.addProperty("is_unlock", "1");
        info.addProperty("is_chapter", "0");
        info.addProperty("cate_id", str(course, "id"));
        info.addProperty("vod_cate_id", str(course, "id"));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("cate_info", info);
        return ok(data);
    }

    private JsonObject audioItem(Call call, JsonObject audio) {
        JsonObject course = course(str(audio, "cate_id")), item = audio.deepCopy();
        for (String field : new String[] {"teacher", "app_id", "app_type"}) item.addProperty(field, str(course, field));
        item.addProperty("mp3_id", str(audio, "id"));
        item.addProperty("vod_cate_id", str(course, "id"));
        item.addProperty("cate_name", str(course, "title"));
        item.addProperty("is_coll", collected(call, "mp3").contains(audio.get("id")) ? "1" : "0");
        item.addProperty("vod_high_url", des(MEDIA + str(audio, "id") + ".mp3"));
        return item;
    }

    private JsonObject audio(String id) {
        for (java.util.Map.Entry<String, JsonElement> course : seed.getAsJsonObject("audios").entrySet()) {
            for (JsonElement audio : course.getValue().getAsJsonArray()) {
                if (str(audio.getAsJsonObject(), "id").equals(id)) {
                    JsonObject found = audio.getAsJsonObject().deepCopy();
                    found.addProperty("cate_id", course.getKey());
                    return found;
                }
            }
        }
        return null;
    }

    /** a lesson's HLS download: its playlist names its segments by their full address, as M3u8DownTask reads them */
    private static void serveVideo(Backend backend, JsonObject lesson) {
        String id = str(lesson, "id");
        int segments = lesson.get("segments").getAsInt();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i < segments; i++) {
            playlist.append("#EXTINF:10.0,\n").append(MEDIA).append(id).append('/').append(i).append(".ts\n");
            byte[] packet = new byte[188];   // one MPEG-TS null packet
            java.util.Arrays.fill(packet, (byte) 0xFF);
            packet[0] = 0x47;
            packet[1] = 0x1F;
            packet[3] = (byte) (0x10 + i % 16);
            serve(backend, "/media/" + id + "/" + i + ".ts", "video/mp2t", packet);
        }
        serve(backend, "/media/" + id + ".m3u8", "application/vnd.apple.mpegurl",
                playlist.append("#EXT-X-ENDLIST\n").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * a file: GET gives it, or the part that its Range asks for, HEAD its length (okdownload asks for
     * both before it downloads). The body comes a little later, as over a network: the app clears the
     * playlist's file when the download's info is ready, on the main thread, and a body there at once
     * would be written before that.
     */
    private static void serve(Backend backend, String path, String type, byte[] bytes) {
        backend.on("GET " + path, call -> {
            java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(call.request.getHeader("Range")));
            MockResponse response = new MockResponse().setHeader("Content-Type", type).setBodyDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (!range.matches()) return response.setBody(new okio.Buffer().write(bytes));
            int from = Integer.parseInt(range.group(1)), to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(range.group(2)), bytes.length - 1);
            return response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                    .setBody(new okio.Buffer().write(bytes, from, to - from + 1));
        });
        backend.on("HEAD " + path, call -> new MockResponse().setHeader("Content-Type", type).setHeader("Content-Length", bytes.length));
    }

    /** a media address as the app receives it: DES (ECB, PKCS5) with the app's key, in Base64 (lib_model DesUtil) */
    private static String des(String url) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec("YOUR_DES_KEY".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
