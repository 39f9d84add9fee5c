/*
 * Package-private holder for a TBFolder list, null at first, and a volatile loaded flag that
 * starts false.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public class FolderState {

     List<TBFolder> folders = null;
     volatile boolean loaded = false;

}
