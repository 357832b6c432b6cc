// Stand-in for the plug-in framework's handle on a registered service: call(methodName, args)
// invokes the service's method published under methodName.
package com.solnorix.phantom.communication;

public interface IService {
    Object call(String methodName, Object[] args) throws Exception;
}
