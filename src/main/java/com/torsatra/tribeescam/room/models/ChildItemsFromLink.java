/*
 * Groups one TBItem with a list of TBItemLink entries, without behaviour.
 */
package com.torsatra.tribeescam.room.models;

import java.util.List;

public class ChildItemsFromLink {

    public TBItem tbItem;
    public List<TBItemLink> childList;
}
