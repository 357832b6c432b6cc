// Stand-in for the permission library's answer of a request: the permissions granted, or the
// permissions denied (those Android may still ask again for, and those it won't ask for any more).
package com.lorvonix.lib.permission;

import java.util.List;

public interface RequestResult {
    void onGranted(List<String> granted);

    void onDenied(List<String> denied, List<String> deniedForever);
}
