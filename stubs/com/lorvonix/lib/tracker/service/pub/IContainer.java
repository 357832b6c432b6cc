// Stand-in for the tracker library's contract of a page that hosts other pages (tabs, a web page):
// it tells the name of the page it shows now.
package com.lorvonix.lib.tracker.service.pub;

public interface IContainer extends IPage {
    String getContentPageName();
}
