/*
 * Backend stand-in: the routes of each area, registered on the server.
 */
package backend;

final class Routes {

    private Routes() {
    }

    static void register(BackendServer s) {
        AdminRoutes.register(s);
        AccountRoutes.register(s);
        SettingsRoutes.register(s);
        HomeRoutes.register(s);
        GrabRoutes.register(s);
        OrderRoutes.register(s);
        ServiceRoutes.register(s);
        ForemanRoutes.register(s);
        PayRoutes.register(s);
        MaterialRoutes.register(s);
        LeaveRoutes.register(s);
        MessageRoutes.register(s);
        ProfileRoutes.register(s);
        RealNameRoutes.register(s);
        GrowthRoutes.register(s);
        PushRoutes.register(s);
    }
}
