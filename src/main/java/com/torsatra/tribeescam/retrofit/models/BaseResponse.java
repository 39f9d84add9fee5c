/*
 * Reply envelope with a success flag and error text, inherited by the Res models that extend it.
 */
package com.torsatra.tribeescam.retrofit.models;

public class BaseResponse {
    public boolean success;
    public String error;
}
