// Stand-in for the AMap MapActivity: the map screens' Activity base; the map renderer isn't here, so it adds nothing to Activity.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
