/*
 * The constructor reads every seed .json into seeds under its file name and feeds each seed's
 * "users" array to the shared Users. It then builds the parts found by parts(), sorted by class
 * name, and has each one register its routes; parts is set before any register runs, so part()
 * already works there. dispatch serves one call at a time: it wraps the request in a Call and
 * looks up the exact "METHOD path". An unrouted GET of an image path gets a 96x96 tile coloured
 * from the path's hash, and anything else gets a 404 envelope. A Call.SignedInElsewhere thrown by
 * any handler becomes an envelope with code "1001", and any other exception a 500. keep registers
 * a new GET route for each uploaded file while serving, so those addresses last until a reset
 * builds a new Backend.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The stand-in's request handling: a route registry ("METHOD /path" to a handler), the seed files and
 * the answers in the envelope that the app's GsonResponseBodyConverter and WebManager read: "code"
 * ("200" success; any other code drops "data", and WebManager shows "message"; "1001" is a login from
 * another device), "message", "data", "server_time".
 *
 * <p>Each part of the backend is a class in package standin.parts whose name ends in "Part"; it is
 * found at start and registers its routes. Its seed is stubs/server/seed/&lt;name&gt;.json, read with
 * {@link #seed(String)}. Routes are the same on every host, as the app's services use distinct paths.
 */
public final class Backend extends Dispatcher {
    /** answers one request */
    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    public final Users users = new Users();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> seeds = new TreeMap<>();
    private final Part[] parts;
    private static final Gson GSON = new Gson();
    /** numbers the uploads across resets too: an address, which the app's image cache keeps, never names two files */
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    Backend(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("stand-in: no seed folder " + seedDir.getAbsolutePath());
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            seeds.put(file.getName().replace(".json", ""), seed);
            if (seed.has("users")) seed.getAsJsonArray("users").forEach(user -> users.add(user.getAsJsonObject()));
        }
        parts = parts();
        for (Part part : parts) part.register(this);
    }

    /** the part of this class, for a part that shows what another keeps (e.g. a textbook's comment count) */
    public <P extends Part> P part(Class<P> type) {
        for (Part part : parts) if (type.isInstance(part)) return type.cast(part);
        throw new IllegalStateException("stand-in: no part " + type.getName());
    }

    /** registers a handler for a route such as "GET /home/get_setting_info" */
    public void on(String route, Handler handler) {
        if (routes.put(route, handler) != null) throw new IllegalStateException("stand-in: route twice: " + route);
    }

    /**
     * Keeps each file that the call uploads, in memory, and serves it from now on at an address on the
     * call's host whose path starts with the prefix (e.g. "/static/circle/"): those addresses, comma-separated.
     */
    public String keep(Call call, String prefix) {
        List<String> addresses = new ArrayList<>();
        for (byte[] file : call.files) {
            String path = prefix + "upload-" + UPLOADS.incrementAndGet() + ".png";   // a name no seed picture has
            on("GET " + path, get -> image(file));
            addresses.add("http://" + call.host + path);
        }
        return String.join(",", addresses);
    }

    /** the seed file stubs/server/seed/&lt;name&gt;.json (an empty object if there is none) */
    public JsonObject seed(String name) {
        return seeds.getOrDefault(name, new JsonObject());
    }

    /** the members of the object under this key in every seed file, merged (e.g. "ads") */
    public JsonObject merged(String key) {
        JsonObject all = new JsonObject();
        for (JsonObject seed : seeds.values()) {
            if (seed.has(key)) seed.getAsJsonObject(key).entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        }
        return all;
    }

    /** one call at a time, as the parts keep their state in gson objects, which are not safe for threads */
    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request, users);
        String route = call.method + " " + call.path;
        try {
            Handler handler = routes.get(route);
            if (handler != null) return handler.handle(call);
            if (call.method.equals("GET") && call.path.matches(".*\\.(png|jpe?g|gif|webp)")) return image(placeholder(call.path));
            System.err.println("stand-in: no route for " + route + " (" + call.host + ")");
            return json(404, "{\"code\":\"404\",\"message\":\"stand-in has no route for " + route + "\"}");
        } catch (Call.SignedInElsewhere e) {
            return fail("1001", "此账号已在其他设备登录");
        } catch (Exception e) {
            e.printStackTrace();
            return json(500, "{\"code\":\"500\",\"message\":\"stand-in: " + e + "\"}");
        }
    }

    /** success: the envelope with its data (any object Gson writes, or a JsonElement) */
    public static MockResponse ok(Object data) {
        JsonObject body = envelope("200", "成功");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return json(200, body.toString());
    }

    /** the server's refusal, code "202", whose message the app shows */
    public static MockResponse fail(String message) {
        return fail("202", message);
    }

    public static MockResponse fail(String code, String message) {
        return json(200, envelope(code, message).toString());
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        body.addProperty("server_time", now);
        body.addProperty("time", now);
        return body;
    }

    public static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    public static MockResponse image(byte[] png) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
    }

    /** a seed picture: a plain image in one light colour that the name picks (different pictures look different, it shows on white, dark text over it reads) */
    private static byte[] placeholder(String name) {
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, 0xA0A0A0 | (name.hashCode() & 0x1F1F1F));
        return png(96, 96, pixels);
    }

    /** the digits drawn as seven-segment figures, dark on light (the image captcha) */
    public static byte[] digits(String text) {
        int width = 8 + 28 * text.length(), height = 52;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xE8EEF8);
        // segments a..g as {x, y, w, h} inside a 20x40 cell
        int[][] segments = {{3, 0, 14, 3}, {17, 3, 3, 16}, {17, 21, 3, 16}, {3, 37, 14, 3}, {0, 21, 3, 16}, {0, 3, 3, 16}, {3, 18, 14, 3}};
        int[] lit = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < text.length(); i++) {
            int on = lit[text.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) == 0) continue;
                int[] r = segments[s];
                for (int y = 0; y < r[3]; y++) {
                    Arrays.fill(pixels, (6 + r[1] + y) * width + 8 + 28 * i + r[0], (6 + r[1] + y) * width + 8 + 28 * i + r[0] + r[2], 0x1F3A68);
                }
            }
        }
        return png(width, height, pixels);
    }

    /** an RGB PNG of the pixels (0xRRGGBB, row by row) */
    static byte[] png(int width, int height, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    zip.write(0);   // filter: none
                    for (int x = 0; x < width; x++) {
                        int p = pixels[y * width + x];
                        zip.write(p >> 16);
                        zip.write(p >> 8);
                        zip.write(p);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typed = ByteBuffer.allocate(4 + data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).array();
        CRC32 crc = new CRC32();
        crc.update(typed);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typed);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** an instance of each class standin.parts.*Part on the class path (a folder in every build) */
    private static Part[] parts() throws IOException {
        URL folder = Backend.class.getClassLoader().getResource("standin/parts");
        try {
            String[] names = folder == null ? new String[0] : new File(folder.toURI()).list((dir, name) -> name.endsWith("Part.class"));
            Part[] parts = new Part[names.length];
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                parts[i] = (Part) Class.forName("standin.parts." + names[i].replace(".class", "")).getDeclaredConstructor().newInstance();
            }
            return parts;
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
