package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;
import standin.Threads;

/**
 * Backend stand-in, part "comment" (seed stubs/server/seed/comment.json): the comments on a question
 * (by question id), on a paper sheet ("sheet:<sheet id>") and on a sheet's question
 * ("sheet:<sheet id>:<question id>"), on a course's lesson ("media:<vod id>", the course player's
 * comment tab) and on a textbook's lecture ("lecture:<lecture id>"), as lib_comment's list asks for
 * them ("hot", is_type "2": the ones liked at least hot_min times, most liked first; "new", is_type
 * "1": all, newest first, by page and pagesize; "coll": the ones the account collected; "my": the account's alone; a lecture's "my" without a
 * lecture: the account's on every lecture), a comment with its replies (oldest first), writing a
 * comment or a reply (a reply
 * to a reply joins the first comment's replies), one user's comments by the tab they were written
 * from, digg, oppose and collect (kept on the account, "comment"), editing and deleting one's own,
 * the report tags and reports. Written comments are kept in memory. GET /_standin/comment_reports
 * lists the reports received (a path of the stand-in only).
 */
public final class CommentPart implements Part {
    private JsonObject seed;
    /** the comments of each thread (a question, a sheet, a sheet's question), each with its replies ("replay") */
    private final Map<String, JsonArray> threads = new ConcurrentHashMap<>();
    private final JsonArray reports = new JsonArray();
    private final AtomicInteger nextId = new AtomicInteger(7800);

