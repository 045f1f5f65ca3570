/* Part of the API server stand-in (see ApiServer): the modules that register its routes. */
package apistandin;

final class Modules {

    private Modules() {
    }

    static void registerAll(ApiServer server) {
        UserSide.register(server);
        ShopSide.register(server);
    }
}
