package server;

/** Endpoints of the backend stand-in (see StandInServer) for course management: courses, subjects, course detail. */
public final class CourseRoutes {

    private CourseRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
