/*
 * Implements nothing itself, so concrete subclasses supply every MediaService method.
 */
package com.torsatra.tribeescam.services.audio;

public abstract class BaseMediaService implements MediaService {

}
