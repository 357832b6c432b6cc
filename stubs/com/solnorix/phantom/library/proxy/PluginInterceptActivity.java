// Stand-in for the plug-in framework's base Activity of a plug-in's screens. Here it is a plain
// androidx FragmentActivity (the plug-in shows androidx fragments and dialogs on it).
package com.solnorix.phantom.library.proxy;

import androidx.fragment.app.FragmentActivity;

public class PluginInterceptActivity extends FragmentActivity {
}
