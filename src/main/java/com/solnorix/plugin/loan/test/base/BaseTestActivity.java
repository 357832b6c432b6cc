package com.solnorix.plugin.loan.test.base;

import com.solnorix.plugin.loan.base.BaseActivity;

/**
 * Base of the developer test screens.
 */
public abstract class BaseTestActivity extends BaseActivity {
}
