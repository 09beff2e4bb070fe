// Local server stand-in (stubs/server): MessageRoutes.
package localserver;

final class MessageRoutes {
    private MessageRoutes() {}

    static void register(Routes r) {
    }
}
