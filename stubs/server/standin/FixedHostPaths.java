// Stand-in server (not the app): the paths of the fixed host names that the code writes (*.example).
package standin;

/**
 * Handlers of the fixed host names (stubs/server/hosts points them at this machine): the house agency
 * (crm.example, mis.crm.example), the clock-in (mis.crm.example, api.example), the qualification
 * (mis.example/license), and oa.example and moa.example. The other paths of mis.example and
 * crm-backend.example are the CRM's own, answered by its parts' routes.
 */
final class FixedHostPaths {

	private FixedHostPaths() {
	}

	static void register(Routes routes, Store store) {
		HousePaths.register(routes, store);
		ClockPaths.register(routes, store);
		LicensePaths.register(routes, store);
		OaHostPaths.register(routes, store);
	}
}
