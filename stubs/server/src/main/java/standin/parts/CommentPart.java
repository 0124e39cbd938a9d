package standin.parts;

import static standin.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import standin.Backend;
import standin.Call;
import standin.Part;

/**
 * Backend stand-in, part "comment" (seed stubs/server/seed/comment.json): a question's comments as
 * lib_comment's list asks for them ("hot": the ones liked at least hot_min times, most liked first;
 * "new": all, newest first, by page and pagesize) and the report tags.
 */
public final class CommentPart implements Part {
    private JsonObject seed;

    @Override
    public void register(Backend backend) {
        seed = backend.seed("comment");
        backend.on("POST /comment/question_comment", this::questionComments);
        backend.on("POST /comment/report_tags", call -> {
            JsonObject data = new JsonObject();
            data.add("list", seed.get("report_tags"));
            return ok(data);
        });
    }

    private MockResponse questionComments(Call call) {
        List<JsonObject> all = new ArrayList<>();
        JsonArray seeded = seed.getAsJsonObject("question_comments").getAsJsonArray(call.get("question_id"));
        if (seeded != null) for (JsonElement e : seeded) all.add(e.getAsJsonObject());
        List<JsonObject> shown = new ArrayList<>();
        if ("hot".equals(call.get("type"))) {
            int min = seed.get("hot_min").getAsInt();
            for (JsonObject c : all) if (c.get("digg_count").getAsInt() >= min) shown.add(c);
            shown.sort((a, b) -> b.get("digg_count").getAsInt() - a.get("digg_count").getAsInt());
        } else if ("new".equals(call.get("type"))) {
            all.sort((a, b) -> b.get("ctime").getAsString().compareTo(a.get("ctime").getAsString()));
            int size = Integer.parseInt(call.get("pagesize"));
            int from = (Integer.parseInt(call.get("page")) - 1) * size;
            shown.addAll(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        }
        JsonArray list = new JsonArray();
        shown.forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("comment_num", String.valueOf(all.size()));
        data.addProperty("num", String.valueOf(shown.size()));
        data.add("list", list);
        return ok(data);
    }
}
