package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the app's backend: a small HTTP server on this machine (127.0.0.1) that answers the
 * endpoints the app calls, computed from an in-memory store seeded from data.json. The app reaches
 * it as an HTTP proxy (absolute request URIs) or by plain paths; the host is ignored and requests
 * are routed by path, without its first segment (the base: app, onehour_gateway, ...). Each area of
 * the app registers its routes from its own class, listed in AREAS.
 */
public final class StandInServer {

    /** The route classes, one per area of the app. */
    private static final List<Consumer<StandInServer>> AREAS = Arrays.asList(
            LoginRoutes::register, CommonRoutes::register, HomeRoutes::register, CourseRoutes::register,
            PrimeCourseRoutes::register, VoucherRoutes::register, TeacherRoutes::register, SignUpRoutes::register,
            StatisticsRoutes::register, WalletRoutes::register, ProfileRoutes::register, ShopRoutes::register,
            ChatRoutes::register, LiveRoutes::register);

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Store store;
    private final HttpServer http;

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts a stand-in with freshly seeded data on 127.0.0.1:port (0: a free port). */
    public static StandInServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        StandInServer server = new StandInServer(http, Store.seeded());
        for (Consumer<StandInServer> area : AREAS) {
            area.accept(server);
        }
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Serves route key (e.g. "dengLu", "organization2_1_0/main") with the route. */
    public void route(String key, Route route) {
        routes.put(key, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            byte[] file = store.file(exchange.getRequestURI().getPath().replaceAll("^/+", ""));
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            Route route = routes.get(request.key());
            if (route == null) {
                System.err.println("stand-in server: no route for " + exchange.getRequestMethod()
                        + " " + exchange.getRequestURI());
                answer(exchange, 404, Json.obj("code", 404, "msg", "no such endpoint: " + request.key()));
                return;
            }
            JsonElement answer;
            try {
                answer = route.handle(request, store);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer(exchange, 500, Json.obj("code", 500, "msg", "stand-in server error: " + e));
                return;
            }
            answer(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on the port given as the first argument (default 8090). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer server = start(port);
        System.out.println(server.port());
    }
}
