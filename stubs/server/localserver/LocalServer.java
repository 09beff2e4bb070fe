// Local server stand-in (stubs/server): a small working replacement for the app's server, on 127.0.0.1.
// One origin serves every base address of EnvironmentConfig under its own path prefix:
//   /app/api/...                  REST API (mainApiBaseUrl)
//   /mg-chat-websocket-gate/...   IM REST API (imApiBaseUrl, same routes) and the IM socket /websocket
//   /app/<page>.html              web pages (webBaseUrl): legal documents by locale
//   /captcha.html                 the captcha page
//   /oss/...                      object storage (objectStorageBaseUrl): upload POST and downloads
// State lives in memory (State). From a test: LocalServer.shared() (one per JVM, sets the app's setting
// app.server.url), or new LocalServer().start() -> port and stop(); sentCode(..) reads the code "sent" to a phone
// or email, setPurchasePaid(..) makes a billing token paid. From the command line, after mvn test-compile:
//   java -cp target/test-classes localserver.LocalServer [port]     (no port or 0: a free one; the log names it)
package localserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    static final String API = "/app/api/";
    static final String IM = "/mg-chat-websocket-gate/";
    static final String WEB = "/app/";
    static final String OSS = "/oss/";

    public final State state = new State();
    final ImGate im = new ImGate(this);
    private final Routes routes = new Routes(this);   // after im: the routes hold on to it
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private ServerSocket server;
    private ExecutorService pool;

    /** The app's setting (EnvironmentConfig) naming the server that replaces https://service.example/. */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    private static LocalServer shared;

    /**
     * One server for the whole JVM, started on first use, with the app's setting pointed at it. The app reads
     * that setting once, so tests of one JVM share this server (and its state: use distinct accounts).
     */
    public static synchronized LocalServer shared() throws IOException {
        if (shared == null) {
            LocalServer s = new LocalServer();
            s.start();
            System.setProperty(SERVER_URL_PROPERTY, s.origin() + "/");
            shared = s;
        }
        return shared;
    }

    /** Starts on 127.0.0.1 at a free port and gives the port. */
    public int start() throws IOException { return start(0); }

    public synchronized int start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        ServerSocket listening = server;
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket s = listening.accept();
                    sockets.add(s);
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        log("listening on http://127.0.0.1:" + server.getLocalPort() + "/");
        return server.getLocalPort();
    }

    public int port() { return server.getLocalPort(); }

    /** The base address of this server, e.g. http://127.0.0.1:PORT */
    public String origin() { return "http://127.0.0.1:" + port(); }

    public synchronized void stop() {
        try { if (server != null) server.close(); } catch (IOException ignored) { }
        for (Socket s : sockets) try { s.close(); } catch (IOException ignored) { }
        sockets.clear();
        if (pool != null) pool.shutdownNow();
    }

    static void log(String line) { System.out.println("[local-server] " + line); }

    private void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                Http.Request r = Http.read(in);
                if (r == null) return;
                if ("websocket".equalsIgnoreCase(r.header("upgrade"))) {
                    if (!r.path.equals(IM + "websocket")) {
                        Http.write(out, Http.Reply.status(404, "no socket here"), false);
                        return;
                    }
                    im.serve(new WebSocket(socket, in, out, r.header("sec-websocket-key")), r);
                    return;
                }
                Http.Reply reply;
                try {
                    reply = handle(r);
                } catch (RuntimeException e) {
                    log("error on " + r.path + ": " + e);
                    reply = Http.Reply.status(500, String.valueOf(e));
                }
                boolean keep = !"close".equalsIgnoreCase(r.header("connection"));
                Http.write(out, reply, keep);
                if (!keep) return;
            }
        } catch (IOException ignored) {
            // the peer went away
        } finally {
            sockets.remove(socket);
        }
    }

    private Http.Reply handle(Http.Request r) {
        String p = r.path;
        if (p.startsWith(API)) return routes.handle(p.substring(API.length()), r);
        if (p.startsWith(IM)) return routes.handle(p.substring(IM.length()), r);
        if (p.startsWith(OSS)) return routes.storage(p.substring(OSS.length()), r);
        if (p.endsWith("captcha.html")) return Pages.captcha(state);
        if (p.startsWith(WEB)) return Pages.page(p.substring(WEB.length()));
        return Http.Reply.status(404, "not found: " + p);
    }

    /** The code last sent to a phone ("+86 13800000000") or email address, as the SMS/mail gateway would deliver it. */
    public String sentCode(String identifier) {
        synchronized (state) {
            State.Code c = state.codes.get(identifier.contains("@") ? identifier.toLowerCase(java.util.Locale.ROOT) : identifier);
            return c == null ? null : c.value;
        }
    }

    /** Test only: the billing stand-in's purchase token becomes a paid purchase of productId by the account. */
    public void setPurchasePaid(String userNum, String purchaseToken, String productId) {
        synchronized (state) {
            State.Purchase p = new State.Purchase();
            p.userNum = userNum;
            p.productId = productId;
            p.paid = true;
            state.purchases.put(purchaseToken, p);
        }
    }

    public static void main(String[] args) throws Exception {
        LocalServer s = new LocalServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    static Map<String, Object> obj(Object... kv) { return Json.obj(kv); }
}
