// Stand-in for the web framework's base of a handler of a web page's JS requests.
package com.lorvonix.lib.web.framework;

public abstract class AbstractRequestHandler {
}
