// Local server stand-in (stubs/server): WalletRoutes.
package localserver;

final class WalletRoutes {
    private WalletRoutes() {}

    static void register(Routes r) {
    }
}
