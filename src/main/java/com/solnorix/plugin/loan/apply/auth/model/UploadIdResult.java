package com.solnorix.plugin.loan.apply.auth.model;

import java.util.List;

/**
 * Reply of the ID photo uploads: where to go next and the auth types to track.
 */
public class UploadIdResult {
    public String forwordUrl;
    public List<String> authType;
}
