package server;

/** Endpoints of the backend stand-in (see StandInServer) for income, bills and the wallet. */
public final class WalletRoutes {

    private WalletRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