    @Override
    public void register(Backend backend) {
        seed = backend.seed("comment");
        seed.getAsJsonObject("question_comments").entrySet().forEach(e -> threads.put(e.getKey(), e.getValue().deepCopy().getAsJsonArray()));
        for (String kind : new String[] {"media", "lecture"}) {
            seed.getAsJsonObject(kind + "_comments").entrySet().forEach(e -> threads.put(kind + ":" + e.getKey(), e.getValue().deepCopy().getAsJsonArray()));
        }
        backend.on("POST /comment/question_comment", call -> list(call, call.get("question_id"), false));
        backend.on("POST /comment/my_question_comment", call -> list(call, call.get("question_id"), true));
        backend.on("POST /sheet/cate_comment", call -> list(call, "sheet:" + call.get("sheet_id"), false));
        backend.on("POST /sheet/my_sheet_comment", call -> list(call, "sheet:" + call.get("sheet_id"), true));
        backend.on("POST /sheet/question_comment", call -> list(call, sheetQuestion(call), false));
        backend.on("POST /sheet/my_question_comment", call -> list(call, sheetQuestion(call), true));
        backend.on("GET /comment/home_comment", this::userComments);
        backend.on("GET /comment/coll_comment", this::collected);
        backend.on("POST /comment/add_comment", call -> addComment(call, call.get("question_id")));
        backend.on("POST /sheet/add_cate_comment", call -> addComment(call, "sheet:" + call.get("sheet_id")));
        backend.on("POST /sheet/add_comment", call -> addComment(call, sheetQuestion(call)));
        backend.on("POST /index.php/comment/digg", call -> mark(call, "digg", "digg_count"));
        backend.on("POST /comment/oppos", call -> mark(call, "oppos", "oppos_num"));
        backend.on("POST /comment/coll", call -> mark(call, "coll", "coll_num"));
        backend.on("POST /sheet/cate_digg", call -> mark(call, "digg", "digg_count"));
        backend.on("POST /sheet/cate_oppos", call -> mark(call, "oppos", "oppos_num"));
        backend.on("POST /sheet/digg", call -> mark(call, "digg", "digg_count"));
        backend.on("POST /sheet/oppos", call -> mark(call, "oppos", "oppos_num"));
        for (String path : new String[] {"/comment/reply_comment", "/sheet/reply_cate_comment", "/sheet/reply_comment"}) backend.on("POST " + path, this::replies);
        for (String path : new String[] {"/comment/update_comment", "/sheet/update_cate_comment", "/sheet/update_comment"}) backend.on("POST " + path, this::editComment);
        for (String path : new String[] {"/comment/del_comment", "/sheet/del_cate_comment", "/sheet/del_comment"}) backend.on("POST " + path, this::deleteComment);
        backend.on("GET /index.php/Course/Media/getMediaCommentListInfo", call -> list(call, threads.get("media:" + call.get("vod_id")), false, isType(call)));
        backend.on("POST /index.php/Course/Media/addComment", call -> addComment(call, "media:" + call.get("media_id")));
        backend.on("POST /index.php/Course/Media/addReply", call -> addComment(call, "media:" + call.get("media_id")));
        backend.on("GET /index.php/Course/Media/getCommentIdListInfo", this::replies);
        backend.on("POST /index.php/Course/Media/digg", call -> mark(call, "digg", "digg_count"));
        backend.on("POST /index.php/Course/Media/oppos", call -> mark(call, "oppos", "oppos_num"));
        backend.on("POST /index.php/Course/Media/edit_comment", this::editComment);
        backend.on("POST /index.php/Course/Media/delComment", this::deleteComment);
        backend.on("POST /index.php/Lecture/LectureComment/getQuestionCommentListInfo", call -> list(call, threads.get("lecture:" + call.get("lecture_id")), false, isType(call)));
        backend.on("GET /index.php/Lecture/LectureComment/myCommentList", call -> {
            if (!call.get("lecture_id").isEmpty()) return list(call, threads.get("lecture:" + call.get("lecture_id")), true, isType(call));
            JsonArray all = new JsonArray();
            threads.forEach((thread, comments) -> { if (thread.startsWith("lecture:")) all.addAll(comments); });
            return list(call, all, true, isType(call));
        });
        backend.on("POST /index.php/Lecture/LectureComment/post", call -> addComment(call, "lecture:" + call.get("lecture_id")));
        backend.on("GET /index.php/Lecture/LectureComment/getCommentIdListInfo", this::replies);
        backend.on("POST /index.php/Lecture/LectureComment/digg", call -> mark(call, "digg", "digg_count"));
        backend.on("POST /index.php/Lecture/LectureComment/oppos", call -> mark(call, "oppos", "oppos_num"));
        backend.on("POST /index.php/Lecture/LectureComment/edit", this::editComment);
        backend.on("POST /index.php/Lecture/LectureComment/delete", this::deleteComment);
        backend.on("POST /comment/upload_img", call -> ok(backend.keep(call, "/static/comment/")));
        backend.on("POST /comment/report_tags", call -> {
            JsonObject data = new JsonObject();
            data.add("list", seed.get("report_tags"));
            return ok(data);
        });
        backend.on("POST /comment/add_report", call -> {
            boolean known = false;
            for (JsonElement t : seed.getAsJsonArray("report_tags")) known |= str(t.getAsJsonObject(), "tags_id").equals(call.get("tags_id"));
            if (comment(call.get("comment_id")) == null || !known) return fail("举报失败");
            JsonObject report = new JsonObject();
            for (String k : new String[] {"comment_id", "tab_key", "type", "tags_id", "content"}) report.addProperty(k, call.get(k));
            reports.add(report);
            return ok(new JsonArray());
        });
        backend.on("GET /_standin/comment_reports", call -> {
            JsonObject data = new JsonObject();
            data.add("list", reports);
            return ok(data);
        });
    }

