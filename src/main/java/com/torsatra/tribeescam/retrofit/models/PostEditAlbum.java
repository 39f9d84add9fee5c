/*
 * Request body for FolderAPI.postEditAlbum carrying the new name, image preset ids and image URLs.
 */
package com.torsatra.tribeescam.retrofit.models;

public class PostEditAlbum {

    public String ownerId;
    public String name;
    public int    imgPresetId;
    public int    bgImgPresetId;
    public String bgImgUrl;
    public String imgUrl;

}
