/*
 * Resolves a string resource id to text, so callers need no Context.
 */
package com.torsatra.tribeescam.base.resources;

public interface StringProvider {
    String getString(int resId);
}
