package server;

/** Endpoints of the backend stand-in (see StandInServer) for the home and its tabs (timetable, live rooms, the 我 tab), registration, password, settings and feedback. */
public final class HomeRoutes {

    private HomeRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
