package server;

/** Endpoints of the backend stand-in (see StandInServer) for statistics. */
public final class StatisticsRoutes {

    private StatisticsRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
