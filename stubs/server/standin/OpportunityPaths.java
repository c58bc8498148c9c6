// Stand-in server (not the app): the CRM's paths of this part.
package standin;

/** Handlers of this part of the CRM's paths (filled by its part). */
final class OpportunityPaths {

	private OpportunityPaths() {
	}

	static void register(Routes routes, Store store) {
	}
}
