// Stand-in for the host app's face check (route ymm://verify/facelive): it hands back at once the
// result the run set with StandInHost.setFaceResult (extra "result_route", RESULT_OK), or cancels if
// none was set.
package com.solnorix.host.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FaceCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = StandInHost.getFaceResult();
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result_route", result));
        }
        finish();
    }
}
