package server;

/** Endpoints of the backend stand-in (see StandInServer) for prime courses, scheduling, orders and course income. */
public final class PrimeCourseRoutes {

    private PrimeCourseRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
