package server;

/** Endpoints of the backend stand-in (see StandInServer) for the micro shop, marketing, detail pages and comments. */
public final class ShopRoutes {

    private ShopRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
