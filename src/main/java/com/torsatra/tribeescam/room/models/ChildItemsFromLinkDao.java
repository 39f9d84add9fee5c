/*
 * An empty class that declares no fields, methods or annotations.
 */
package com.torsatra.tribeescam.room.models;

public class ChildItemsFromLinkDao {
}
