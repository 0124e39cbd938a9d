package standin;

import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's backend (README, "Backend stand-in"): it runs inside the JVM that runs the
 * app and answers on every host the app talks to, http on port 80 and https on port 443 with a
 * certificate made at start. The hosts are the app's own (lib_model WebConstants and the manifest's
 * UPDATE_BASE_URL / UPDATE_TEST_BASE_URL); the setting -Djdk.net.hosts.file (pom.xml, surefire
 * argLine) names the file that this class writes at start, which maps them to the loopback address
 * where the stand-in listens: 127.0.0.1, or the next free 127.0.0.x when another build on the
 * machine holds the ports there.
 *
 * <p>{@link #ensureStarted()} starts it once per JVM. Robolectric loads this class again in each of
 * its sandboxes (fresh statics), so the "started" flag lives in the JVM-wide system properties; a
 * later sandbox talks to the running servers over HTTP only. GET /_standin/reset (a path of the stand-in
 * only) makes the backend anew from its seed, dropping what requests stored: the tests do it before each
 * test (AppTestClass).
 */
public final class StandIn {
    public static final String[] HOSTS = {
        "tk.exam-app.example", "im.exam-app.example", "point.exam-app.example", "user.exam-app.example",
        "pay.exam-app.example", "update.exam-app.example", "update-test.exam-app.example",
        // the CC live service's room login (CC live SDK stand-in, DWLive)
        "view.live-sdk.example",
        // Aliyun's VOD service: a video id's play info (Aliyun player stand-in, VidSts)
        "vod.aliyun.example",
        // utilcode's NetworkUtils.isAvailable() (the app's request cache interceptor) tells the
        // network is there by resolving this name; offline, the app asks its cache only
        "www.baidu.com",
    };
    /** the name that the app's network check (blankj NetworkUtils.isAvailable) resolves to tell it is online */
    private static final String ONLINE_CHECK = "www.baidu.com";
    private static final String STARTED = "standin.started";
    /** strong references, or java.util.logging forgets the levels set on them */
    private static final List<Logger> QUIET = new ArrayList<>();

    private StandIn() {}

    /** Starts the stand-in unless this JVM runs it already; returns the address it listens on. */
    public static String ensureStarted() throws IOException {
        Properties jvmWide = System.getProperties();
        synchronized (jvmWide) {
            String address = jvmWide.getProperty(STARTED);
            if (address != null) return address;
            String hostsFile = System.getProperty("jdk.net.hosts.file");
            if (hostsFile == null) {
                throw new IllegalStateException("start the JVM with -Djdk.net.hosts.file=<file> (pom.xml argLine)");
            }
            quietLogs();
            Reloading backend = new Reloading(new File(System.getProperty("standin.seed", "stubs/server/seed")));
            HeldCertificate.Builder names = new HeldCertificate.Builder().commonName(HOSTS[0]);
            for (String host : HOSTS) names.addSubjectAlternativeName(host);
            HeldCertificate certificate = names.build();
            InetAddress listening = listen(backend, certificate);
            File file = new File(hostsFile);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("127.0.0.1 localhost\n" + listening.getHostAddress() + " "
                    + String.join(" ", HOSTS) + " " + ONLINE_CHECK + "\n").getBytes(StandardCharsets.UTF_8));
            trust(certificate, new File(file.getParentFile(), "truststore.p12"));
            jvmWide.setProperty(STARTED, listening.getHostAddress());
            return listening.getHostAddress();
        }
    }

    /** http on 80 and https on 443 of the first loopback address where both ports are free */
    private static InetAddress listen(Dispatcher backend, HeldCertificate certificate) throws IOException {
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        for (int last = 1; last < 255; last++) {
            InetAddress address = InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) last});
            MockWebServer plain = new MockWebServer();
            MockWebServer secure = new MockWebServer();
            plain.setDispatcher(backend);
            secure.setDispatcher(backend);
            secure.useHttps(tls.sslSocketFactory(), false);
            try {
                plain.start(address, 80);
            } catch (BindException e) {
                continue;
            }
            try {
                secure.start(address, 443);
                return address;
            } catch (BindException e) {
                plain.shutdown();
            }
        }
        throw new IOException("stand-in: cannot listen on ports 80 and 443 of 127.0.0.1 to 127.0.0.254 (not root?)");
    }

    /**
     * Clients that check certificates (XHttp's and Glide's default ones) trust the stand-in's, as a
     * device trusts a real server's: the JVM's trust store setting names a store holding it.
     */
    private static void trust(HeldCertificate certificate, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stand-in", certificate.certificate());
            store.store(out, "stand-in".toCharArray());
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** the backend, made anew from its seed on GET /_standin/reset */
    private static final class Reloading extends Dispatcher {
        private final File seed;
        private volatile Backend backend;

        Reloading(File seed) throws IOException {
            this.seed = seed;
            backend = new Backend(seed);
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            if (!"/_standin/reset".equals(request.getRequestUrl().encodedPath())) return backend.dispatch(request);
            try {
                backend = new Backend(seed);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return Backend.ok(new JsonObject());
        }
    }

    private static void quietLogs() {
        if (Boolean.getBoolean("standin.verbose")) return;
        // MockWebServer logs every connection at INFO; the app's HttpLoggingInterceptor logs headers
        // through OkHttp's platform logger
        for (String name : new String[] {"okhttp3.mockwebserver.MockWebServer", "okhttp3.OkHttpClient"}) {
            Logger logger = Logger.getLogger(name);
            logger.setLevel(Level.WARNING);
            QUIET.add(logger);
        }
    }
}
