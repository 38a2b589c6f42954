/*
 * Backend stand-in: routes for a run or a test, not called by the app: reset the state to the data
 * file, read the state.
 */
package backend;

import static backend.BackendServer.ok;

final class AdminRoutes {

    private AdminRoutes() {
    }

    static void register(BackendServer s) {
        s.open("POST", "main", "/stub/reset", c -> {
            s.store.reset();
            return ok(null);
        });
        s.open("GET", "main", "/stub/state/{name}", c -> ok(s.store.data.get(c.vars.get("name"))));
    }
}
