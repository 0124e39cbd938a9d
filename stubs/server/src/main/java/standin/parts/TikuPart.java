package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;

/**
 * Backend stand-in, part "tiku" (seed stubs/server/seed/tiku.json): paper sheets and mock exams
 * (their categories and groups of categories, details, questions (one by id, as a comment shows it) and chapters, collect, clearing answers, the learner count,
 * unlocking by share or review), a mock exam's live class (unlocked by share through part
 * "course"), the level-pass textbooks (chapters, a lecture's
 * info, collect, the comment counts of part "comment", unlocking), the check-in calendar, exam news, error reports and the profile
 * pickers with the profile's save; the answers given to a sheet's questions, their collection and the
 * sheet's wrong book, the score of a handed-in mock exam (seed "handed_in": those of seed accounts, by
 * big_user_id), the comment counts of part "comment" for sheets and their questions, a sheet question's statistics
 * (the tries of all accounts, the account's own, its collections) and the tags of its bank (part "tiku_online"). What a user
 * does is kept on the account ("tiku", "sheet_answers": question id to answer), in memory. Mock-exam
 * times in the seed are minutes from now ("starts_in", "ends_in").
 */
public final class TikuPart implements Part {
    private JsonObject seed;
    private final JsonObject tourist = new JsonObject();
    private final Map<String, AtomicInteger> learners = new ConcurrentHashMap<>();
    private final Map<String, int[]> tries = new ConcurrentHashMap<>();   // big_user_id|question_id -> times answered right, wrong
    private Backend backend;

    @Override
    public void register(Backend backend) {
        seed = backend.seed("tiku");
        this.backend = backend;
        backend.on("GET /tiku/sheet", call -> ok(categories(call)));
        backend.on("GET /tiku/sheet_detail", this::sheetDetail);
        backend.on("GET /tiku/get_sheet_category", this::sheetGroup);
        backend.on("POST /tiku/sheet/get_question", call -> ok(questions(call)));
        backend.on("GET /tiku/get_sheet_question_info", call -> {
            if (!seed.getAsJsonObject("questions").has(call.get("question_id"))) return fail("未找到题目信息");
            JsonObject data = new JsonObject();
            data.add("list", new JsonArray());
            data.getAsJsonArray("list").add(question(call, call.get("question_id")));
            data.add("materials_list", new JsonArray());
            return ok(data);
        });
        backend.on("POST /tiku/sheet/get_chapter", this::chapters);
        backend.on("POST /tiku/add_sheet_cate_coll", this::collectSheet);
        backend.on("POST /tiku/sheet_clear_answer", this::clearAnswers);
        backend.on("POST /tiku/add_sheet_answer", call -> answers(call, true));
        backend.on("POST /tiku/add_sheet_wrong_answer", call -> answers(call, false));   // the wrong ones again: not counted twice
        backend.on("POST /tiku/add_sheet_question_coll", call -> {   // is_coll: the state that the app shows, "0" collects
            JsonArray ids = list(state(call), "question_coll");
            ids.remove(new JsonPrimitive(call.get("question_id")));
            if ("0".equals(call.get("is_coll"))) ids.add(call.get("question_id"));
            return ok(new JsonArray());
        });
        backend.on("GET /tiku/get_sheet_tag", call -> ok(backend.part(TikuOnlinePart.class).tags(call)));   // the tags of the sheet's bank
        backend.on("GET /tiku/update_sheet_tag", call -> backend.part(TikuOnlinePart.class).updateTags(call));
        backend.on("POST /tiku/sheet/remove_sheet_wrong_answer", call -> removeWrong(call, call.get("question_ids")));
        backend.on("POST /tiku/sheet_clear_wrong_answer", call -> removeWrong(call, call.get("question_id")));
        backend.on("POST /tiku/add_sheet_unlock", call -> unlock(call, "sheet_unlocked", call.get("sheet_id"), sheet(call.get("sheet_id"))));
        backend.on("POST /index.php/QuestionSheet/index/addSheetQuestionShare", call -> unlock(call, "sheet_unlocked", call.get("sheet_id"), sheet(call.get("sheet_id"))));
        backend.on("GET /tiku/add_sheet_user_num", call -> {
            learners.computeIfAbsent(call.get("sheet_id"), id -> new AtomicInteger()).incrementAndGet();
            return ok(new JsonArray());
        });
        backend.on("GET /index.php/NewApi/SheetCateVod/getMegerCateIdInfo", this::live);
        backend.on("GET /index.php/Lecture/NewLecture/getLectureChapter", this::lectures);
        backend.on("GET /index.php/Lecture/NewLecture/getLectureInfo", this::lectureInfo);
        backend.on("GET /index.php/Lecture/lecture/lectureCollection", call -> {
            toggle(state(call), "lecture_coll", call.get("lecture_id"));
            return ok(new JsonArray());
        });
        backend.on("POST /index.php/Course/Media/uploadPics", call -> ok(backend.keep(call, "/static/comment/")));
        backend.on("GET /index.php/Home/Activities/getList", this::daka);
        backend.on("GET /index.php/Home/Activities/add", this::clockIn);
        backend.on("GET /information/list", call -> ok(news(call, false)));
        backend.on("GET /information/top_list", call -> ok(news(call, true)));
        backend.on("POST /tiku/correction_error", call -> {
            list(state(call), "corrections").add(new JsonPrimitive(call.get("question_id") + ":" + call.get("content_title")
                    + call.get("content_explain") + call.get("content_other")));
            return ok(new JsonArray());
        });
        backend.on("POST /tiku/get_edu_work", call -> ok(seed.get("edu_work")));
        backend.on("GET /index.php/User/StartUp/getschoolData", call -> ok(seed.get("school_data")));
        backend.on("GET /index.php/Data/Data/getwork_hours", call -> ok(seed.get("work_hours")));
        // the school and hospital picker (GraduateSchoolActivity, which searches the list itself): the schools of
        // part "tiku_online", the hospitals of part "my"
        backend.on("GET /index.php/Data/Data/schooldata", call -> ok(picks(backend.seed("tiku_online").getAsJsonArray("schools"), "school_id", "school_title")));
        backend.on("GET /index.php/Data/Data/hospitaldata", call -> ok(picks(backend.seed("my").getAsJsonObject("hospitals").getAsJsonArray("hospital_data"), "hospital_id", "title")));
        backend.on("POST /index.php/user/StartUp/onlineEdit", this::saveProfile);
    }

