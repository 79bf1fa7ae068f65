package server;

/** Endpoints of the backend stand-in (see StandInServer) for live cameras, lessons, attendance and safety. */
public final class LiveRoutes {

    private LiveRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
