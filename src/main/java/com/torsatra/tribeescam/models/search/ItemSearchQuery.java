/*
 * Holds a single public name field, which the constructor leaves null.
 */
package com.torsatra.tribeescam.models.search;

public class ItemSearchQuery {
    public String name;

    public ItemSearchQuery() {

    }
}
