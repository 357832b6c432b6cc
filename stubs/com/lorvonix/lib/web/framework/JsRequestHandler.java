// Stand-in for the web framework's annotation naming the JS request group a handler serves.
package com.lorvonix.lib.web.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsRequestHandler {
    String group();
}
