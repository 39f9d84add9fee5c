/*
 * Stand-in for the AWS Lambda invoker (aws-android-sdk-lambda is not served): builds a proxy of the
 * app's Lambda interface whose calls fail, since no Lambda service can be reached from here.
 */
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.lang.reflect.Proxy;

public class LambdaInvokerFactory {

    /**
     * The context, region and credentials provider are ignored, while the SDK factory uses them to
     * build the client that sends invocations.
     */
    public LambdaInvokerFactory(Context context, Regions region, AWSCredentialsProvider provider) {
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> lambdaInterface) {
        return (T) Proxy.newProxyInstance(lambdaInterface.getClassLoader(), new Class<?>[]{lambdaInterface},
                (proxy, method, args) -> {
                    throw new UnsupportedOperationException("No Lambda service: " + method.getName());
                });
    }
}
