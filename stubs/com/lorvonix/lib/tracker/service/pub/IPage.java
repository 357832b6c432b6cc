// Stand-in for the tracker library's page contract: a page tells its tracking alias.
package com.lorvonix.lib.tracker.service.pub;

public interface IPage {
    String getPageAlias();
}
