/*
 * An empty marker interface with no methods.
 */
package com.torsatra.tribeescam.widget.helpers;

public interface TouchMarker {
}
