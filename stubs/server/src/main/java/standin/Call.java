/*
 * The constructor parses everything: query parameters first, then urlencoded form fields, which
 * overwrite a query value of the same name. For a multipart body it keeps the bytes of each part
 * whose headers name a filename, found through an ISO-8859-1 copy of the body. user() throws
 * SignedInElsewhere for a stale token, which Backend.dispatch answers with code 1001.
 */
package standin;

import com.google.gson.JsonObject;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request to the backend stand-in: its method, host and path, and its parameters, the query and
 * the form fields together (the app's interceptor adds the common ones and a signature, which the
 * stand-in does not check), and the files of a multipart upload.
 */
public final class Call {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** the files of a multipart upload, in the order sent, whatever their parts' names (the app names them by caller, not by path) */
    public final List<byte[]> files = new ArrayList<>();
    public final RecordedRequest request;
    private final Users users;

    Call(RecordedRequest request, Users users) {
        this.request = request;
        this.users = users;
        HttpUrl url = request.getRequestUrl();
        method = request.getMethod();
        path = url.encodedPath();
        String authority = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        host = authority == null ? "" : authority.replaceFirst(":\\d+$", "");
        for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        String type = request.getHeader("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            try {
                for (String pair : request.getBody().readUtf8().split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        } else if (type != null && type.contains("multipart/")) {
            byte[] body = request.getBody().readByteArray();
            String text = new String(body, StandardCharsets.ISO_8859_1);   // a char a byte: its indexes are the body's
            String delimiter = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
            for (int part = text.indexOf(delimiter.substring(2)), end; (end = text.indexOf(delimiter, part)) >= 0; part = end + 2) {
                int head = text.indexOf("\r\n", part), content = text.indexOf("\r\n\r\n", head);
                if (text.substring(head, content).contains("filename=")) files.add(Arrays.copyOfRange(body, content + 4, end));
            }
        }
    }

    /** the parameter, or "" when the request has none of that name */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /**
     * The signed-in account that sends this request (by its token, else its big_user_id), or null.
     * A token that a later sign-in of its account replaced ends the call with code 1001.
     */
    public JsonObject user() {
        if (users.isStale(get("token"))) throw new SignedInElsewhere();
        JsonObject user = users.byToken(get("token"));
        return user != null ? user : users.byField("big_user_id", get("big_user_id"));
    }

    /** the request's token was replaced by a sign-in on another device */
    static final class SignedInElsewhere extends RuntimeException {
    }
}
