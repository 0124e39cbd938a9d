package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToLongFunction;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;
import standin.Threads;
import standin.Users;

/**
 * Backend stand-in, part "forum" (seed stubs/server/seed/forum.json): the circles (the feed by tab,
 * circle and keyword, with its pinned posts; digg, oppose, collect, report, delete and "not
 * interested"; a post's detail; posting with images), the circle columns with following, a circle's
 * info, the default circle, the report tags, the message count, a forum user's profile with following
 * (the account's "follows", which MyPart lists under 我的关注; a user's fans and a circle's joiners are
 * counted over the accounts) and their posts, and the experience articles (classifies, one's tabs and
 * the tag list, the list by tab and keyword, an article with digg, collect and the share that unlocks it), and the comments on
 * posts and articles (seed "comments", by "circle:<id>" or "experience:<id>": hot and new, one comment
 * with its replies, one user's comments, writing, digg, oppose, report, editing and deleting one's own). Posts written here
 * join the seed's in memory; what a user does is kept on the account ("forum"), in memory.
 */
public final class ForumPart implements Part {
    private JsonObject seed;
    private Users users;
    private final JsonObject tourist = new JsonObject();
    private final JsonArray circles = new JsonArray();
    private final AtomicInteger nextId = new AtomicInteger(7100);
    /** the comments on posts ("circle:<id>") and on experience articles ("experience:<id>"), oldest first */
    private final java.util.Map<String, JsonArray> comments = new java.util.concurrent.ConcurrentHashMap<>();
    private final AtomicInteger nextComment = new AtomicInteger(800);

