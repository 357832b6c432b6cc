// Stand-in for the plug-in framework's base Application of a plug-in (the real one is loaded by the
// host's plug-in loader). Here it is a plain android.app.Application.
package com.solnorix.phantom.library.proxy;

import android.app.Application;

public class PluginInterceptApplication extends Application {
}
