package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;

/**
 * Backend stand-in, part "tiku_online" (seed stubs/server/seed/tiku_online.json): the question bank.
 * The home page's tabs and messages, the choice of banks and those an institution code opens; chapter trees with counts of what the
 * account answered right and wrong, locked chapters and their unlock by share; questions by chapter,
 * year paper or random draw; answers, the wrong book, collections, notes, tags, the last record and
 * the exam records with their scores; schools and majors; search; exports with their daily limit
 * and history. What requests store is kept per account and bank, in memory.
 */
public final class TikuOnlinePart implements Part {
    private JsonObject seed;
    private JsonObject start;
    private JsonObject my;
    private final Map<String, State> states = new ConcurrentHashMap<>();

    /** what one account stored in one bank */
    private static final class State {
        final Map<String, JsonObject> answers = new LinkedHashMap<>();   // question_id -> last answer
        final Map<String, int[]> tries = new ConcurrentHashMap<>();       // question_id -> times answered right, wrong
        final Set<String> wrong = new HashSet<>();                        // the wrong book
        final Set<String> collected = new HashSet<>();
        final List<JsonObject> notes = new ArrayList<>();
        final Set<String> unlocked = new HashSet<>();                     // chapter ids, "rand_button", "export|" + tab
        final Map<String, Set<String>> tags = new ConcurrentHashMap<>();  // question_id -> tag ids
        final Map<String, JsonObject> records = new ConcurrentHashMap<>(); // tab_key|type|chapter -> record
        final Map<String, JsonObject> search = new ConcurrentHashMap<>();  // tab_key -> chosen school
        final List<JsonObject> exports = new ArrayList<>();
        String removeRight = "0";
        List<String> rand = new ArrayList<>();                           // the last random draw
    }

    @Override
    public void register(Backend backend) {
        seed = backend.seed("tiku_online");
        start = backend.seed("start");
        my = backend.seed("my");
        // home
        backend.on("POST /index.php/message/home_sys_msg", call -> ok(messages(call)));
        backend.on("GET /tiku/get_tab", this::home);
        // banks
        backend.on("POST /tiku/classify/save", this::saveBanks);
        backend.on("GET /user/instit_classify", call -> ok(groups(null)));
        backend.on("POST /user/add_question", this::addInstitutionBanks);
        // chapters, answer card
        backend.on("GET /tiku/home_list", call -> ok(chapters(call, null)));
        backend.on("GET /tiku/home_wrong", call -> ok(chapters(call, state(call).wrong)));
        backend.on("POST /coll/home_coll", call -> ok(chapters(call, state(call).collected)));
        backend.on("GET /note/home_note", call -> ok(chapters(call, noted(call))));
        backend.on("GET /tiku/add_unlock", this::unlockChapter);
        backend.on("GET /tiku/get_record", this::record);
        backend.on("GET /tiku/online/question/list", call -> ok(card(call, questionsOf(call, call.get("child_id"), null))));
        backend.on("GET /tiku/online/question/wrong_list", call -> ok(card(call, questionsOf(call, call.get("child_id"), state(call).wrong))));
        backend.on("GET /coll/question_list", call -> ok(card(call, questionsOf(call, call.get("child_id"), state(call).collected))));
        backend.on("POST /tiku/online/question/redo", this::redo);
        // answers and the question's extras
        backend.on("POST /tiku/add_answer", this::addAnswers);
        backend.on("POST /tiku/add_wrong_answer", this::addWrong);
        backend.on("POST /coll/coll", this::collect);
        backend.on("POST /tiku/remove_wrong_answer", call -> removeWrong(call, call.get("question_ids")));
        backend.on("POST /tiku/clear_wrong_answer", call -> removeWrong(call, call.get("question_id")));
        backend.on("POST /index.php/user/StartUp/save_remove_status", call -> {
            state(call).removeRight = call.get("remove_status");
            return ok(new JsonObject());
        });
        backend.on("GET /tiku/get_tag", call -> ok(tags(call)));
        backend.on("GET /tiku/update_tag", this::updateTags);
        backend.on("GET /tiku/get_question_imgs", call -> ok(images(call)));
        backend.on("POST /tiku/get_question_media", call -> fail("本题暂无视频解析"));
        backend.on("GET /tiku/get_question", this::oneQuestion);
        // exams, year papers, schools
        backend.on("POST /tiku/add_year_record", this::addRecord);
        backend.on("POST /tiku/get_year_detail", this::yearDetail);
        backend.on("POST /tiku/add_rand_question_record", this::addRecord);
        backend.on("GET /tiku/online/rand_question_review", call -> ok(card(call, byIds(call, state(call).rand))));
        backend.on("GET /tiku/get_exam_share", call -> ok(examShare(call)));
        backend.on("GET /tiku/get_school_list", call -> ok(schools()));
        backend.on("POST /tiku/get_major", call -> ok(majors()));
        backend.on("POST /tiku/get_tiku_sear", this::searchRecord);
        backend.on("POST /tiku/add_tiku_sear", this::saveSearchRecord);
        // random practice
        backend.on("GET /tiku/rand_question", this::randomRange);
        backend.on("GET /tiku/get_rand_question_num", call -> ok(randomCount(call)));
        backend.on("GET /tiku/add_rand_question_num", call -> ok(new JsonObject()));
        backend.on("GET /tiku/add_rand_button_unlock", call -> unlock(call, "rand_button", new JsonObject()));
        backend.on("GET /tiku/online/rand_question_list", this::randomDraw);
        // notes
        backend.on("POST /note/add_note", this::addNote);
        backend.on("POST /note/update_note", this::updateNote);
        backend.on("POST /note/del_note", this::deleteNote);
        backend.on("POST /note/question_note", call -> ok(notes(call, n -> call.get("question_id").equals(str(n, "question_id")))));
        backend.on("POST /note/note_list", call -> ok(notes(call, n -> inChapter(call, str(n, "question_id"), call.get("child_id")))));
        backend.on("POST /note/time_list", call -> ok(notes(call, n -> str(n, "content").contains(call.get("keyword")))));
        // export
        backend.on("GET /export/export_info", call -> ok(exportInfo(call)));
        backend.on("POST /export/export", this::export);
        backend.on("GET /export/add_unlock", call -> unlock(call, "export|" + call.get("tab"), new JsonArray()));
        backend.on("GET /export/export_history", this::exportHistory);
        // search
        backend.on("GET /tiku/search_question_list", this::search);
    }

