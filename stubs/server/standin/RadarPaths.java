// Stand-in server (not the app): the paths of this part.
package standin;

/** Handlers of this part's paths (filled by its part). */
final class RadarPaths {

	private RadarPaths() {
	}

	static void register(Routes routes, Store store) {
	}
}
