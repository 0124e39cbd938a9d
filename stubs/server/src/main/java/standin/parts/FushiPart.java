package standin.parts;

import static standin.Backend.fail;
import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;
import standin.Users;

/**
 * Backend stand-in, part "fushi" (seed stubs/server/seed/fushi.json): the re-exam guide. Its home,
 * the majors and the hot schools, the schools of a major (search, direction and category filters,
 * pages), a school's or a major's detail, unlocking a school by share or review, the first exam's
 * pickers (school, hospital, major, direction), the score a user enters (once) and the rankings of
 * the seed's and every account's scores: by total score, highest first, among those of the same
 * school and major (sort type 1) or direction (2); equal scores share a rank. What a user does is
 * kept on the account ("fushi"), in memory.
 */
public final class FushiPart implements Part {
    private static final String PATH = "/index.php/home/Retest/";
    private JsonObject seed;
    private Users users;
    private final JsonObject tourist = new JsonObject();

    @Override
    public void register(Backend backend) {
        seed = backend.seed("fushi");
        users = backend.users;
        backend.on("GET " + PATH + "home", call -> {
            JsonObject home = seed.getAsJsonObject("home").deepCopy();
            home.add("ad", seed.get("ad"));
            return ok(home);
        });
        backend.on("POST " + PATH + "index", call -> {
            JsonObject data = new JsonObject();
            JsonArray majors = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("professions")) majors.add(card(p.getAsJsonObject()));
            JsonArray hot = new JsonArray();
            for (JsonObject school : schools()) if ("1".equals(str(school, "hot"))) hot.add(card(school));
            data.add("profession_list", majors);
            data.add("school_list", hot);
            return ok(data);
        });
        backend.on("GET " + PATH + "getDrectionList", call -> {
            JsonObject data = new JsonObject();
            JsonArray directions = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("professions")) {
                if (!str(p.getAsJsonObject(), "id").equals(call.get("profession_id"))) continue;
                for (JsonElement m : p.getAsJsonObject().getAsJsonArray("majors")) directions.add(option(m.getAsJsonObject()));
            }
            JsonArray sorts = new JsonArray();
            for (JsonElement s : seed.getAsJsonArray("sorts")) sorts.add(option(s.getAsJsonObject()));
            data.add("profession", directions);
            data.add("sort", sorts);
            return ok(data);
        });
        backend.on("POST " + PATH + "getSchoolList", this::schoolList);
        backend.on("POST " + PATH + "unlockSchool", this::unlock);
        backend.on("POST " + PATH + "getSchoolProfessionDetail", call -> detail(call, call.get("profession_id")));
        backend.on("GET " + PATH + "getSchoolAllProfession", call -> detail(call, null));
        backend.on("GET " + PATH + "getPreliminaryFromList", call -> ok(pickerLevel(call)));
        backend.on("POST " + PATH + "addRankingInfo", this::addRanking);
        backend.on("GET " + PATH + "getPeopleIsRankingInfo", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("people_num", String.valueOf(rankings(call).size()));
            data.addProperty("is_ranking", mine(call) == null ? "0" : "1");
            share(data);
            return ok(data);
        });
        backend.on("GET " + PATH + "getUserRanking", this::userRanking);
        backend.on("GET " + PATH + "getAllUserRanking", call -> {
            JsonObject mine = mine(call);
            if (mine == null) return fail("请先填写初试成绩");
            return ok(group(call, mine));
        });
    }

    /** the signed-in account's part (or a tourist's) */
    private JsonObject state(Call call) {
        JsonObject user = call.user();
        JsonObject owner = user != null ? user : tourist;
        if (!owner.has("fushi")) owner.add("fushi", new JsonObject());
        return owner.getAsJsonObject("fushi");
    }

    private List<JsonObject> schools() {
        List<JsonObject> schools = new ArrayList<>();
        for (JsonElement s : seed.getAsJsonArray("schools")) schools.add(s.getAsJsonObject());
        return schools;
    }

    private JsonObject school(String id) {
        for (JsonObject school : schools()) if (str(school, "id").equals(id)) return school;
        return null;
    }

    private boolean unlocked(Call call, JsonObject school) {
        return "1".equals(str(school, "is_unlock")) || state(call).has("unlocked_" + str(school, "id"));
    }

    /** the major's name and its category's id */
    private String[] major(String id) {
        for (JsonElement p : seed.getAsJsonArray("professions")) {
            for (JsonElement m : p.getAsJsonObject().getAsJsonArray("majors")) {
                if (str(m.getAsJsonObject(), "id").equals(id)) return new String[] {str(m.getAsJsonObject(), "name"), str(p.getAsJsonObject(), "id")};
            }
        }
        return new String[] {"", ""};
    }

    /**
     * The schools of a major category ("profession_id"; a row a school and major), or every school
     * (a row a school) when none is given; narrowed by the search, a major ("two_profession_id") and
     * a school category ("sort"), in pages.
     */
    private MockResponse schoolList(Call call) {
        String category = call.get("profession_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject school : schools()) {
            if (!str(school, "name").contains(call.get("search"))) continue;
            if (!call.get("sort").isEmpty() && !call.get("sort").equals(str(school, "sort"))) continue;
            for (Map.Entry<String, JsonElement> m : school.getAsJsonObject("majors").entrySet()) {
                if (!category.isEmpty() && !category.equals(major(m.getKey())[1])) continue;
                if (!call.get("two_profession_id").isEmpty() && !call.get("two_profession_id").equals(m.getKey())) continue;
                rows.add(row(call, school, category.isEmpty() ? null : m.getKey()));
                if (category.isEmpty()) break;
            }
        }
        int size = Math.max(1, Integer.parseInt(call.get("pagesize").isEmpty() ? "20" : call.get("pagesize")));
        int from = Math.max(0, (Integer.parseInt(call.get("page").isEmpty() ? "1" : call.get("page")) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) list.add(row);
        JsonObject data = new JsonObject();
        data.add("ad", seed.get("ad"));
        data.add("list", list);
        return ok(data);
    }

    private JsonObject row(Call call, JsonObject school, String majorId) {
        JsonObject row = new JsonObject();
        row.addProperty("school_id", str(school, "id"));
        row.addProperty("school_name", str(school, "name"));
        row.addProperty("province", str(school, "province"));
        row.addProperty("update_time_str", str(school, "update_time_str"));
        row.addProperty("is_unlock", unlocked(call, school) ? "1" : "0");
        row.addProperty("unlock_type", str(school, "unlock_type"));
        row.addProperty("unlock_title", "分享解锁" + str(school, "name") + "的复试信息");
        row.addProperty("unlock_head", str(seed.getAsJsonObject("home").getAsJsonObject("share"), "introduction"));
        row.addProperty("unlock_share_url", str(seed.getAsJsonObject("home").getAsJsonObject("share"), "url"));
        row.addProperty("service_id", str(school, "service_id"));
        if (majorId != null) {
            JsonObject m = school.getAsJsonObject("majors").getAsJsonObject(majorId);
            row.addProperty("profession_id", majorId);
            row.addProperty("profession_name", major(majorId)[0]);
            row.addProperty("enrollment_num", str(m, "enrollment_num"));
            row.addProperty("recommend_num", str(m, "recommend_num"));
            row.addProperty("publicity", str(m, "publicity"));
        }
        return row;
    }

    /**
     * Unlocks a school for the user by the unlock it offers without paying: "type" 2 a share (its
     * unlock_type 2), 1 a review in the app market (unlock_type 1); a school on sale stays locked.
     */
    private MockResponse unlock(Call call) {
        JsonObject school = school(call.get("school_id"));
        if (school == null) return fail("院校不存在");
        if (!"0".equals(str(school, "service_id")) && !str(school, "service_id").isEmpty()) return fail("购买后解锁");
        if (!call.get("type").equals(str(school, "unlock_type"))) return fail("暂不支持该解锁方式");
        state(call).addProperty("unlocked_" + str(school, "id"), "1");
        return ok(new JsonArray());
    }

    /** one major's detail at a school, or (majorId null) the school with all its majors */
    private MockResponse detail(Call call, String majorId) {
        JsonObject school = school(call.get("school_id"));
        if (school == null) return fail("院校不存在");
        if (!unlocked(call, school)) return fail("解锁后查看");
        JsonObject majors = school.getAsJsonObject("majors");
        if (majorId != null && !majors.has(majorId)) return fail("该院校无此专业");
        JsonObject m = majorId == null ? new JsonObject() : majors.getAsJsonObject(majorId);
        String year = str(m, "year");
        JsonObject data = new JsonObject();
        data.add("ad", seed.get("ad"));
        data.add("admissions_guide", school.get("guides"));
        data.addProperty("school_id", str(school, "id"));
        data.addProperty("school_name", str(school, "name"));
        data.addProperty("name", str(school, "name"));
        data.addProperty("profession_id", majorId == null ? "" : majorId);
        data.addProperty("profession_name", majorId == null ? "" : major(majorId)[0]);
        data.addProperty("enrollment_num", str(m, "enrollment_num"));
        data.addProperty("remarks", str(school, "remarks"));
        data.addProperty("service_id", str(school, "service_id"));
        data.addProperty("is_im", "0");
        data.addProperty("update_time_str", str(school, "update_time_str"));
        data.addProperty("max_year", year);
        data.addProperty("school_introduction", year + "年招生人数");
        data.addProperty("chart_title", year + "年复试分数分布");
        JsonArray names = new JsonArray();
        JsonArray all = new JsonArray();
        for (String id : majors.keySet()) {
            names.add(major(id)[0]);
            all.add(years(school, id, str(majors.getAsJsonObject(id), "year")));
        }
        data.add("profession_names", names);
        data.add("profession_list", all);
        JsonArray years = new JsonArray();
        if (majorId != null) years.add(years(school, majorId, year));
        data.add("years", years);
        JsonArray intervals = new JsonArray();
        int max = 0;
        for (JsonElement s : m.has("scores") ? m.getAsJsonArray("scores") : new JsonArray()) {
            JsonObject interval = new JsonObject();
            interval.addProperty("score", s.getAsJsonArray().get(0).getAsString());
            interval.addProperty("sum", s.getAsJsonArray().get(1).getAsString());
            max = Math.max(max, s.getAsJsonArray().get(1).getAsInt());
            intervals.add(interval);
        }
        data.add("score_interval", intervals);
        data.addProperty("max_score_num", String.valueOf((max / 10 + 1) * 10));
        data.add("imgs", new JsonArray());
        data.add("profession_rank_android", new JsonArray());
        return ok(data);
    }

    /** a major's re-exam and admission numbers of a year, a tab a hospital, a row a direction */
    private JsonObject years(JsonObject school, String majorId, String year) {
        JsonObject bean = new JsonObject();
        bean.add("info", info(majorId, year + "年" + major(majorId)[0] + "复试录取", year));
        JsonArray tabs = new JsonArray();
        for (JsonElement h : school.getAsJsonArray("hospitals")) {
            JsonObject hospital = h.getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement p : hospital.getAsJsonArray("professions")) {
                if (!str(p.getAsJsonObject(), "id").equals(majorId)) continue;
                for (JsonElement d : p.getAsJsonObject().getAsJsonArray("directions")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("hospital_id", str(hospital, "id"));
                    row.addProperty("hospital_name", str(hospital, "name"));
                    row.addProperty("profession_name", str(d.getAsJsonObject(), "name"));
                    row.addProperty("one_num", str(d.getAsJsonObject(), "retest"));
                    row.addProperty("two_num", str(d.getAsJsonObject(), "admit"));
                    rows.add(row);
                }
            }
            if (rows.size() == 0) continue;
            JsonObject tab = new JsonObject();
            tab.add("info", info(str(hospital, "id"), str(hospital, "name"), year));
            tab.add("list", rows);
            tabs.add(tab);
        }
        bean.add("list", tabs);
        return bean;
    }

    private static JsonObject info(String id, String name, String year) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("name", name);
        info.addProperty("year", year);
        info.addProperty("one_text", "复试人数");
        info.addProperty("two_text", "录取人数");
        return info;
    }

    /** the first exam's pickers: schools; a school's hospitals; a hospital's majors; a major's directions */
    private JsonArray pickerLevel(Call call) {
        JsonArray level = new JsonArray();
        List<JsonObject> items = schools();
        String[] keys = {"school_id", "hospital_id", "profession_id"};
        String[] children = {"hospitals", "professions", "directions"};
        for (int i = 0; i < keys.length && !call.get(keys[i]).isEmpty(); i++) {
            JsonObject chosen = null;
            for (JsonObject item : items) if (str(item, "id").equals(call.get(keys[i]))) chosen = item;
            items = new ArrayList<>();
            if (chosen != null) for (JsonElement child : chosen.getAsJsonArray(children[i])) items.add(child.getAsJsonObject());
        }
        for (JsonObject item : items) level.add(option(item));
        return level;
    }

    /** a user's scores, once; the names of the school, hospital, major and direction are kept with them */
    private MockResponse addRanking(Call call) {
        if (call.user() == null) return fail("请先登录");
        if (mine(call) != null) return fail("每个用户只能提交一次");
        JsonObject school = school(call.get("school_id"));
        if (school == null) return fail("请选择院校");
        JsonObject record = new JsonObject();
        for (String key : new String[] {"school_id", "hospital_id", "profession_id", "direction_id", "political_score",
                "english_score", "major_score", "total_score"}) {
            record.addProperty(key, call.get(key));
        }
        state(call).add("ranking", record);
        return ok(new JsonArray());
    }

    private JsonObject mine(Call call) {
        return state(call).has("ranking") ? state(call).getAsJsonObject("ranking") : null;
    }

    /** the seed's rankings and every account's, each with its owner's name and picture, the signed-in user's marked */
    private List<JsonObject> rankings(Call call) {
        List<JsonObject> all = new ArrayList<>();
        int n = 0;
        for (JsonElement r : seed.getAsJsonArray("rankings")) {
            JsonObject record = r.getAsJsonObject().deepCopy();
            record.addProperty("user_id", "s" + (++n));
            record.addProperty("avatar", "http://tk.exam-app.example/static/avatar/s" + n + ".png");
            record.addProperty("is_person", "0");
            all.add(record);
        }
        JsonObject me = call.user();
        for (JsonObject user : users.all()) {
            if (!user.has("fushi") || !user.getAsJsonObject("fushi").has("ranking")) continue;
            JsonObject record = user.getAsJsonObject("fushi").getAsJsonObject("ranking").deepCopy();
            record.addProperty("user_id", str(user, "big_user_id"));
            record.addProperty("nickname", str(user, "nickname"));
            record.addProperty("avatar", str(user, "avatar"));
            record.addProperty("is_person", user == me ? "1" : "0");
            all.add(record);
        }
        return all;
    }

    /** those ranked with this record (same school and major, or direction for sort type 2), highest total first, ranked */
    private JsonArray group(Call call, JsonObject mine) {
        String by = "2".equals(call.get("sort_type")) ? "direction_id" : "profession_id";
        List<JsonObject> group = new ArrayList<>();
        for (JsonObject r : rankings(call)) {
            if (str(r, "school_id").equals(str(mine, "school_id")) && str(r, by).equals(str(mine, by))) group.add(r);
        }
        group.sort(Comparator.comparingDouble((JsonObject r) -> total(r)).reversed());
        JsonArray ranked = new JsonArray();
        for (JsonObject r : group) {
            int rank = 1;
            for (JsonObject other : group) if (total(other) > total(r)) rank++;
            r.addProperty("rank", String.valueOf(rank));
            ranked.add(r);
        }
        return ranked;
    }

    private MockResponse userRanking(Call call) {
        JsonObject mine = mine(call);
        if (mine == null) return fail("请先填写初试成绩");
        JsonArray group = group(call, mine);
        JsonObject data = mine.deepCopy();
        for (JsonElement r : group) {
            if ("1".equals(str(r.getAsJsonObject(), "is_person"))) data.addProperty("ranking", str(r.getAsJsonObject(), "rank"));
        }
        data.addProperty("total_ranking", String.valueOf(group.size()));
        JsonObject school = school(str(mine, "school_id"));
        data.addProperty("school_title", str(school, "name"));
        for (JsonElement h : school.getAsJsonArray("hospitals")) {
            if (!str(h.getAsJsonObject(), "id").equals(str(mine, "hospital_id"))) continue;
            data.addProperty("hospital_title", str(h.getAsJsonObject(), "name"));
            for (JsonElement p : h.getAsJsonObject().getAsJsonArray("professions")) {
                if (!str(p.getAsJsonObject(), "id").equals(str(mine, "profession_id"))) continue;
                data.addProperty("profession_title", str(p.getAsJsonObject(), "name"));
                for (JsonElement d : p.getAsJsonObject().getAsJsonArray("directions")) {
                    if (str(d.getAsJsonObject(), "id").equals(str(mine, "direction_id"))) data.addProperty("direction_title", str(d.getAsJsonObject(), "name"));
                }
            }
        }
        share(data);
        return ok(data);
    }

    private void share(JsonObject data) {
        JsonObject share = seed.getAsJsonObject("share");
        data.addProperty("share_title", str(share, "title"));
        data.addProperty("share_header", str(share, "header"));
        data.addProperty("share_url", str(share, "url"));
    }

    private static double total(JsonObject r) {
        try {
            return Double.parseDouble(str(r, "total_score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject card(JsonObject item) {
        JsonObject card = new JsonObject();
        card.addProperty("id", str(item, "id"));
        card.addProperty("name", str(item, "name"));
        card.addProperty("logo", str(item, "logo"));
        return card;
    }

    private static JsonObject option(JsonObject item) {
        JsonObject option = new JsonObject();
        option.addProperty("id", str(item, "id"));
        option.addProperty("name", str(item, "name"));
        option.addProperty("official_id", str(item, "id"));
        option.addProperty("default", "0");
        return option;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
