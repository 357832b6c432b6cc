package com.solnorix.plugin.loan.test.model;

import android.app.Activity;
import android.content.Intent;

import com.solnorix.utils.AppContextHolder;

/**
 * One entry of the test screen: its name (shown by toString) and the screen it opens.
 */
public class TestTool {

    private final String mName;
    private final Class<? extends Activity> mTarget;

    public TestTool(String name, Class<? extends Activity> target) {
        mName = name;
        mTarget = target;
    }

    public Intent createIntent() {
        return new Intent(AppContextHolder.getContext(), mTarget);
    }

    @Override
    public String toString() {
        return mName;
    }
}
