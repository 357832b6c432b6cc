// Stand-in for the web framework's list of the JS request handlers of one web page.
package com.lorvonix.lib.web.framework;

import java.util.ArrayList;
import java.util.List;

public class RequestHandlerManager {
    private final List<AbstractRequestHandler> handlers = new ArrayList<>();

    public void addRequestHandler(AbstractRequestHandler handler) {
        handlers.add(handler);
    }

    public List<AbstractRequestHandler> getRequestHandlers() {
        return new ArrayList<>(handlers);
    }
}
