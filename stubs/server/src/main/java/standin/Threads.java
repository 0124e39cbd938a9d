/*
 * comment() reuses top() and then searches that comment's replies; a comment without a comment_id
 * matches only the empty id.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Collection;

/**
 * Comment threads as the backend stand-in's comment and forum parts keep them: lists of comments,
 * each holding its replies under "replay" (a reply to a reply joins the first comment's).
 */
public final class Threads {
    private Threads() {}

    /** the first comment that is, or holds as a reply, the comment of this id */
    public static JsonObject top(Collection<JsonArray> threads, String id) {
        for (JsonArray thread : threads) {
            for (JsonElement e : thread) {
                JsonObject c = e.getAsJsonObject();
                if (id(c).equals(id)) return c;
                for (JsonElement r : c.getAsJsonArray("replay")) if (id(r.getAsJsonObject()).equals(id)) return c;
            }
        }
        return null;
    }

    /** the comment or reply of this id */
    public static JsonObject comment(Collection<JsonArray> threads, String id) {
        JsonObject c = top(threads, id);
        if (c == null || id(c).equals(id)) return c;
        for (JsonElement r : c.getAsJsonArray("replay")) if (id(r.getAsJsonObject()).equals(id)) return r.getAsJsonObject();
        return null;
    }

    private static String id(JsonObject c) {
        return c.has("comment_id") && !c.get("comment_id").isJsonNull() ? c.get("comment_id").getAsString() : "";
    }
}