    // ---- accounts and banks

    private State state(Call call) {
        JsonObject user = call.user();
        String who = user != null ? user.get("big_user_id").getAsString() : "guest-" + call.get("user_id");
        return states.computeIfAbsent(who + "|" + appId(call), k -> new State());
    }

    /** what every account stored in the caller's bank */
    private List<State> bankStates(Call call) {
        List<State> all = new ArrayList<>();
        states.forEach((key, state) -> {
            if (key.endsWith("|" + appId(call))) all.add(state);
        });
        return all;
    }

    /** how many records the bank's accounts keep under keys (tab_key|type|chapter) that start so */
    private int records(Call call, String prefix) {
        int n = 0;
        for (State state : bankStates(call)) for (String key : state.records.keySet()) if (key.startsWith(prefix)) n++;
        return n;
    }

    private String appId(Call call) {
        return call.get("app_id").isEmpty() ? "westernmd_1011" : call.get("app_id");
    }

    private JsonObject bank(Call call) {
        JsonObject banks = seed.getAsJsonObject("banks");
        return banks.has(appId(call)) ? banks.getAsJsonObject(appId(call)) : banks.getAsJsonObject("westernmd_1011");
    }

    /** the bank's tabs, with the profile fields that its entry in the start seed asks for (as /tiku/classify lists it) */
    private MockResponse home(Call call) {
        JsonObject home = bank(call).getAsJsonObject("home").deepCopy();
        for (JsonElement entry : groups(Set.of(appId(call))).getAsJsonArray("oneself_list")) {
            if (entry.getAsJsonObject().has("user_profile")) home.add("user_profile", entry.getAsJsonObject().get("user_profile"));
        }
        return ok(home);
    }