    /** the items of a seed list as the picker's rows (IdAndTitleBean) */
    private static JsonArray picks(JsonArray items, String id, String title) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : items) {
            JsonObject row = new JsonObject();
            row.add("id", e.getAsJsonObject().get(id));
            row.add("title", e.getAsJsonObject().get(title));
            rows.add(row);
        }
        return rows;
    }

    /** the signed-in account, or the tourist */
    private JsonObject owner(Call call) {
        JsonObject user = call.user();
        return user != null ? user : tourist;
    }

    /** what the signed-in account (or a tourist) has done here */
    private JsonObject state(Call call) {
        return state(owner(call));
    }

    private JsonObject state(JsonObject owner) {
        if (!owner.has("tiku")) owner.add("tiku", new JsonObject());
        return owner.getAsJsonObject("tiku");
    }

    private JsonObject sheetAnswers(Call call) {
        JsonObject owner = owner(call);
        if (!owner.has("sheet_answers")) owner.add("sheet_answers", new JsonObject());
        return owner.getAsJsonObject("sheet_answers");
    }

    /** the account's handed-in scores, by sheet id */
    private JsonObject scores(JsonObject owner) {
        JsonObject state = state(owner);
        if (!state.has("sheet_scores")) {
            JsonElement seeded = seed.getAsJsonObject("handed_in").get(str(owner, "big_user_id"));
            state.add("sheet_scores", seeded != null ? seeded.deepCopy() : new JsonObject());
        }
        return state.getAsJsonObject("sheet_scores");
    }

    /** the score that the account (or the tourist) handed in for the sheet, or null (part "shop" ranks every account's) */
    public String handedIn(JsonObject owner, String sheetId) {
        return scores(owner).has(sheetId) ? scores(owner).get(sheetId).getAsString() : null;
    }

    /** "answer": the answers as a JSON list of {question_id, answer or user_answer}; with "score", a handed-in exam; counted: each is a try of the question */
    private MockResponse answers(Call call, boolean counted) {
        if (!call.get("score").isEmpty()) scores(owner(call)).addProperty(call.get("sheet_id"), call.get("score"));
        for (JsonElement e : com.google.gson.JsonParser.parseString(call.get("answer").isEmpty() ? "[]" : call.get("answer")).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String answer = a.has("answer") ? str(a, "answer") : str(a, "user_answer");
            if (!answer.isEmpty()) sheetAnswers(call).addProperty(str(a, "question_id"), answer);
            JsonObject q = seed.getAsJsonObject("questions").getAsJsonObject(str(a, "question_id"));
            if (counted && !answer.isEmpty() && q != null) {
                tries.computeIfAbsent(str(owner(call), "big_user_id") + "|" + str(a, "question_id"), k -> new int[2])[answer.equals(str(q, "answer")) ? 0 : 1]++;
            }
            list(state(call), "wrong_removed").remove(new JsonPrimitive(str(a, "question_id")));
        }
        return ok(new JsonArray());
    }

    private MockResponse removeWrong(Call call, String ids) {
        for (String id : ids.split(",")) {
            if (!has(state(call), "wrong_removed", id.trim())) list(state(call), "wrong_removed").add(id.trim());
        }
        return ok(new JsonArray());
    }

    private static JsonArray list(JsonObject state, String key) {
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    private static boolean has(JsonObject state, String key, String id) {
        return list(state, key).contains(new JsonPrimitive(id));
    }

    /** adds the id, or removes it when present; true when it is in afterwards */
    private static boolean toggle(JsonObject state, String key, String id) {
        JsonArray ids = list(state, key);
        if (ids.remove(new JsonPrimitive(id))) return false;
        ids.add(id);
        return true;
    }

    private JsonObject sheet(String id) {
        JsonObject sheets = seed.getAsJsonObject("sheets");
        return sheets.has(id) ? sheets.getAsJsonObject(id) : null;
    }

    private JsonObject live(String classId) {
        JsonObject lives = seed.getAsJsonObject("lives");
        return lives.has(classId) ? lives.getAsJsonObject(classId) : null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** a sheet as this user sees it: collected, unlocked, answered or handed in with its score, learners, comment count, times */
    private JsonObject sheetFor(Call call, String id) {
        JsonObject sheet = sheet(id).deepCopy();
        JsonObject state = state(call);
        sheet.addProperty("sheet_id", id);
        sheet.addProperty("is_coll", has(state, "sheet_coll", id) ? "1" : "0");
        if (has(state, "sheet_unlocked", id)) sheet.addProperty("is_unlock", "1");
        boolean answered = false;
        for (JsonElement q : sheet.has("questions") ? sheet.getAsJsonArray("questions") : new JsonArray()) {
            answered |= !answer(call, q.getAsString()).isEmpty();
        }
        String score = handedIn(owner(call), id);
        if (score != null) sheet.addProperty("score", score);
        sheet.addProperty("is_answer", answered || score != null ? "1" : "0");
        sheet.addProperty("comment_count", String.valueOf(backend.part(CommentPart.class).comments("sheet:" + id).size()));
        sheet.addProperty("cache_user_num", String.valueOf(sheet.get("cache_user_num").getAsInt()
                + learners.getOrDefault(id, new AtomicInteger()).get()));
        sheet.addProperty("current_time", String.valueOf(now()));
        if (sheet.has("starts_in")) {
            sheet.addProperty("date_start", String.valueOf(now() + sheet.get("starts_in").getAsLong() * 60));
            sheet.addProperty("date_end", String.valueOf(now() + sheet.get("ends_in").getAsLong() * 60));
        }
        sheet.remove("questions");
        sheet.remove("chapters");
        return sheet;
    }

    /** the categories of sheets with their sheets, each category showing show_num of them */
    private JsonArray categories(Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("sheet_categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            JsonArray sheets = new JsonArray();
            for (JsonElement id : category.remove("sheets").getAsJsonArray()) sheets.add(sheetFor(call, id.getAsString()));
            category.add("sheet_list", sheets);
            category.addProperty("sheet_num", String.valueOf(sheets.size()));
            category.addProperty("is_more", sheets.size() > category.get("show_num").getAsInt() ? "1" : "0");
            data.add(category);
        }
        return data;
    }

    /** a group of categories (seed "sheet_groups", the mock-exam group page): its own info and its categories with their sheets */
    private MockResponse sheetGroup(Call call) {
        JsonObject groups = seed.getAsJsonObject("sheet_groups");
        if (!groups.has(call.get("category_id"))) return fail("分类不存在");
        JsonObject info = groups.getAsJsonObject(call.get("category_id")).deepCopy();
        JsonArray wanted = info.remove("categories").getAsJsonArray();
        info.addProperty("cate_id", call.get("category_id"));
        JsonArray categories = new JsonArray();
        for (JsonElement c : categories(call)) {
            if (wanted.contains(c.getAsJsonObject().get("cate_id"))) categories.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("category_info", info);
        data.add("cate_info", categories);
        return ok(data);
    }

    private MockResponse sheetDetail(Call call) {
        if (sheet(call.get("sheet_id")) == null) return fail("题单不存在");
        return ok(sheetFor(call, call.get("sheet_id")));
    }

    private String answer(Call call, String questionId) {
        return str(sheetAnswers(call), questionId);
    }

    /**
     * a question with this user's answer, the comment count of the asked sheet's question, its statistics (as part "tiku_online"
     * gives them) and the title of its parent chapter in the sheet; is_coll / is_wrong "1": only the collected / wrong ones
     */
    private JsonObject question(Call call, String id) {
        JsonObject q = seed.getAsJsonObject("questions").getAsJsonObject(id).deepCopy();
        String answer = answer(call, id);
        String comments = String.valueOf(backend.part(CommentPart.class).comments("sheet:" + call.get("sheet_id") + ":" + id).size());
        q.addProperty("comment_count", comments);
        q.addProperty("cron_comment_count", comments);
        q.addProperty("question_id", id);
        q.addProperty("user_answer", answer);
        q.addProperty("is_right", answer.isEmpty() ? "" : answer.equals(str(q, "answer")) ? "1" : "0");
        q.addProperty("is_coll", has(state(call), "question_coll", id) ? "1" : "0");
        int[] all = new int[2];
        tries.forEach((key, n) -> {
            if (key.endsWith("|" + id)) {
                all[0] += n[0];
                all[1] += n[1];
            }
        });
        TikuOnlinePart.statistics(q, all, tries.getOrDefault(str(owner(call), "big_user_id") + "|" + id, new int[2]),
                backend.users.count(user -> user.has("tiku") && has(user.getAsJsonObject("tiku"), "question_coll", id)));
        String parent = "";
        JsonObject sheet = sheet(call.get("sheet_id"));
        for (JsonElement c : sheet != null && sheet.has("chapters") ? sheet.getAsJsonArray("chapters") : new JsonArray()) {
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("chapter_list")) {
                if (child.getAsJsonObject().getAsJsonArray("questions").contains(new JsonPrimitive(id))) parent = str(c.getAsJsonObject(), "title");
            }
        }
        q.addProperty("chapter_parent_title", parent);
        return q;
    }

    private JsonArray questionIds(JsonObject sheet, String chapterId) {
        if (chapterId.isEmpty() || "0".equals(chapterId)) return sheet.has("questions") ? sheet.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement c : sheet.getAsJsonArray("chapters")) {
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("chapter_list")) {
                JsonObject chapter = child.getAsJsonObject();
                if (chapterId.equals(str(chapter, "chapter_id"))) return chapter.getAsJsonArray("questions");
            }
        }
        return new JsonArray();
    }

    private boolean wanted(Call call, JsonObject q) {
        if ("1".equals(call.get("is_coll")) && !"1".equals(str(q, "is_coll"))) return false;
        return !"1".equals(call.get("is_wrong")) || "0".equals(str(q, "is_right")) && !has(state(call), "wrong_removed", str(q, "question_id"));
    }

    private JsonObject questions(Call call) {
        JsonObject sheet = sheet(call.get("sheet_id"));
        JsonArray list = new JsonArray();
        if (sheet != null) {
            int number = 0;
            for (JsonElement id : questionIds(sheet, call.get("chapter_id"))) {
                JsonObject q = question(call, id.getAsString());
                q.addProperty("s_num", String.valueOf(++number));
                if (wanted(call, q)) list.add(q);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("material", new JsonArray());
        return data;
    }

    /** the chapter tree with the counts of questions, answered and right ones (only the wanted questions) */
    private MockResponse chapters(Call call) {
        JsonObject sheet = sheet(call.get("sheet_id"));
        if (sheet == null) return fail("题单不存在");
        boolean unlocked = "1".equals(str(sheetFor(call, call.get("sheet_id")), "is_unlock"));
        JsonArray tree = new JsonArray();
        for (JsonElement c : sheet.getAsJsonArray("chapters")) {
            JsonObject parent = c.getAsJsonObject().deepCopy();
            int total = 0, answered = 0, right = 0;
            for (JsonElement child : parent.getAsJsonArray("chapter_list")) {
                JsonObject chapter = child.getAsJsonObject();
                int count = 0, done = 0, ok = 0;
                for (JsonElement id : chapter.remove("questions").getAsJsonArray()) {
                    JsonObject q = question(call, id.getAsString());
                    if (!wanted(call, q)) continue;
                    count++;
                    if (!str(q, "user_answer").isEmpty()) done++;
                    if ("1".equals(str(q, "is_right"))) ok++;
                }
                chapter.addProperty("parent_id", str(parent, "chapter_id"));
                chapter.addProperty("question_num", String.valueOf(count));
                chapter.addProperty("right_num", String.valueOf(ok));
                chapter.addProperty("wrong_num", String.valueOf(done - ok));
                chapter.addProperty("is_unlock", unlocked ? "1" : "0");
                chapter.add("chapter_list", new JsonArray());
                total += count;
                answered += done;
                right += ok;
            }
            parent.addProperty("parent_id", "0");
            parent.addProperty("question_num", String.valueOf(total));
            parent.addProperty("right_num", String.valueOf(right));
            parent.addProperty("wrong_num", String.valueOf(answered - right));
            parent.addProperty("is_unlock", unlocked ? "1" : "0");
            tree.add(parent);
        }
        JsonObject data = new JsonObject();
        data.add("cate_info", new JsonObject());
        data.add("chapter_list", tree);
        return ok(data);
    }

    /** toggles the sheet's collection; the app sends the state it shows and gets the new one */
    private MockResponse collectSheet(Call call) {
        if (sheet(call.get("sheet_id")) == null) return fail("题单不存在");
        return ok(toggle(state(call), "sheet_coll", call.get("sheet_id")) ? "1" : "0");
    }

    private MockResponse clearAnswers(Call call) {
        for (String id : call.get("question_ids").split(",")) sheetAnswers(call).remove(id.trim());
        return ok(new JsonArray());
    }

    /**
     * Unlocks for the user what can be unlocked without paying (unlock_type: 1 share, 40 review in
     * the app market; the app reports "1", "2" or "40"); what must be bought stays locked.
     */
    private MockResponse unlock(Call call, String key, String id, JsonObject item) {
        if (item == null) return fail("内容不存在");
        if ("1".equals(str(item, "is_pay")) || "2".equals(str(item, "is_pay"))) return fail("购买后解锁");
        if (!"1".equals(str(item, "unlock_type")) && !"40".equals(str(item, "unlock_type"))) return fail("暂不支持该解锁方式");
        if (!has(state(call), key, id)) list(state(call), key).add(id);
        return ok(new JsonArray());
    }

    private MockResponse live(Call call) {
        JsonObject live = live(call.get("cate_id"));
        if (live == null) return fail("暂无直播");
        live = live.deepCopy();
        if (has(owner(call), "cate_unlocked", call.get("cate_id"))) live.addProperty("is_unlock", "1");
        return ok(live);
    }

    /** the textbook of a sheet: its chapters (locked until the sheet is unlocked) with their sections */
    private MockResponse lectures(Call call) {
        JsonObject state = state(call);
        String sheetId = call.get("sheet_id");
        JsonObject book = seed.getAsJsonObject("textbooks").getAsJsonObject(sheetId);
        if (book == null) return fail("教材不存在");
        JsonArray chapters = new JsonArray();
        int count = 0;
        for (JsonElement c : book.getAsJsonArray("list")) {
            JsonObject chapter = c.getAsJsonObject().deepCopy();
            if (has(state, "sheet_unlocked", sheetId)) chapter.addProperty("is_unlock", "1");
            for (JsonElement s : chapter.getAsJsonArray("lectureSection")) {
                lecture(call, s.getAsJsonObject());
                count++;
            }
            chapters.add(chapter);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(count));
        data.add("list", chapters);
        return ok(data);
    }

    /** the lecture with the account's collect and the comment count */
    private JsonObject lecture(Call call, JsonObject section) {
        String id = str(section, "id");
        section.addProperty("is_collection", has(state(call), "lecture_coll", id) ? "1" : "0");
        List<JsonObject> comments = backend.part(CommentPart.class).comments("lecture:" + id);
        section.addProperty("commentCount", String.valueOf(comments.size()));
        section.addProperty("is_comment", comments.stream().anyMatch(m -> str(m, "big_user_id").equals(str(owner(call), "big_user_id"))) ? "1" : "0");
        return section;
    }

    /** one lecture of any textbook, by lecture_id */
    private MockResponse lectureInfo(Call call) {
        for (Map.Entry<String, JsonElement> book : seed.getAsJsonObject("textbooks").entrySet()) {
            for (JsonElement c : book.getValue().getAsJsonObject().getAsJsonArray("list")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("lectureSection")) {
                    if (str(s.getAsJsonObject(), "lecture_id").equals(call.get("lecture_id"))) return ok(lecture(call, s.getAsJsonObject().deepCopy()));
                }
            }
        }
        return fail("讲义不存在");
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    /** a check-in activity: its days (from start_days to end_days around today) and the user's check-ins */
    private MockResponse daka(Call call) {
        JsonObject activity = seed.getAsJsonObject("daka").getAsJsonObject(call.get("id"));
        if (activity == null) return fail("活动已失效");
        JsonObject data = activity.deepCopy();
        long start = now() + activity.get("start_days").getAsLong() * 86400;
        long end = now() + activity.get("end_days").getAsLong() * 86400;
        data.addProperty("id", call.get("id"));
        data.addProperty("start_time_str", String.valueOf(start));
        data.addProperty("end_time_str", String.valueOf(end));
        data.addProperty("start_time", day(start));
        data.addProperty("end_time", day(end));
        JsonArray days = new JsonArray();
        for (JsonElement t : list(state(call), "daka_" + call.get("id"))) {
            JsonObject d = new JsonObject();
            d.addProperty("c_day", day(t.getAsLong()));
            d.addProperty("c_day_str", t.getAsLong());
            days.add(d);
        }
        data.addProperty("r_day", days.toString());
        return ok(data);
    }

    /** one check-in a day, within the activity's days */
    private MockResponse clockIn(Call call) {
        JsonObject activity = seed.getAsJsonObject("daka").getAsJsonObject(call.get("id"));
        if (activity == null) return fail("活动已失效");
        if (activity.get("end_days").getAsLong() < 0 || activity.get("start_days").getAsLong() > 0) return fail("不在活动时间内");
        long time = call.get("time").isEmpty() ? now() : Long.parseLong(call.get("time"));
        JsonArray clocked = list(state(call), "daka_" + call.get("id"));
        for (JsonElement t : clocked) {
            if (day(t.getAsLong()).equals(day(time))) return fail("今日已打卡");
        }
        clocked.add(time);
        return ok(new JsonArray());
    }

    /** the news of a tab (is_top: 1, 2 or 3), those pinned on top or the rest, found by keyword, a page */
    private JsonArray news(Call call, boolean top) {
        String keyword = call.get("keyword");
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        int size = call.get("pagesize").isEmpty() ? 20 : Integer.parseInt(call.get("pagesize"));
        JsonArray found = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("information")) {
            JsonObject item = e.getAsJsonObject();
            if (!call.get("is_top").equals(str(item, "type")) || top != "1".equals(str(item, "is_top"))) continue;
            if (!keyword.isEmpty() && !(str(item, "title") + str(item, "school_name") + item.get("major")).contains(keyword)) continue;
            found.add(item);
        }
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) pageItems.add(found.get(i));
        return pageItems;
    }

    private static final String[] PROFILE = {"avatar", "nickname", "sex", "colleges_id", "colleges_name", "major_id", "major_name",
        "postgraduate_id", "postgraduate_name", "postgraduate_date", "postgraduate_major_id", "postgraduate_major_name", "education",
        "work_time", "hospital", "school_name", "work_unit", "work_hours_id", "work_hours", "work_unit_hospital", "test_time",
        "work_unit_id", "work_department_id", "work_department", "work_section_id", "work_section"};

    /**
     * the profile's fields, kept on the account, which the answer gives back (EditUserBean); a field
     * that comes empty stays as it was (the app sends those it does not change as ""); a nickname
     * changes once (is_edit)
     */
    private MockResponse saveProfile(Call call) {
        JsonObject user = call.user();
        if (user == null) return fail("请先登录");
        String nickname = call.get("nickname");
        if (!nickname.isEmpty() && !nickname.equals(str(user, "nickname"))) {
            if ("1".equals(str(user, "is_edit"))) return fail("昵称只能修改一次");
            user.addProperty("is_edit", "1");
        } else {
            call.params.remove("nickname");
        }
        for (String name : PROFILE) {
            if (!call.get(name).isEmpty()) user.addProperty(name, call.get(name));
        }
        return ok(StartPart.account(user));
    }
}
