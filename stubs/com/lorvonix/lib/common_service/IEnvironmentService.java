// Stand-in for the common-service library's environment service: the name of the environment the
// host runs in (e.g. "qa", "dev", "release").
package com.lorvonix.lib.common_service;

public interface IEnvironmentService {
    String getCurrentEnv();
}
