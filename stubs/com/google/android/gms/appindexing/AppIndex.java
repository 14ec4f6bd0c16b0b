// Stand-in for the Google App Indexing API: only the API key that the client builder is given.
package com.google.android.gms.appindexing;

public final class AppIndex {

	public static final String API = "AppIndex.API";
}
