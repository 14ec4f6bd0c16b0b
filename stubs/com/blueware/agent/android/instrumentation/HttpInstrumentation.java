// Stand-in for the performance agent's HTTP wrapper: openConnection hands back the connection it was given.
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

	public static URLConnection openConnection(URLConnection connection) {
		return connection;
	}
}
