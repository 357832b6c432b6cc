// Stand-in for the config-centre service: the value configured for key in group, else the caller's
// default.
package com.lorvonix.biz.configcenter.service;

public interface MBConfigService {
    String getConfig(String group, String key, String defaultValue);
}
