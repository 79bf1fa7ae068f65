package server;

/** Endpoints of the backend stand-in (see StandInServer) for the school's profile, certification and classroom settings. */
public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
