package server;

/** Endpoints of the backend stand-in (see StandInServer) for registrations, parents' intentions and customers. */
public final class SignUpRoutes {

    private SignUpRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
