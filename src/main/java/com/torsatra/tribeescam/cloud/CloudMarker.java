package com.torsatra.tribeescam.cloud;

/**
 * The app's cloud (Lambda) functions, built by CloudClients.getLambdaFactory.
 */
public interface CloudMarker {
}