    @Override
    public void register(Backend backend) {
        seed = backend.seed("forum");
        users = backend.users;
        seed.getAsJsonArray("circles").forEach(c -> circles.add(c.deepCopy()));
        seed.getAsJsonObject("comments").entrySet().forEach(e -> comments.put(e.getKey(), e.getValue().deepCopy().getAsJsonArray()));
        backend.on("GET /circle/category", call -> {
            JsonObject data = new JsonObject();
            data.add("cate_list", seed.get("tabs"));
            return ok(data);
        });
        backend.on("GET /circle/get_message_num", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("message_num", "0");
            return ok(data);
        });
        backend.on("GET /circle/circle_list", this::circleList);
        backend.on("GET /circle/circle_detail", call -> {
            JsonObject circle = circle(call.get("id"));
            return circle == null ? fail("帖子不存在") : ok(view(call, circle));
        });
        backend.on("POST /circle/digg", call -> mark(call, "digg", "digg_count"));
        backend.on("POST /circle/oppos", call -> mark(call, "oppos", "oppos_count"));
        backend.on("POST /circle/collection_circle", call -> mark(call, "coll", "collection_count"));
        backend.on("POST /circle/lose_interest", call -> {
            if (!has(state(call), "lost", call.get("id"))) list(state(call), "lost").add(call.get("id"));
            return ok(new JsonArray());
        });
        backend.on("GET /circle/report_tag", call -> {
            JsonObject data = new JsonObject();
            data.add("list", seed.get("report_tags"));
            return ok(data);
        });
        backend.on("POST /circle/report_circle", call -> {
            boolean comment = call.get("id").isEmpty();
            list(state(call), comment ? "comment_reports" : "reports").add(call.get(comment ? "comment_id" : "id") + ":" + call.get("tags_id"));
            return ok(new JsonArray());
        });
        backend.on("POST /circle/del_circle", call -> {
            JsonObject circle = circle(call.get("id"));
            if (circle == null || !str(circle, "author_id").equals(uid(call))) return fail("只能删除自己的帖子");
            circles.remove(circle);
            return ok(new JsonArray());
        });
        backend.on("POST /circle/upload_img", call -> ok(backend.keep(call, "/static/circle/")));
        backend.on("POST /circle/add_circle", this::addCircle);
        backend.on("GET /circle/default_cate", call -> ok(column(seed.get("default_cate").getAsString(), call)));
        backend.on("GET /circle/column", call -> ok(columns(call)));
        backend.on("GET /circle/concern_cate_list", call -> {
            JsonArray followed = new JsonArray();
            for (JsonElement id : list(state(call), "cates")) followed.add(column(id.getAsString(), call));
            return ok(followed);
        });
        backend.on("POST /circle/concern_cate", call -> {
            toggle(state(call), "cates", call.get("cate_id"));
            return ok(new JsonArray());
        });
        backend.on("GET /circle/cate_info", call -> {
            JsonObject cate = column(call.get("cate_id"), call);
            if (cate == null) return fail("圈子不存在");
            int posts = 0;
            for (JsonElement e : circles) if (str(e.getAsJsonObject(), "cate_id").equals(call.get("cate_id"))) posts++;
            cate.addProperty("circle_num", String.valueOf(posts));
            cate.addProperty("comment_num", "0");
            cate.addProperty("attention_status", str(cate, "is_follow"));
            return ok(cate);
        });
        backend.on("GET /circle/user_info", this::userInfo);
        backend.on("POST /circle/concern_user", this::follow);
        backend.on("GET /circle/my_circle", this::userCircles);
        backend.on("GET /circle/comment_list", call -> commentList(call, "circle:" + call.get("circle_id"), call.get("type")));
        backend.on("POST /circle/add_comment", call -> addComment(call, "circle", call.get("circle_id")));
        backend.on("GET /circle/digg_comment", call -> markComment(call, "comment_digg", "digg_count"));
        backend.on("GET /circle/oppos_comment", call -> markComment(call, "comment_oppos", "oppos_num"));
        backend.on("GET /circle/del_comment", this::deleteComment);
        backend.on("POST /circle/edit_comment", this::editComment);
        backend.on("GET /experience/comment_list", call -> commentList(call, "experience:" + call.get("experience_id"), call.get("type")));
        backend.on("POST /experience/add_comment", call -> addComment(call, "experience", call.get("experience_id")));
        backend.on("GET /experience/reply_comment", this::replies);
        backend.on("GET /experience/my_comment", call -> commentList(call, "experience:", "new"));
        backend.on("POST /experience/comment_digg", call -> markComment(call, "comment_digg", "digg_count"));
        backend.on("POST /experience/comment_oppos", call -> markComment(call, "comment_oppos", "oppos_num"));
        backend.on("POST /experience/del_comment", this::deleteComment);
        backend.on("POST /experience/update_comment", this::editComment);
        backend.on("GET /experience/classify", call -> ok(seed.get("experience_classify")));
        backend.on("GET /experience/category", this::experienceCategory);
        backend.on("POST /experience/add_category", call -> {
            // the app sends the tags below the fixed ones, as a JSON list of {id, title}
            JsonArray tags = new JsonArray();
            for (JsonElement t : JsonParser.parseString(call.get("content")).getAsJsonArray()) tags.add(str(t.getAsJsonObject(), "id"));
            state(call).add("tags", tags);
            return ok(new JsonArray());
        });
        backend.on("GET /experience/experience_list", this::experienceList);
        backend.on("GET /experience/experience", call -> {
            JsonObject e = experience(call.get("id"));
            return e == null ? fail("经验不存在") : ok(experienceView(call, e));
        });
        backend.on("POST /experience/digg", call -> {
            toggle(state(call), "experience_digg", call.get("id"));
            return ok(new JsonArray());
        });
        backend.on("POST /experience/coll", call -> {
            toggle(state(call), "experience_coll", call.get("id"));
            return ok(new JsonArray());
        });
        backend.on("POST /experience/experienceShare", call -> {
            if (!has(state(call), "experience_unlocked", call.get("experience_id"))) list(state(call), "experience_unlocked").add(call.get("experience_id"));
            return ok(new JsonArray());
        });
    }

    private JsonObject owner(Call call) {
        JsonObject user = call.user();
        return user != null ? user : tourist;
    }

    private String uid(Call call) {
        JsonObject user = call.user();
        return user == null ? "" : userId(call, user);
    }

    private JsonObject state(Call call) {
        JsonObject owner = owner(call);
        if (!owner.has("forum")) owner.add("forum", new JsonObject());
        return owner.getAsJsonObject("forum");
    }

    private JsonObject circle(String id) {
        for (JsonElement e : circles) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** the post as the app reads it: its author, its circle and what this user did to it */
    private JsonObject view(Call call, JsonObject circle) {
        JsonObject v = circle.deepCopy();
        JsonObject author = author(str(circle, "author_id"));
        v.addProperty("author", str(author, "nickname"));
        v.addProperty("avatar", str(author, "avatar"));
        v.addProperty("big_user_id", str(author, "big_user_id"));
        v.addProperty("is_official", str(author, "is_official"));
        v.addProperty("postgraduate_name", str(author, "postgraduate_name"));
        v.addProperty("title", str(circle, "title").isEmpty() ? str(circle, "content") : str(circle, "title"));
        v.addProperty("utime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(lastReply(circle) * 1000)));
        v.addProperty("create_timestamp", str(circle, "ctime"));
        v.addProperty("is_digg", has(state(call), "digg", str(circle, "id")) ? "1" : "0");
        v.addProperty("is_oppos", has(state(call), "oppos", str(circle, "id")) ? "1" : "0");
        v.addProperty("is_coll", has(state(call), "coll", str(circle, "id")) ? "1" : "0");
        v.addProperty("attention_status", followed(owner(call), str(circle, "author_id")) != null ? "1" : "0");
        JsonObject cate = column(str(circle, "cate_id"), call);
        if (cate != null) v.add("cate_info", cate);
        v.addProperty("share_title", str(circle, "content"));
        v.addProperty("share_header", str(author, "nickname"));
        v.addProperty("share_url", "https://tk.exam-app.example/circle/" + str(circle, "id") + ".html");
        return v;
    }

    /** when the post was last replied to, or else posted (seconds) */
    private static long lastReply(JsonObject circle) {
        return Long.parseLong(str(circle, circle.has("utime") ? "utime" : "ctime"));
    }

    /** a seeded author, or a signed-in account that posted here */
    private JsonObject author(String id) {
        JsonObject authors = seed.getAsJsonObject("authors");
        return authors.has(id) ? authors.getAsJsonObject(id) : new JsonObject();
    }

    private MockResponse circleList(Call call) {
        String key = call.get("key"), cate = call.get("cate_id"), keyword = call.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        JsonArray top = new JsonArray();
        for (JsonElement e : circles) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c, "id");
            if (has(state(call), "lost", id)) continue;
            if (!cate.isEmpty() && !cate.equals(str(c, "cate_id"))) continue;
            if ("follow".equals(key) && !has(state(call), "cates", str(c, "cate_id"))) continue;
            if ("fine".equals(key) && !"1".equals(str(c, "is_fine"))) continue;
            if ("1".equals(call.get("is_collect")) && !has(state(call), "coll", id)) continue;
            if (!keyword.isEmpty() && !str(c, "content").contains(keyword)) continue;
            if ("1".equals(str(c, "is_top"))) top.add(view(call, c));
            else found.add(c);
        }
        ToLongFunction<JsonObject> time = "create_desc".equals(call.get("order")) ? c -> Long.parseLong(str(c, "ctime")) : ForumPart::lastReply;
        found.sort((a, b) -> Long.compare(time.applyAsLong(b), time.applyAsLong(a)));
        int page = Math.max(1, parse(call.get("page"), 1)), size = parse(call.get("pagesize"), 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(view(call, found.get(i)));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("top_list", page == 1 ? top : new JsonArray());
        return ok(data);
    }

    /** digg, oppose or collect: a second time takes it back */
    private MockResponse mark(Call call, String what, String count) {
        JsonObject circle = circle(call.get("id"));
        if (circle == null) return fail("帖子不存在");
        boolean on = toggle(state(call), what, call.get("id"));
        circle.addProperty(count, String.valueOf(parse(str(circle, count), 0) + (on ? 1 : -1)));
        return ok(new JsonArray());
    }

    private MockResponse addCircle(Call call) {
        JsonObject user = call.user();
        if (user == null) return fail("请先登录");
        if (column(call.get("cate_id"), call) == null) return fail("请选择栏目");
        JsonObject authors = seed.getAsJsonObject("authors");
        String uid = userId(call, user);
        if (!authors.has(uid)) {
            JsonObject author = new JsonObject();
            for (String k : new String[] {"big_user_id", "nickname", "avatar", "colleges_name", "postgraduate_name"}) author.addProperty(k, str(user, k));
            author.addProperty("user_id", uid);
            author.addProperty("is_official", "0");
            authors.add(uid, author);
        }
        JsonObject circle = new JsonObject();
        circle.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        circle.addProperty("app_id", str(user, "app_id"));
        circle.addProperty("cate_id", call.get("cate_id"));
        circle.addProperty("author_id", uid);
        circle.addProperty("title", call.get("title"));
        circle.addProperty("content", call.get("content"));
        JsonArray imgs = new JsonArray();
        for (String url : call.get("img_ids").split(",")) if (!url.trim().isEmpty()) imgs.add(url.trim());
        circle.add("img_url", imgs);
        circle.addProperty("type", imgs.size() > 0 ? "2" : "1");
        circle.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        for (String k : new String[] {"digg_count", "oppos_count", "comment_count", "collection_count", "is_top", "is_fine"}) circle.addProperty(k, "0");
        circles.add(circle);
        return ok(new JsonArray());
    }

    /** the columns with their circles, each circle with this user's follow state */
    private JsonArray columns(Call call) {
        JsonArray columns = seed.getAsJsonArray("columns").deepCopy();
        for (JsonElement column : columns) {
            for (JsonElement son : column.getAsJsonObject().getAsJsonArray("son")) {
                JsonObject s = son.getAsJsonObject();
                s.addProperty("is_follow", has(state(call), "cates", str(s, "id")) ? "1" : "0");
                s.addProperty("follow_num", String.valueOf(users.count(u -> u.has("forum") && has(u.getAsJsonObject("forum"), "cates", str(s, "id")))));
            }
        }
        return columns;
    }

    private JsonObject column(String id, Call call) {
        for (JsonElement column : columns(call)) {
            for (JsonElement son : column.getAsJsonObject().getAsJsonArray("son")) {
                if (str(son.getAsJsonObject(), "id").equals(id)) return son.getAsJsonObject();
            }
        }
        return null;
    }

    private MockResponse userInfo(Call call) {
        String id = call.get("to_user_id").isEmpty() ? uid(call) : call.get("to_user_id");
        JsonObject author = author(id).deepCopy();
        JsonObject user = call.user();
        if (author.size() == 0 && user != null && userId(call, user).equals(id)) {
            for (String k : new String[] {"big_user_id", "nickname", "avatar", "colleges_name", "postgraduate_name"}) author.addProperty(k, str(user, k));
            author.addProperty("is_official", "0");
        }
        if (author.size() == 0) return fail("用户不存在");
        author.addProperty("user_id", id);
        if (!author.has("big_user_id")) author.addProperty("big_user_id", id);
        author.addProperty("attention_status", followed(owner(call), id) != null ? "1" : "0");
        author.addProperty("fans_num", String.valueOf(users.count(u -> followed(u, id) != null)));
        author.addProperty("comment_num", "0");
        return ok(author);
    }

    /** follows a user, or unfollows one followed: the newest follow first in the account's "follows" */
    private MockResponse follow(Call call) {
        JsonObject owner = owner(call), row = followed(owner, call.get("to_user_id")), author = author(call.get("to_user_id"));
        if (row != null) {
            owner.getAsJsonArray("follows").remove(row);
            return ok(new JsonArray());
        }
        if (author.size() == 0) return fail("用户不存在");
        row = new JsonObject();
        row.addProperty("follow_id", String.valueOf(nextId.incrementAndGet()));
        row.addProperty("user_id", call.user() == null ? "" : userId(call, call.user()));
        row.addProperty("to_user_id", call.get("to_user_id"));
        row.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        for (String k : new String[] {"nickname", "avatar", "colleges_name", "postgraduate_name", "is_official"}) row.addProperty(k, str(author, k));
        JsonArray follows = new JsonArray();
        follows.add(row);
        if (owner.has("follows")) follows.addAll(owner.getAsJsonArray("follows"));
        owner.add("follows", follows);
        return ok(new JsonArray());
    }

    /** the owner's follow row of the user, or null */
    private static JsonObject followed(JsonObject owner, String id) {
        if (!owner.has("follows")) return null;
        for (JsonElement e : owner.getAsJsonArray("follows")) if (str(e.getAsJsonObject(), "to_user_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** one user's posts (or, with is_collect 1, their collected ones), newest first, grouped by year */
    private MockResponse userCircles(Call call) {
        String author = call.get("author_id").isEmpty() ? uid(call) : call.get("author_id");
        JsonArray years = new JsonArray();
        JsonObject group = null;
        List<JsonObject> newestFirst = new ArrayList<>();
        circles.forEach(e -> newestFirst.add(e.getAsJsonObject()));
        newestFirst.sort((a, b) -> Long.compare(Long.parseLong(str(b, "ctime")), Long.parseLong(str(a, "ctime"))));
        for (JsonObject c : newestFirst) {
            boolean mine = "1".equals(call.get("is_collect")) ? has(state(call), "coll", str(c, "id")) : str(c, "author_id").equals(author);
            if (!mine || parse(call.get("page"), 1) > 1) continue;
            Date date = new Date(Long.parseLong(str(c, "ctime")) * 1000);
            String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(date);
            if (group == null || !str(group, "year").equals(year)) {
                group = new JsonObject();
                group.addProperty("year", year);
                group.add("list", new JsonArray());
                years.add(group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", new SimpleDateFormat("MM/dd", Locale.CHINA).format(date));
            item.add("field", view(call, c));
            group.getAsJsonArray("list").add(item);
        }
        return ok(years);
    }

    private MockResponse experienceCategory(Call call) {
        JsonArray tags = seed.getAsJsonArray("experience_tags");
        // the fixed tags come first (count of them), then the ones the user chose
        JsonArray fixed = seed.getAsJsonArray("fixed_tags");
        JsonArray chosen = state(call).has("tags") ? state(call).getAsJsonArray("tags") : seed.getAsJsonArray("default_tags");
        JsonArray mine = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonElement t : tags) if (fixed.contains(t.getAsJsonObject().get("id"))) mine.add(t);
        for (JsonElement t : tags) {
            JsonObject tag = t.getAsJsonObject();
            if (fixed.contains(tag.get("id"))) continue;
            if (chosen.contains(tag.get("id"))) {
                mine.add(tag);
                continue;
            }
            JsonObject group = null;
            for (JsonElement g : groups) if (str(g.getAsJsonObject(), "tags_title").equals(str(tag, "initials"))) group = g.getAsJsonObject();
            if (group == null) {
                group = new JsonObject();
                group.addProperty("tags_title", str(tag, "initials"));
                group.add("tags_arr", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("tags_arr").add(tag);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(fixed.size()));
        data.add("default_cate", mine);
        data.add("cate_list", groups);
        return ok(data);
    }

    private JsonObject experience(String id) {
        for (JsonElement e : seed.getAsJsonArray("experiences")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private MockResponse experienceList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("experiences")) {
            JsonObject x = e.getAsJsonObject();
            if (!call.get("cate_id").isEmpty() && !call.get("cate_id").equals(str(x, "cate_id"))) continue;
            if (!call.get("keyword").isEmpty() && !str(x, "title").contains(call.get("keyword"))) continue;
            if ("1".equals(call.get("is_collect")) && !has(state(call), "experience_coll", str(x, "id"))) continue;
            if (parse(call.get("page"), 1) == 1) list.add(x);
        }
        return ok(list);
    }

    private JsonObject experienceView(Call call, JsonObject e) {
        JsonObject v = e.deepCopy();
        String id = str(e, "id");
        boolean digg = has(state(call), "experience_digg", id);
        v.addProperty("is_digg", digg ? "1" : "0");
        v.addProperty("digg_num", String.valueOf(parse(str(e, "digg_num"), 0) + (digg ? 1 : 0)));
        v.addProperty("is_coll", has(state(call), "experience_coll", id) ? "1" : "0");
        if (has(state(call), "experience_unlocked", id)) v.addProperty("is_unlock", "1");
        for (String k : new String[] {"unlock_top_img", "invite_url", "praise_title_a", "praise_title_b", "share_img", "share_content", "wx_number", "alert_title", "alert_content"}) v.addProperty(k, "");
        v.addProperty("service_id", "0");
        v.addProperty("invite_num", "0");
        v.addProperty("unlock_invite_num", "0");
        v.addProperty("is_pay", "0");
        v.addProperty("is_top", "0");
        v.addProperty("share_url", "https://tk.exam-app.example/experience/" + id + ".html");
        v.addProperty("share_type", "1");
        return v;
    }

    /** the account's user id in the request's question bank (a post's author_id and a comment's user_id: the id the app sends as to_user_id) */
    private String userId(Call call, JsonObject user) {
        JsonObject ids = user.has("user_ids") ? user.getAsJsonObject("user_ids") : new JsonObject();
        String app = call.get("app_id").isEmpty() ? str(user, "app_id") : call.get("app_id");
        return ids.has(app) ? ids.get(app).getAsString() : str(user, "big_user_id");
    }

    /** the thread's comments; "hot" gives the three most digged that have diggs, "new" all, newest first */
    private MockResponse commentList(Call call, String thread, String type) {
        if (!call.get("comment_id").isEmpty()) return replies(call);
        List<JsonObject> all = new ArrayList<>();
        // without a post or article ("circle:"): the comments and replies of one user in all of them
        boolean everywhere = thread.endsWith(":");
        String author = !call.get("author_id").isEmpty() ? call.get("author_id")
                : !call.get("look_user_id").isEmpty() ? call.get("look_user_id") : everywhere ? call.get("user_id") : "";
        comments.forEach((key, t) -> {
            if (everywhere ? !key.startsWith(thread) : !key.equals(thread)) return;
            for (JsonElement e : t) {
                all.add(e.getAsJsonObject());
                if (everywhere) e.getAsJsonObject().getAsJsonArray("replay").forEach(r -> all.add(r.getAsJsonObject()));
            }
        });
        all.removeIf(c -> !author.isEmpty() && !author.equals(str(c, "big_user_id")) && !author.equals(str(c, "user_id")));
        if (everywhere) all.sort((a, b) -> str(a, "ctime").compareTo(str(b, "ctime")));
        List<JsonObject> shown = new ArrayList<>(all);
        if ("hot".equals(type)) {
            shown.removeIf(c -> parse(str(c, "digg_count"), 0) == 0);
            shown.sort((a, b) -> parse(str(b, "digg_count"), 0) - parse(str(a, "digg_count"), 0));
            if (shown.size() > 3) shown = shown.subList(0, 3);
        } else {
            java.util.Collections.reverse(shown);
        }
        int page = Math.max(1, parse(call.get("page"), 1)), size = parse(call.get("pagesize"), 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
            list.add(marked(call, shown.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("comment_num", String.valueOf(all.size()));
        data.addProperty("num", String.valueOf(all.size()));
        data.add("list", list);
        return ok(data);
    }

    /** a comment ("info") and a page of its replies ("list"), oldest first */
    private MockResponse replies(Call call) {
        JsonObject c = comment(call.get("comment_id"));
        if (c == null) return fail("评论不存在");
        JsonArray replies = c.getAsJsonArray("replay"), list = new JsonArray();
        int page = Math.max(1, parse(call.get("page"), 1)), size = parse(call.get("pagesize"), 10);
        for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) list.add(marked(call, replies.get(i).getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("comment_num", String.valueOf(replies.size()));
        data.addProperty("num", String.valueOf(replies.size()));
        data.add("list", list);
        data.add("info", marked(call, c));
        return ok(data);
    }

    /** a copy of the comment with the asking account's digg and oppose */
    private JsonObject marked(Call call, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("is_digg", has(state(call), "comment_digg", str(v, "comment_id")) ? "1" : "0");
        v.addProperty("is_oppos", has(state(call), "comment_oppos", str(v, "comment_id")) ? "1" : "0");
        return v;
    }

    private MockResponse addComment(Call call, String kind, String id) {
        JsonObject user = call.user();
        if (user == null) return fail("请先登录");
        if (call.get("content").trim().isEmpty() && call.get("img_url").isEmpty()) return fail("请输入评论内容");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", String.valueOf(nextComment.incrementAndGet()));
        c.addProperty("question_id", id);
        c.addProperty(kind + "_id", id);
        c.addProperty("user_id", userId(call, user));
        for (String k : new String[] {"big_user_id", "nickname", "avatar", "location", "postgraduate_name", "colleges_name"}) c.addProperty(k, str(user, k));
        c.addProperty("is_official", "0");
        c.addProperty("content", call.get("content"));
        c.addProperty("img_url", call.get("img_url"));
        c.addProperty("to_user_id", call.get("to_user_id"));
        c.addProperty("f_id", call.get("comment_id"));
        c.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        c.addProperty("publish_time", str(c, "ctime"));
        for (String k : new String[] {"digg_count", "oppos_num", "reply_num", "coll_num"}) c.addProperty(k, "0");
        c.addProperty("is_del", "0");
        c.add("replay", new JsonArray());
        JsonObject parent = call.get("comment_id").isEmpty() ? null : top(call.get("comment_id"));
        if (parent != null) {
            parent.getAsJsonArray("replay").add(c);
            parent.addProperty("reply_num", String.valueOf(parent.getAsJsonArray("replay").size()));
        } else {
            comments.computeIfAbsent(kind + ":" + id, k -> new JsonArray()).add(c);
        }
        JsonObject circle = "circle".equals(kind) ? circle(id) : experience(id);
        if (circle != null) circle.addProperty("comment_count", String.valueOf(parse(str(circle, "comment_count"), 0) + 1));
        if (circle != null && "circle".equals(kind)) circle.addProperty("utime", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(new JsonArray());
    }

    private JsonObject top(String id) {
        return Threads.top(comments.values(), id);
    }

    private JsonObject comment(String id) {
        return Threads.comment(comments.values(), id);
    }

    private MockResponse markComment(Call call, String what, String count) {
        JsonObject c = comment(call.get("comment_id"));
        if (c == null) return fail("评论不存在");
        boolean on = toggle(state(call), what, call.get("comment_id"));
        c.addProperty(count, String.valueOf(parse(str(c, count), 0) + (on ? 1 : -1)));
        return ok(new JsonArray());
    }

    /** one's own comment only */
    private JsonObject own(Call call) {
        JsonObject user = call.user();
        JsonObject c = comment(call.get("comment_id"));
        return user != null && c != null && str(user, "big_user_id").equals(str(c, "big_user_id")) ? c : null;
    }

    private MockResponse deleteComment(Call call) {
        JsonObject c = own(call);
        if (c == null) return fail("只能删除自己的评论");
        for (JsonArray thread : comments.values()) {
            if (thread.remove(c)) return ok(new JsonArray());
            for (JsonElement e : thread) {
                if (e.getAsJsonObject().getAsJsonArray("replay").remove(c)) return ok(new JsonArray());
            }
        }
        return ok(new JsonArray());
    }

    private MockResponse editComment(Call call) {
        JsonObject c = own(call);
        if (c == null) return fail("只能编辑自己的评论");
        c.addProperty("content", call.get("content"));
        c.addProperty("img_url", call.get("img_url"));
        return ok(new JsonArray());
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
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

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
