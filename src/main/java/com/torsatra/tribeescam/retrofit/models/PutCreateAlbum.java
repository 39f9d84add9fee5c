/*
 * Request body for FolderAPI.putCreateAlbum. parentItemId is a string id, and the int fields stay
 * zero unless the caller sets them.
 */
package com.torsatra.tribeescam.retrofit.models;

public class PutCreateAlbum {

    public String ownerId;
    public String name;
    public String parentItemId;
    public int specialFolderID;
    public int imgPresetId;
    public int bgImgPresetId;
    public String bgImgUrl;
    public String imgUrl;
}
