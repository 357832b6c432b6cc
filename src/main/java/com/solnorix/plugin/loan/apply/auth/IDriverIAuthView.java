package com.solnorix.plugin.loan.apply.auth;

/**
 * The driver auth page: the auth page plus where to go after the submit.
 */
public interface IDriverIAuthView extends IAuthView {
    void next(String url);

    void fail();
}
