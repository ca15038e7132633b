// Stand-in for the app's server (plain JVM code, on the test class path): one loopback port that
// answers API actions over TLS ("https://" + host + action) and pages and images over plain HTTP
// ("http://" + host + path). Each answer is computed by the action registered for the request's
// path, from the request and the in-memory State. Areas (one class each, listed in AREAS) register
// their actions; a path nothing registered answers 404 with an empty body.
package stub.server;

import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class StubServer {
    /** The areas every server starts with. */
    private static final Area[] AREAS = {new SessionArea(), new ShowArea(), new RoomArea(), new GiftArea(), new AccountArea(), new FollowArea(), new RankArea(), new LiveRoomArea(), new MineArea(), new WalletArea(), new BroadcastArea(), new AnchorApplyArea(), new GameArea()};

    /** One certificate per process, trusted through javax.net.ssl.trustStore. */
    private static HandshakeCertificates certificates;

    public interface Area {
        void register(StubServer server);
    }

    public interface Action {
        /** A JsonElement or String is sent as JSON; a Response as it is. */
        Object handle(Request request, State state) throws IOException;
    }

    public volatile State state = new State();
    /** The live rooms' socket server, started with this one. */
    public final RoomServer roomServer = new RoomServer(this);
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final SSLSocketFactory tls;
    private ServerSocket serverSocket;

    public StubServer() {
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(new KeyManager[] {trustedCertificates().keyManager()}, null, null);
            tls = context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Area area : AREAS) area.register(this);
    }

    /**
     * While set, every request is dropped unanswered, as a device without network sees it. Only a
     * test sets it.
     */
    public volatile boolean unreachable;

    /** Forgets what happened: a new State (the room server where it was), reachable, its own actions. */
    public void reset() {
        State fresh = new State();
        fresh.roomServerHost = state.roomServerHost;
        fresh.roomServerPort = state.roomServerPort;
        state = fresh;
        unreachable = false;
        actions.clear();
        roomServer.reset();
        for (Area area : AREAS) area.register(this);
    }

    public void on(String path, Action action) {
        actions.put(path, action);
    }

    /**
     * Listens on loopback at the port of hostSetting ("host:port"; port 0 takes a free one) and
     * returns "host:port" as the app should reach it.
     */
    public String start(String hostSetting) throws IOException {
        int colon = hostSetting.lastIndexOf(':');
        String host = hostSetting.substring(0, colon);
        serverSocket = new ServerSocket(Integer.parseInt(hostSetting.substring(colon + 1)), 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "StubServer");
        acceptor.setDaemon(true);
        acceptor.start();
        roomServer.start();
        return host + ":" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "StubServer connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException ignored) {
            }
        }
    }

    /** A first byte of 0x16 starts a TLS handshake; anything else is plain HTTP. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            int first = in.read();
            if (first < 0) return;
            InputStream consumed = new ByteArrayInputStream(new byte[] {(byte) first});
            if (first == 0x16) {
                Socket secure = tls.createSocket(s, consumed, true);
                exchange(secure.getInputStream(), secure.getOutputStream(), s);
            } else {
                exchange(new SequenceInputStream(consumed, in), s.getOutputStream(), s);
            }
        } catch (IOException ignored) {
        }
    }

    /** Answers requests on one connection until the client closes it. */
    private void exchange(InputStream in, OutputStream out, Socket socket) throws IOException {
        for (Request request = Request.read(in, socket); request != null && !unreachable; request = Request.read(in, socket)) {
            Action action = actions.get(request.path);
            Response response;
            try {
                response = action == null ? new Response(404, "text/plain", new byte[0]) : toResponse(action.handle(request, state));
            } catch (RuntimeException e) {
                response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            response.write(out);
        }
    }

    private static Response toResponse(Object answer) {
        if (answer instanceof Response) return (Response) answer;
        String json = answer instanceof JsonElement ? answer.toString() : String.valueOf(answer);
        return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes the certificate for "localhost" once and points javax.net.ssl.trustStore at a store
     * holding it, so the app's default trust (SslHelper) accepts this server. Must run before the
     * app first makes a call (HttpClient keeps the trust it starts with).
     */
    private static synchronized HandshakeCertificates trustedCertificates() throws Exception {
        if (certificates == null) {
            HeldCertificate held = new HeldCertificate.Builder()
                    .commonName("localhost")
                    .addSubjectAlternativeName("localhost")
                    .build();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stub-server", held.certificate());
            File file = File.createTempFile("stub-server", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                store.store(out, "stub-server".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "stub-server");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // The app checks host names with the platform's default verifier, which on Android is
            // OkHttp's; the JVM's default accepts no host at all.
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
            certificates = new HandshakeCertificates.Builder().heldCertificate(held).build();
        }
        return certificates;
    }
}