    /** the bank's own messages */
    private JsonObject messages(Call call) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement message : seed.getAsJsonArray("messages")) {
            if (appId(call).equals(str(message.getAsJsonObject(), "app_id"))) list.add(message);
        }
        data.add("list", list);
        data.addProperty("unread_num", String.valueOf(list.size()));
        return data;
    }

    /** the bank groups of the start seed; with ids, only those banks (the account's own), in their order */
    private JsonObject groups(Set<String> ids) {
        JsonObject data = new JsonObject();
        data.add("list", start.get("bank_groups"));
        JsonArray own = new JsonArray();
        for (String id : ids == null ? Set.<String>of() : ids) {
            for (JsonElement group : start.getAsJsonArray("bank_groups")) {
                for (JsonElement bank : group.getAsJsonObject().getAsJsonArray("list")) {
                    if (id.equals(str(bank.getAsJsonObject(), "app_id"))) own.add(bank);
                }
            }
        }
        data.add("oneself_list", own);
        return data;
    }

    /** the banks the account chose, in the order sent (app_ids, comma separated), as /tiku/classify lists them */
    private MockResponse saveBanks(Call call) {
        Set<String> appIds = new java.util.LinkedHashSet<>(Arrays.asList(call.get("app_ids").split(",")));
        JsonObject user = call.user();
        JsonObject data = groups(appIds);
        if (user != null) {
            JsonArray banks = new JsonArray();
            for (JsonElement bank : data.getAsJsonArray("oneself_list")) banks.add(bank.getAsJsonObject().get("id"));
            user.add("banks", banks);
        }
        return ok(data);
    }

    /** adds the banks of the app types (comma separated) that an institution code of the seed opens, at most its tiku_num */
    private MockResponse addInstitutionBanks(Call call) {
        JsonObject code = null;
        for (JsonElement e : my.getAsJsonArray("instit_codes")) {
            if (str(e.getAsJsonObject(), "instit_code").equalsIgnoreCase(call.get("instit_code"))) code = e.getAsJsonObject();
        }
        if (code == null) return fail("机构码无效");
        List<String> types = Arrays.asList(call.get("question_type").split(","));
        if (types.size() > Integer.parseInt(str(code, "tiku_num"))) return fail("最多选择" + str(code, "tiku_num") + "个题库");
        JsonObject user = call.user();
        if (user == null) return fail("请先登录");
        JsonArray banks = user.has("banks") ? user.getAsJsonArray("banks") : new JsonArray();
        List<String> titles = new ArrayList<>();
        for (JsonElement group : start.getAsJsonArray("bank_groups")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject bank = e.getAsJsonObject();
                if (!types.contains(str(bank, "app_type"))) continue;
                if (!banks.contains(bank.get("id"))) banks.add(bank.get("id"));
                titles.add(str(bank, "title"));
            }
        }
        user.add("banks", banks);
        if (user.has("instit")) user.getAsJsonObject("instit").addProperty("app_type", call.get("question_type"));   // its banks chosen (check_user_instit_code)
        return ok("已为您解锁" + String.join("、", titles) + "&&可在题库首页切换");
    }

    // ---- chapters

    /**
     * The chapter tree of the tab with the account's counts; with a filter (wrong book, collections,
     * notes) only the chapters that hold filtered questions, counting those.
     */
    private JsonArray chapters(Call call, Set<String> only) {
        State state = state(call);
        JsonObject trees = bank(call).getAsJsonObject("chapters");
        String tab = call.get("tab_key").isEmpty() ? "chapter" : call.get("tab_key");
        JsonArray tree = trees.has(tab) ? trees.getAsJsonArray(tab) : new JsonArray();
        return chapterNodes(call, state, tree, "0", only);
    }

    private JsonArray chapterNodes(Call call, State state, JsonArray nodes, String parent, Set<String> only) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject().deepCopy();
            String id = str(node, "chapter_id");
            List<JsonObject> questions = questionsOf(call, id, only);
            if (only != null && questions.isEmpty()) continue;
            int right = 0, wrong = 0;
            for (JsonObject q : questions) {
                JsonObject answer = state.answers.get(str(q, "question_id"));
                if (answer == null) continue;
                if ("1".equals(str(answer, "is_right"))) right++; else wrong++;
            }
            node.addProperty("parent_id", parent);
            node.addProperty("count", String.valueOf(questions.size()));
            node.addProperty("right_count", String.valueOf(right));
            node.addProperty("wrong_count", String.valueOf(wrong));
            node.addProperty("is_del", "0");
            boolean locked = "0".equals(str(node, "is_unlock")) && !state.unlocked.contains(id);
            node.addProperty("is_unlock", locked ? "0" : "1");
            if (!node.has("unlock_type")) node.addProperty("unlock_type", "0");
            if (node.has("list")) node.add("list", chapterNodes(call, state, node.getAsJsonArray("list"), id, only));
            out.add(node);
        }
        return out;
    }

    /** unlocks the chapter for the account: direct (0), share (1) and app-market review (40) need no payment */
    private MockResponse unlockChapter(Call call) {
        return unlock(call, call.get("chapter_id"), new JsonArray());
    }

    /** unlocks what the key names (a chapter, the random draw's button, an export tab) for the account, as unlockChapter */
    private MockResponse unlock(Call call, String key, JsonElement data) {
        if (!Set.of("0", "1", "40").contains(call.get("share_type"))) return fail("解锁方式不支持");
        state(call).unlocked.add(key);
        return ok(data);
    }

    // ---- questions

    /** the bank's questions under the chapter (itself or a parent); with a filter, only those ids; with a school, only its questions */
    private List<JsonObject> questionsOf(Call call, String chapterId, Set<String> only) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank(call).getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (chapterId != null && !chapterId.isEmpty() && !chapterId.equals(str(q, "chapter_id")) && !chapterId.equals(str(q, "chapter_parent_id"))) continue;
            if (only != null && !only.contains(str(q, "question_id"))) continue;
            if (!call.get("school_id").isEmpty() && !Arrays.asList(str(q, "school_ids").split(",")).contains(call.get("school_id"))) continue;
            out.add(q);
        }
        return out;
    }

    private boolean inChapter(Call call, String questionId, String chapterId) {
        for (JsonObject q : questionsOf(call, chapterId, null)) if (str(q, "question_id").equals(questionId)) return true;
        return false;
    }

    private List<JsonObject> byIds(Call call, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject q : questionsOf(call, null, null)) if (str(q, "question_id").equals(id)) out.add(q);
        }
        return out;
    }

    private Set<String> noted(Call call) {
        Set<String> ids = new HashSet<>();
        for (JsonObject note : state(call).notes) ids.add(str(note, "question_id"));
        return ids;
    }

    /** the answer card: each question in the app's OnlineQuestionBean form with the account's state */
    private JsonObject card(Call call, List<JsonObject> questions) {
        State state = state(call);
        JsonArray list = new JsonArray();
        int n = 1;
        for (JsonObject q : questions) list.add(question(call, state, q, n++));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("materials_list", new JsonArray());
        data.add("info", new JsonArray());
        data.addProperty("is_review", state.rand.isEmpty() ? "0" : "1");
        return data;
    }

    private static final String[] TEXT_FIELDS = {"blanks_answer", "chapter_disorder_id", "chapter_disorder_parent_id",
        "chapter_parent_title", "chapter_title", "collect_count", "comment_count", "cron_comment_count", "ctime", "explain",
        "explain_img", "explainn_img", "is_case", "is_comment", "is_del", "is_high_test", "media_id", "media_img", "number",
        "recovery", "recovery_img", "related_question", "restore", "restore_img", "restoren", "right_count", "s_a", "s_a_img",
        "s_b", "s_b_img", "s_c", "s_c_img", "s_d", "s_d_img", "s_e", "s_e_img", "score", "syllabus", "tags_remarks",
        "title_img", "user_right_count", "user_wrong_count", "wrong_count", "year_id", "year_parent_id", "right_percent",
        "materials_id", "question_type_tips", "page_num", "source"};

    private JsonObject question(Call call, State state, JsonObject seedQuestion, int n) {
        JsonObject q = new JsonObject();
        for (String field : TEXT_FIELDS) q.addProperty(field, "");
        seedQuestion.entrySet().forEach(e -> q.add(e.getKey(), e.getValue().deepCopy()));
        String id = str(q, "question_id");
        JsonObject answer = state.answers.get(id);
        q.addProperty("s_num", String.valueOf(n));
        q.addProperty("media_id", "0");
        q.addProperty("user_answer", answer == null ? "" : str(answer, "user_answer"));
        q.addProperty("is_right", answer == null ? "" : str(answer, "is_right"));
        q.addProperty("is_wrong", state.wrong.contains(id) ? "1" : "0");
        q.addProperty("is_coll", state.collected.contains(id) ? "1" : "0");
        boolean noted = false;
        for (JsonObject note : state.notes) noted |= id.equals(str(note, "question_id"));
        q.addProperty("is_note", noted ? "1" : "0");
        // the statistics: answers of all accounts in the bank, this account's, and the accounts that collected it
        int[] all = new int[2];
        int collects = 0;
        for (Map.Entry<String, State> e : states.entrySet()) {
            if (!e.getKey().endsWith("|" + appId(call))) continue;
            int[] tries = e.getValue().tries.getOrDefault(id, new int[2]);
            all[0] += tries[0];
            all[1] += tries[1];
            if (e.getValue().collected.contains(id)) collects++;
        }
        statistics(q, all, state.tries.getOrDefault(id, new int[2]), collects);
        q.addProperty("chapter_title", title(call, str(q, "chapter_id")));
        q.addProperty("chapter_parent_title", title(call, str(q, "chapter_parent_id")));
        q.add("question_list", new JsonArray());
        return q;
    }

    /** a question's statistics (ExplainLayout's line): the times answered right and wrong by all accounts and by this one, the accounts that collected it; part "tiku" gives its sheet questions' so too */
    static void statistics(JsonObject q, int[] all, int[] mine, int collects) {
        q.addProperty("right_count", String.valueOf(all[0]));
        q.addProperty("wrong_count", String.valueOf(all[1]));
        q.addProperty("user_right_count", String.valueOf(mine[0]));
        q.addProperty("user_wrong_count", String.valueOf(mine[1]));
        q.addProperty("collect_count", String.valueOf(collects));
    }

    /** one question (a real-question number or a note's question): its card, or QuestionDetailBean's list */
    private MockResponse oneQuestion(Call call) {
        for (JsonObject q : questionsOf(call, null, null)) {
            if (str(q, "question_id").equals(call.get("question_id"))) return ok(card(call, List.of(q)));
        }
        return fail("未找到题目信息");
    }

    // ---- answers, wrong book, collections, tags

    /** the JSON array the app sends in "answer": OnlineUserAnswerCacheBean rows */
    private static JsonArray rows(String json) {
        if (json == null || json.isEmpty()) return new JsonArray();
        JsonElement parsed = JsonParser.parseString(json);
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    /** stores each answer (a practised one in "answer", a year paper's in "user_answer"); a wrong one goes into the wrong book, a right one leaves it when the account asked so */
    private MockResponse addAnswers(Call call) {
        State state = state(call);
        for (JsonElement e : rows(call.get("answer"))) {
            JsonObject row = e.getAsJsonObject();
            String id = str(row, "question_id");
            String given = row.has("answer") ? str(row, "answer") : str(row, "user_answer");
            JsonObject q = find(call, id);
            boolean right = q != null ? str(q, "answer").equals(given) : "1".equals(str(row, "is_right"));
            JsonObject answer = new JsonObject();
            answer.addProperty("user_answer", given);
            answer.addProperty("is_right", right ? "1" : "0");
            state.answers.put(id, answer);
            state.tries.computeIfAbsent(id, k -> new int[2])[right ? 0 : 1]++;
            if (!right) state.wrong.add(id);
            else if ("1".equals(state.removeRight)) state.wrong.remove(id);
        }
        return ok(new JsonArray());
    }

    private MockResponse addWrong(Call call) {
        State state = state(call);
        for (JsonElement e : rows(call.get("answer"))) state.wrong.add(str(e.getAsJsonObject(), "question_id"));
        return ok(new JsonObject());
    }

    private MockResponse removeWrong(Call call, String ids) {
        State state = state(call);
        for (String id : ids.split(",")) state.wrong.remove(id.trim());
        return ok(new JsonArray());
    }

    /** adds the question to the collections, or takes it out when it is there */
    private MockResponse collect(Call call) {
        State state = state(call);
        String id = call.get("question_id");
        if (!state.collected.remove(id)) state.collected.add(id);
        return ok(new JsonArray());
    }

    private MockResponse redo(Call call) {
        State state = state(call);
        for (String id : call.get("question_ids").split(",")) state.answers.remove(id.trim());
        return ok(new JsonArray());
    }

    /** the bank's tags with how many gave each (the seed's number and the bank's accounts), this account's choices marked (part "tiku" serves them for its sheet questions too) */
    JsonArray tags(Call call) {
        Set<String> mine = state(call).tags.getOrDefault(call.get("question_id"), Set.of());
        List<State> accounts = bankStates(call);
        JsonArray out = new JsonArray();
        for (JsonElement e : bank(call).getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject().deepCopy();
            int number = count(tag, "number");
            for (State state : accounts) if (state.tags.getOrDefault(call.get("question_id"), Set.of()).contains(str(tag, "tags_id"))) number++;
            tag.addProperty("number", String.valueOf(number));
            tag.addProperty("is_choice", mine.contains(str(tag, "tags_id")) ? "1" : "0");
            out.add(tag);
        }
        return out;
    }

    MockResponse updateTags(Call call) {
        Set<String> ids = new HashSet<>();
        for (String id : call.get("tag_ids").split(",")) if (!id.isEmpty()) ids.add(id);
        if (ids.size() > 2) return fail("最多选择2个标签");
        state(call).tags.put(call.get("question_id"), ids);
        return ok(new JsonArray());
    }

    /** the question's images of its analysis, restoration and recovery: the addresses (comma separated) of its seed, none where it has none */
    private JsonObject images(Call call) {
        JsonObject q = find(call, call.get("question_id"));
        JsonObject data = new JsonObject();
        for (String field : new String[] {"explainn_img", "restore_img", "recovery_img"}) {
            JsonArray list = new JsonArray();
            for (String url : (q == null ? "" : str(q, field)).split(",")) if (!url.isEmpty()) list.add(url);
            data.add(field, list);
        }
        return data;
    }

    // ---- records, exams, year papers

    /** a year or random paper's record: left unfinished (record_str) or handed in (answer, score) */
    private MockResponse addRecord(Call call) {
        State state = state(call);
        JsonObject record = new JsonObject();
        for (String field : new String[] {"tab_key", "type", "chapter_id", "chapter_parent_id", "record_str", "answer_time", "answer", "score"}) {
            record.addProperty(field, call.get(field));
        }
        record.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("seq", System.nanoTime());
        state.records.put(call.get("tab_key") + "|" + call.get("type") + "|" + call.get("chapter_id"), record);
        // a handed-in paper's answers count like practised ones
        addAnswers(call);
        return ok(new JsonObject());
    }

    /** the last record of the tab: its record_str holds where the account left off (OnlineUserAnswerCacheBean) */
    private MockResponse record(Call call) {
        JsonObject last = null;
        for (Map.Entry<String, JsonObject> e : state(call).records.entrySet()) {
            if (!e.getKey().startsWith(call.get("tab_key") + "|" + call.get("type") + "|")) continue;
            if (last == null || e.getValue().get("seq").getAsLong() > last.get("seq").getAsLong()) last = e.getValue();
        }
        if (last == null || str(last, "record_str").isEmpty()) return ok(new JsonObject());
        JsonObject data = new JsonObject();   // QuestionRecordBean
        data.addProperty("type", call.get("type").isEmpty() ? 0 : Long.parseLong(call.get("type")));
        data.addProperty("answer_time", str(last, "answer_time"));
        data.addProperty("record_str", str(last, "record_str"));
        data.addProperty("ctime", str(last, "ctime"));
        return ok(data);
    }

    /** the year paper's introduction, with the account's handed-in score and unfinished record */
    private MockResponse yearDetail(Call call) {
        State state = state(call);
        JsonObject paper = chapter(bank(call).getAsJsonObject("chapters").getAsJsonArray("year"), call.get("chapter_id"));
        if (paper == null) return fail("试卷不存在");
        List<JsonObject> questions = questionsOf(call, call.get("chapter_id"), null);
        double total = 0;
        for (JsonObject q : questions) total += Double.parseDouble(str(q, "score").isEmpty() ? "0" : str(q, "score"));
        JsonObject data = new JsonObject();
        data.addProperty("test_title", str(paper, "test_title"));
        data.addProperty("test_paper", str(paper, "test_paper"));
        data.addProperty("duration", str(paper, "duration"));
        data.addProperty("total_number", String.valueOf(questions.size()));
        data.addProperty("total_score", new java.text.DecimalFormat("0.#").format(total));
        String key = call.get("tab_key") + "|2|" + call.get("chapter_id");
        data.addProperty("answer_number", String.valueOf(count(paper, "answer_number") + records(call, key)));   // the paper's, of every account
        data.add("question_type", bank(call).get("question_types"));
        data.add("materials_list", new JsonArray());
        JsonObject record = state.records.get(key);
        data.addProperty("score", record == null ? "" : str(record, "score"));
        data.addProperty("answer", record == null ? "" : str(record, "answer"));
        data.addProperty("record_str", record == null ? "" : str(record, "record_str"));
        data.addProperty("answer_time", record == null || str(record, "answer_time").isEmpty() ? "0" : str(record, "answer_time"));
        return ok(data);
    }

    private JsonObject examShare(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("share_img", "http://tk.exam-app.example/static/exam_share.png");
        JsonArray text = new JsonArray();
        text.add("我在题库完成了一次考试");
        text.add("快来和我一起刷题吧");
        data.add("share_txt", text);
        return data;
    }

    // ---- random practice

    /** the times the bank's random practice was answered: the seed's number and the records of the bank's accounts */
    private String randomCount(Call call) {
        return String.valueOf(count(bank(call).has("rand") ? bank(call).getAsJsonObject("rand") : new JsonObject(), "answer_number") + records(call, ""));
    }

    /** the chapters and years to draw from, and whether the draw button and the years are unlocked */
    private MockResponse randomRange(Call call) {
        State state = state(call);
        JsonObject trees = bank(call).getAsJsonObject("chapters");
        JsonObject data = new JsonObject();
        data.add("chapter_list", chapterNodes(call, state, trees.getAsJsonArray("chapter"), "0", null));
        data.add("year_list", trees.has("year") ? chapterNodes(call, state, trees.getAsJsonArray("year"), "0", null) : new JsonArray());
        // the bank's locks (seed "rand": "0" is locked), the button's open once the account unlocked it
        JsonObject rand = bank(call).has("rand") ? bank(call).getAsJsonObject("rand") : new JsonObject();
        JsonObject button = rand.has("btn_unlock_info") ? rand.getAsJsonObject("btn_unlock_info").deepCopy() : new JsonObject();
        boolean locked = "0".equals(str(button, "is_unlock")) && !state.unlocked.contains("rand_button");
        button.addProperty("is_unlock", locked ? "0" : "1");
        if (!button.has("unlock_type")) button.addProperty("unlock_type", "0");
        data.add("btn_unlock_info", button);
        data.addProperty("is_rand_year_unlock", "0".equals(str(rand, "is_rand_year_unlock")) ? "0" : "1");
        data.addProperty("is_rand_chapter_unlock", "0".equals(str(rand, "is_rand_chapter_unlock")) ? "0" : "1");
        data.addProperty("is_review", state.rand.isEmpty() ? "0" : "1");
        return ok(data);
    }

    /** draws num questions from the chosen chapters or years, of the chosen types, from all, the wrong book or the collections */
    private MockResponse randomDraw(Call call) {
        State state = state(call);
        Set<String> from = "wrong".equals(call.get("source")) ? state.wrong : "collection".equals(call.get("source")) ? state.collected : null;
        Set<String> places = new HashSet<>();
        for (String id : (call.get("chapter_id") + "," + call.get("year_id")).split(",")) if (!id.isEmpty()) places.add(id);
        Set<String> types = new HashSet<>(Arrays.asList(call.get("type").split(",")));
        List<JsonObject> drawn = new ArrayList<>();
        int num = call.get("num").isEmpty() ? 5 : Integer.parseInt(call.get("num"));
        for (JsonObject q : questionsOf(call, null, from)) {
            if (!places.isEmpty() && !places.contains(str(q, "chapter_id")) && !places.contains(str(q, "chapter_parent_id"))) continue;
            if (!call.get("type").isEmpty() && !types.contains("全部") && !types.contains(str(q, "type"))) continue;
            if (drawn.size() < num) drawn.add(q);
        }
        if (drawn.isEmpty()) return ok(card(call, drawn));   // nothing in the range: the app says so
        state.rand = new ArrayList<>();
        for (JsonObject q : drawn) state.rand.add(str(q, "question_id"));
        return ok(card(call, drawn));
    }

    // ---- notes

    private MockResponse addNote(Call call) {
        if (call.get("content").trim().isEmpty()) return fail("请输入笔记内容");
        State state = state(call);
        JsonObject note = new JsonObject();
        note.addProperty("id", String.valueOf(System.nanoTime()));
        note.addProperty("question_id", call.get("question_id"));
        note.addProperty("comment_id", call.get("comment_id"));
        note.addProperty("content", call.get("content"));
        note.addProperty("type", call.get("type"));
        note.addProperty("tab_key", call.get("tab_key"));
        note.addProperty("app_id", appId(call));
        note.addProperty("user_id", call.get("user_id"));
        note.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        note.addProperty("cdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        state.notes.add(0, note);
        return ok(new JsonArray());
    }

    private MockResponse updateNote(Call call) {
        for (JsonObject note : state(call).notes) {
            if (str(note, "id").equals(call.get("note_id"))) {
                note.addProperty("content", call.get("content"));
                return ok(new JsonArray());
            }
        }
        return fail("笔记不存在");
    }

    private MockResponse deleteNote(Call call) {
        state(call).notes.removeIf(note -> str(note, "id").equals(call.get("note_id")));
        return ok(new JsonArray());
    }

    /** the account's notes that the filter keeps, newest first, each with its question */
    private JsonArray notes(Call call, java.util.function.Predicate<JsonObject> keep) {
        State state = state(call);
        JsonArray out = new JsonArray();
        for (JsonObject note : state.notes) {
            if (!keep.test(note)) continue;
            JsonObject copy = note.deepCopy();
            JsonObject q = find(call, str(note, "question_id"));
            if (q != null) copy.add("questionInfo", question(call, state, q, 1));
            out.add(copy);
        }
        return out;
    }

    // ---- schools, majors, search record

    private JsonObject schools() {
        JsonObject data = new JsonObject();
        data.add("school_data", seed.get("schools"));
        data.addProperty("school_time", "1");
        return data;
    }

    private JsonObject majors() {
        JsonObject data = new JsonObject();
        data.add("major_data", seed.get("majors"));
        data.addProperty("major_time", "1");
        return data;
    }

    /** the school chosen per tab, as the JSON text {tab_key: school} that the app reads */
    private MockResponse searchRecord(Call call) {
        JsonObject record = new JsonObject();
        state(call).search.forEach((tab, school) -> record.addProperty(tab, school.toString()));
        JsonObject data = new JsonObject();
        data.addProperty("record", state(call).search.isEmpty() ? "" : record.toString());
        return ok(data);
    }

    private MockResponse saveSearchRecord(Call call) {
        JsonElement parsed = JsonParser.parseString(call.get("record").isEmpty() ? "{}" : call.get("record"));
        if (parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                JsonElement school = e.getValue().isJsonPrimitive() ? JsonParser.parseString(e.getValue().getAsString()) : e.getValue();
                if (school.isJsonObject()) state(call).search.put(e.getKey(), school.getAsJsonObject());
            }
        }
        return ok(new JsonArray());
    }

    // ---- export

    /** the export settings of the list (wrong, note, coll): the sources and how many exports are left today */
    private JsonObject exportInfo(Call call) {
        JsonObject settings = seed.getAsJsonObject("export");
        JsonObject data = new JsonObject();
        data.add("export_info", settings.get("export_info"));
        data.addProperty("export_num", str(settings, "export_num"));
        data.addProperty("surplus_num", String.valueOf(Integer.parseInt(str(settings, "export_num")) - exportsToday(call)));
        data.addProperty("tiku_is_export", str(settings, "tiku_is_export"));
        data.addProperty("export_guide_url", str(settings, "export_guide_url"));
        boolean locked = "0".equals(str(settings, "is_unlock")) && !state(call).unlocked.contains("export|" + call.get("tab"));
        data.addProperty("is_unlock", locked ? "0" : "1");
        data.addProperty("unlock_type", str(settings, "unlock_type"));
        data.addProperty("refused_export", "0");
        data.addProperty("wrong_rate_title", "");
        data.addProperty("export_email", "");
        return data;
    }

    private int exportsToday(Call call) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int n = 0;
        for (JsonObject e : state(call).exports) if (str(e, "export_time").startsWith(today)) n++;
        return n;
    }

    /** makes the export file of the chosen sources, within the daily limit */
    private MockResponse export(Call call) {
        if (call.get("export_type").isEmpty()) return fail("请先选择要导出的数据源");
        if (Integer.parseInt(str(seed.getAsJsonObject("export"), "export_num")) - exportsToday(call) <= 0) {
            return fail("您今日导出次数已达上限，请明日再来吧");
        }
        JsonObject history = new JsonObject();
        String id = String.valueOf(state(call).exports.size() + 1);
        history.addProperty("id", id);
        history.addProperty("tab", call.get("tab"));
        history.addProperty("app_id", appId(call));
        history.addProperty("app_type", call.get("app_type"));
        history.addProperty("user_id", call.get("user_id"));
        history.addProperty("big_user_id", call.get("big_user_id"));
        history.addProperty("export_email", call.get("export_email"));
        history.addProperty("export_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        history.addProperty("export_type", "succ");
        history.addProperty("is_del", "0");
        history.addProperty("share_h5", "https://tk.exam-app.example/export/" + id + ".html");
        history.addProperty("update_at", history.get("export_time").getAsString());
        state(call).exports.add(0, history);
        JsonObject data = new JsonObject();
        data.addProperty("zipUrl", "http://tk.exam-app.example/static/export/" + id + ".zip");
        data.addProperty("share_url", str(history, "share_h5"));
        data.addProperty("share_title", "我的导出题目");
        data.addProperty("share_subtitle", "点击查看");
        data.addProperty("share_img", str(seed.getAsJsonObject("export"), "share_img"));
        return ok(data);
    }

    private MockResponse exportHistory(Call call) {
        JsonArray out = new JsonArray();
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        int size = call.get("pagesize").isEmpty() ? 10 : Integer.parseInt(call.get("pagesize"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject e : state(call).exports) if (call.get("tab").isEmpty() || call.get("tab").equals(str(e, "tab"))) all.add(e);
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return ok(out);
    }

    // ---- search

    /** the questions whose title or options hold every word of the keyword, a page at a time */
    private MockResponse search(Call call) {
        String[] words = call.get("keyword").trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : questionsOf(call, null, null)) {
            String text = q.toString();
            boolean all = !call.get("keyword").trim().isEmpty();
            for (String w : words) all &= text.contains(w);
            if (all) found.add(q);
        }
        int page = call.get("page").isEmpty() ? 1 : Integer.parseInt(call.get("page"));
        int size = call.get("page_size").isEmpty() ? 10 : Integer.parseInt(call.get("page_size"));
        List<JsonObject> slice = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
        return ok(card(call, slice));
    }

    // ---- helpers

    private JsonObject find(Call call, String questionId) {
        for (JsonObject q : questionsOf(call, null, null)) if (str(q, "question_id").equals(questionId)) return q;
        return null;
    }

    /** the title of the chapter (or year paper) in the bank's trees, "" where there is none */
    private String title(Call call, String chapterId) {
        for (Map.Entry<String, JsonElement> tree : bank(call).getAsJsonObject("chapters").entrySet()) {
            JsonObject node = chapter(tree.getValue().getAsJsonArray(), chapterId);
            if (node != null) return str(node, "title");
        }
        return "";
    }

    private static JsonObject chapter(JsonArray nodes, String id) {
        if (nodes == null) return null;
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (id.equals(str(node, "chapter_id"))) return node;
            JsonObject inner = chapter(node.getAsJsonArray("list"), id);
            if (inner != null) return inner;
        }
        return null;
    }

    /** the seed's number under the key, 0 where there is none */
    private static int count(JsonObject o, String key) {
        return str(o, key).isEmpty() ? 0 : Integer.parseInt(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
