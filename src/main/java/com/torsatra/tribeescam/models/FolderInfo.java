/*
 * Plain mutable holder of public fields: two flags that start true, three counts that start at
 * zero, a favourite flag, and TBFolder links that start null.
 */
package com.torsatra.tribeescam.models;

import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

public class FolderInfo {
    public boolean isParent = true;
    public boolean isEnabled = true;

    public String headerTitle;
    public int type;

    public int photoCount= 0;
    public int videoCount= 0;
    public int contributorCount= 0;
    public boolean isFavourite = false;
    public TBFolder tbFolder = null;
    public TBFolder parentFolder = null;

    public List<TBFolder> childFolders = null;
}
