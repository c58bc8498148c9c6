// Stand-in server (not the app): which handler answers which host and path.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers by host and path. A route is "[METHOD ]/path", where a segment "*" matches any one
 * segment and a final "**" the rest of the path; a route without a method takes every method. Routes
 * without a host answer the settings' host (this machine: localhost, 127.0.0.1) and any host that
 * has no route of its own for the path. Of the matching routes, one without "*" goes first.
 */
public final class Routes {

	/** Answers one request. */
	public interface Handler {
		Reply handle(Call call) throws Exception;
	}

	private static final class Route {
		final String host;
		final String method;
		final String[] segments;
		final Handler handler;
		final boolean wild;

		Route(String host, String route, Handler handler) {
			int space = route.indexOf(' ');
			this.host = host;
			this.method = space < 0 ? null : route.substring(0, space).toUpperCase();
			this.segments = route.substring(space + 1).split("/", -1);
			this.handler = handler;
			this.wild = route.contains("*");
		}
	}

	private final List<Route> routes = new ArrayList<Route>();

	/** A route on the settings' host. */
	public Routes on(String route, Handler handler) {
		return on(null, route, handler);
	}

	/** A route on the named host (as the code writes it, such as "crm.example"). */
	public Routes on(String host, String route, Handler handler) {
		routes.add(new Route(host == null ? null : host.toLowerCase(), route, handler));
		return this;
	}

	/** The handler for the call, with the call's wild segments set; null where none matches. */
	Handler find(Call call) {
		String[] path = call.path.split("/", -1);
		for (String host : new String[] {call.host, null}) {
			for (boolean wild : new boolean[] {false, true}) {
				for (Route route : routes) {
					if (route.wild == wild && (route.host == null ? host == null : route.host.equals(host))
							&& (route.method == null || route.method.equals(call.method)) && matches(route, path, call)) {
						return route.handler;
					}
				}
			}
		}
		return null;
	}

	private static boolean matches(Route route, String[] path, Call call) {
		List<String> wild = new ArrayList<String>();
		for (int i = 0; i < route.segments.length; i++) {
			String segment = route.segments[i];
			if (segment.equals("**") && i == route.segments.length - 1) {
				wild.add(String.join("/", java.util.Arrays.copyOfRange(path, Math.min(i, path.length), path.length)));
				call.wild.clear();
				call.wild.addAll(wild);
				return true;
			}
			if (i >= path.length || !(segment.equals("*") || segment.equals(path[i]))) {
				return false;
			}
			if (segment.equals("*")) {
				wild.add(path[i]);
			}
		}
		if (route.segments.length != path.length) {
			return false;
		}
		call.wild.clear();
		call.wild.addAll(wild);
		return true;
	}
}