    /** the comments and replies of a thread (part "tiku" counts them: a lecture's, a sheet's, a sheet question's) */
    public List<JsonObject> comments(String thread) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : threads.getOrDefault(thread, new JsonArray())) {
            all.add(e.getAsJsonObject());
            e.getAsJsonObject().getAsJsonArray("replay").forEach(r -> all.add(r.getAsJsonObject()));
        }
        return all;
    }

    /** the list asked for by is_type, as the course and lecture comments ask: "2" hot, "1" new */
    private static String isType(Call call) {
        return "2".equals(call.get("is_type")) ? "hot" : "1".equals(call.get("is_type")) ? "new" : "";
    }

    /** the thread of a sheet's question */
    private static String sheetQuestion(Call call) {
        return "sheet:" + call.get("sheet_id") + ":" + call.get("question_id");
    }

    private MockResponse editComment(Call call) {
        JsonObject c = own(call);
        if (c == null) return fail("只能编辑自己的评论");
        c.addProperty("content", call.get("content"));
        c.addProperty("img_url", call.get("img_url"));
        return ok(new JsonArray());
    }

    private MockResponse deleteComment(Call call) {
        JsonObject c = own(call);
        if (c == null) return fail("只能删除自己的评论");
        for (JsonArray thread : threads.values()) {
            if (thread.remove(c)) return ok(new JsonArray());
            for (JsonElement top : thread) {
                JsonArray replies = top.getAsJsonObject().getAsJsonArray("replay");
                if (replies.remove(c)) top.getAsJsonObject().addProperty("reply_num", String.valueOf(replies.size()));
            }
        }
        return ok(new JsonArray());
    }

    /** the thread's comments (mine: the account's alone), hot or new */
    private MockResponse list(Call call, String thread, boolean mine) {
        return list(call, threads.get(thread), mine, call.get("type"));
    }

    /** the comments (none for null) as the type asks for them */
    private MockResponse list(Call call, JsonArray comments, boolean mine, String type) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject user = call.user();
        for (JsonElement e : comments != null ? comments : new JsonArray()) {
            if (!mine || user != null && str(user, "big_user_id").equals(str(e.getAsJsonObject(), "big_user_id"))) all.add(e.getAsJsonObject());
        }
        List<JsonObject> shown = new ArrayList<>();
        if ("hot".equals(type)) {
            int min = seed.get("hot_min").getAsInt();
            for (JsonObject c : all) if (c.get("digg_count").getAsInt() >= min) shown.add(c);
            shown.sort((a, b) -> b.get("digg_count").getAsInt() - a.get("digg_count").getAsInt());
        } else if ("new".equals(type)) {
            all.sort((a, b) -> b.get("ctime").getAsString().compareTo(a.get("ctime").getAsString()));
            int size = Integer.parseInt(call.get("pagesize"));
            int from = (Integer.parseInt(call.get("page")) - 1) * size;
            shown.addAll(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        } else if ("coll".equals(type) && user != null) {
            for (JsonObject c : all) if (marks(user, "coll").contains(new JsonPrimitive(str(c, "comment_id")))) shown.add(c);
        }
        JsonArray list = new JsonArray();
        shown.forEach(c -> list.add(view(call, c)));
        JsonObject data = new JsonObject();
        data.addProperty("comment_num", String.valueOf(all.size()));
        data.addProperty("num", String.valueOf(shown.size()));
        data.add("list", list);
        return ok(data);
    }

    /** the comments and replies of one user (look_user_id, else the account) written from the tab, newest first */
    private MockResponse userComments(Call call) {
        JsonObject user = call.user();
        List<JsonObject> all = new ArrayList<>();
        for (JsonArray thread : threads.values()) {
            for (JsonElement e : thread) {
                all.add(e.getAsJsonObject());
                e.getAsJsonObject().getAsJsonArray("replay").forEach(r -> all.add(r.getAsJsonObject()));
            }
        }
        all.removeIf(c -> !str(c, "tab_key").equals(call.get("tab_key")) || (call.get("look_user_id").isEmpty()
                ? user == null || !str(user, "big_user_id").equals(str(c, "big_user_id")) : !call.get("look_user_id").equals(str(c, "user_id"))));
        all.sort((a, b) -> str(b, "ctime").compareTo(str(a, "ctime")));
        int size = Integer.parseInt(call.get("pagesize")), page = Integer.parseInt(call.get("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(view(call, all.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("comment_num", String.valueOf(all.size()));
        data.addProperty("num", String.valueOf(all.size()));
        data.add("list", list);
        return ok(data);
    }

    /** the comments that the account collected from the tab, newest first */
    private MockResponse collected(Call call) {
        JsonObject user = call.user();
        if (user == null) return fail("请先登录");
        JsonArray all = new JsonArray();
        for (JsonElement id : marks(user, "coll")) {
            JsonObject c = comment(id.getAsString());
            if (c != null && call.get("tab_key").equals(str(tabs(user), id.getAsString()))) all.add(c);
        }
        return list(call, all, false, "new");
    }

    /** the tab that each collected comment was collected from */
    private static JsonObject tabs(JsonObject user) {
        JsonObject state = user.getAsJsonObject("comment");
        if (!state.has("coll_tab")) state.add("coll_tab", new JsonObject());
        return state.getAsJsonObject("coll_tab");
    }

    /** the comment ("info") and a page of its replies ("list") */
    private MockResponse replies(Call call) {
        JsonObject c = comment(call.get("comment_id"));
        if (c == null) return fail("评论不存在");
        JsonArray replies = c.getAsJsonArray("replay"), list = new JsonArray();
        int size = Integer.parseInt(call.get(call.get("pagesize").isEmpty() ? "limit" : "pagesize")), page = Integer.parseInt(call.get("page"));
        for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) list.add(view(call, replies.get(i).getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("comment_num", String.valueOf(replies.size()));
        data.addProperty("num", String.valueOf(replies.size()));
        data.add("list", list);
        data.add("info", view(call, c));
        return ok(data);
    }

    private MockResponse addComment(Call call, String thread) {
        JsonObject user = call.user();
        if (user == null) return fail("请先登录");
        if (call.get("content").trim().isEmpty() && call.get("img_url").isEmpty()) return fail("请输入评论内容");
        JsonObject parent = call.get("comment_id").isEmpty() ? null : top(call.get("comment_id"));
        if (!call.get("comment_id").isEmpty() && parent == null) return fail("评论不存在");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", String.valueOf(nextId.incrementAndGet()));
        for (String k : new String[] {"question_id", "media_id", "lecture_id"}) c.addProperty(k, parent != null ? str(parent, k) : call.get(k));
        c.addProperty("sheet_id", call.get("sheet_id"));
        JsonObject ids = user.getAsJsonObject("user_ids");
        c.addProperty("user_id", ids.has(call.get("app_id")) ? ids.get(call.get("app_id")).getAsString() : str(user, "big_user_id"));
        for (String k : new String[] {"big_user_id", "nickname", "avatar", "location"}) c.addProperty(k, str(user, k));
        c.addProperty("content", call.get("content"));
        c.addProperty("img_url", call.get("img_url"));
        c.addProperty("to_user_id", call.get("to_user_id"));
        c.addProperty("tab_key", call.get("tab_key"));
        c.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        c.addProperty("publish_time", "刚刚");
        for (String k : new String[] {"digg_count", "oppos_num", "coll_num", "reply_num", "is_del", "is_official"}) c.addProperty(k, "0");
        c.add("replay", new JsonArray());
        if (parent != null) {
            parent.getAsJsonArray("replay").add(c);
            parent.addProperty("reply_num", String.valueOf(parent.getAsJsonArray("replay").size()));
        } else {
            threads.computeIfAbsent(thread, k -> new JsonArray()).add(c);
        }
        return ok(new JsonArray());
    }

    /** toggles the account's mark on the comment and counts it */
    private MockResponse mark(Call call, String what, String count) {
        JsonObject c = comment(call.get("comment_id"));
        JsonObject user = call.user();
        if (c == null || user == null) return fail("评论不存在");
        JsonArray marks = marks(user, what);
        boolean on = !marks.remove(new JsonPrimitive(str(c, "comment_id")));
        if (on) marks.add(str(c, "comment_id"));
        if (on && "coll".equals(what)) tabs(user).addProperty(str(c, "comment_id"), call.get("tab_key"));
        c.addProperty(count, String.valueOf(Integer.parseInt(str(c, count)) + (on ? 1 : -1)));
        return ok(new JsonArray());
    }

    private static JsonArray marks(JsonObject user, String what) {
        if (!user.has("comment")) user.add("comment", new JsonObject());
        JsonObject state = user.getAsJsonObject("comment");
        if (!state.has(what)) state.add(what, new JsonArray());
        return state.getAsJsonArray(what);
    }

    /** a copy of the comment with the asking account's marks */
    private static JsonObject view(Call call, JsonObject c) {
        JsonObject v = c.deepCopy(), user = call.user();
        for (String what : new String[] {"digg", "oppos", "coll"}) {
            v.addProperty("is_" + what, user != null && marks(user, what).contains(new JsonPrimitive(str(c, "comment_id"))) ? "1" : "0");
        }
        return v;
    }

    private JsonObject top(String id) {
        return Threads.top(threads.values(), id);
    }

    private JsonObject comment(String id) {
        return Threads.comment(threads.values(), id);
    }

    /** one's own comment only */
    private JsonObject own(Call call) {
        JsonObject user = call.user(), c = comment(call.get("comment_id"));
        return user != null && c != null && str(user, "big_user_id").equals(str(c, "big_user_id")) ? c : null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
