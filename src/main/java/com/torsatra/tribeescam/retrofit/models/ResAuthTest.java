/*
 * Holds a single result string and, unlike the Res envelopes, does not extend BaseResponse.
 */
package com.torsatra.tribeescam.retrofit.models;

public class ResAuthTest {
    public String result;
}
