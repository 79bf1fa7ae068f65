package server;

/** Endpoints of the backend stand-in (see StandInServer) for messages, contacts, friends and groups. */
public final class ChatRoutes {

    private ChatRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
