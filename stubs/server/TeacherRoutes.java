package server;

/** Endpoints of the backend stand-in (see StandInServer) for teachers. */
public final class TeacherRoutes {

    private TeacherRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
