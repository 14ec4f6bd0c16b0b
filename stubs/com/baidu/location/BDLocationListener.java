// Stand-in for the Baidu location callback: told each fix that the LocationClient stand-in gets from android.location.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
