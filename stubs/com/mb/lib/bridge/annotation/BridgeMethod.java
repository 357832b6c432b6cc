// Stand-in for the H5 bridge library's annotation of a bridge method callable from an H5 page by
// name; the method takes (String paramsJson, BridgeCallback callback).
package com.mb.lib.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String name();
}
