package com.solnorix.plugin.loan.apply.fourelements.model;

/**
 * Reply of /app/user/auth-four-element: the contract to sign next.
 */
public class CheckFourElementsResult {
    public String contractUrl;
}
