/*
 * Runs a small HTTP server on the loopback address, so only apps on this device can reach it. One
 * daemon thread accepts connections, and each connection gets its own daemon thread that answers a
 * single GET and then closes. The request path is taken as an absolute file path and is served
 * only if it lies inside root, the folder set by the latest execute call.
 */
package com.lorlezo.aliyunplayer.videoChace;

import com.lorlezo.lib_model.util.AppTypeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Serves the downloaded videos to the player on this device: http://127.0.0.1:30045/&lt;path&gt;
 * answers with the file at that path (the m3u8 list, then the segments it names beside it).
 * execute starts it for a video, finish stops it.
 */
public class M3u8Server {

    /** the port the players' addresses name */
    public static final int PORT = 30045;

    private static ServerSocket server;

    /** the folder of the video being played; only files inside it are served */
    private static volatile File root;

    /** serves the downloaded files; the media is the video the player is about to open */
    public static synchronized void execute(String media) {
        // Root is updated even when the server is already running, so switching videos changes
        // what is served without a restart; a null media makes every request a 404.
        root = media == null ? null : new File(AppTypeUtil.INSTANCE.getVideoDownLoadPath(), media);
        if (server != null && !server.isClosed()) {
            return;
        }
        try {
            // Allows a backlog of 8 pending connections. If the port is taken, the exception is
            // printed and server stays null, so the next execute tries again.
            ServerSocket socket = new ServerSocket(PORT, 8, InetAddress.getByName("127.0.0.1"));
            server = socket;
            Thread thread = new Thread(() -> accept(socket), "M3u8Server");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void finish() {
        if (server != null) {
            try {
                // Closing the socket makes the blocked accept throw, which ends the accept loop;
                // root is left as it was.
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
    }

    private static void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> answer(client), "M3u8Server-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void answer(Socket client) {
        try (Socket c = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String request = reader.readLine();
            String line;
            // The headers are read through to the blank line and dropped, so the whole request is
            // consumed before the reply.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = c.getOutputStream();
            String[] parts = request == null ? new String[0] : request.split(" ");
            if (parts.length < 2 || !parts[0].equals("GET")) {
                head(out, "405 Method Not Allowed", "text/plain", 0);
                return;
            }
            // For "GET /v/a/index.m3u8?t=1 HTTP/1.1", parts[1] is "/v/a/index.m3u8?t=1"; the query
            // is cut and the %-escapes are decoded, giving "/v/a/index.m3u8".
            String path = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
            // Leading slashes collapse to one, and the canonical form resolves ".." and links
            // before the check below.
            File file = new File(path.replaceFirst("^/+", "/")).getCanonicalFile();
            File dir = root;
            // The separator added to root means root itself, and a sibling such as "v1x" next to
            // "v1", fail the prefix test; "/d/v1/../v2/a.ts" becomes "/d/v2/a.ts" and gets a 404.
            if (dir == null || !file.getPath().startsWith(dir.getCanonicalPath() + File.separator) || !file.isFile()) {
                head(out, "404 Not Found", "text/plain", 0);
                return;
            }
            head(out, "200 OK", type(file.getName()), file.length());
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection: close with an exact Content-Length tells the player where the body ends.
     */
    private static void head(OutputStream out, String status, String type, long length) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
    }

    private static String type(String name) {
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".ts")) return "video/mp2t";
        return "application/octet-stream";
    }
}
