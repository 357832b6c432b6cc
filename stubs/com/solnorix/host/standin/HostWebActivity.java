// Stand-in for the host app's web page (route wlqq://activity/common_web?url=...): the host's web
// container fragment showing the "url" extra.
package com.solnorix.host.standin;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.amh.mb_webview.mb_webview_core.ui.MBWebViewFragment;

public class HostWebActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            MBWebViewFragment fragment = new MBWebViewFragment();
            Bundle args = new Bundle();
            args.putString("url", getIntent().getStringExtra("url"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
