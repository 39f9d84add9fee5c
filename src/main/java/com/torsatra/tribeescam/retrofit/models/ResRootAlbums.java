/*
 * Reply to getRootAlbums, where message.albums holds RootAlbum records. Unlike
 * ResSubAlbums.SubAlbum, RootAlbum has no parent field. The request's orderBy query asks for
 * ordering by syncStamp.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResRootAlbums extends BaseResponse{

    public AlbumMessage message;

    public class AlbumMessage{
        public ArrayList<RootAlbum> albums;
    }
    public class RootAlbum{
        public String ownerId;
        public String uuid;
        public String name;
        public int    subalbum;
        public String imgUrl;
        public String bgImgUrl;
        public String createdBy;
        public String createdOn;
        public String editedOn;
        public int itemType;
        public int specialFolderID;
        public int syncState;
        public String syncStamp;
    }
}
