// Stand-in for android.support.multidex.MultiDex: on this JVM every class is already on the class path, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

	public static void install(Context context) {
	}
}
