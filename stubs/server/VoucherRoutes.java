package server;

/** Endpoints of the backend stand-in (see StandInServer) for vouchers (代金券) and sharing. */
public final class VoucherRoutes {

    private VoucherRoutes() {
    }

    public static void register(StandInServer server) {
    }
}
