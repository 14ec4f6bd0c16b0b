// Stand-in for droid-fu's DroidFuApplication: the app's Application base; the code calls none of its own members.
package com.github.droidfu;

import android.app.Application;

public class DroidFuApplication extends Application {
}
