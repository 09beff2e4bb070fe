// Local server stand-in (stubs/server): SocialRoutes.
package localserver;

final class SocialRoutes {
    private SocialRoutes() {}

    static void register(Routes r) {
    }
}
