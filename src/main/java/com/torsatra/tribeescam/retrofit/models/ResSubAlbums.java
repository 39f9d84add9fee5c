/*
 * Reply to getSubAlbums. message.subalbum, singular in name, is a list of SubAlbum records. Each
 * record carries a parentUUID string, which RootAlbum lacks.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResSubAlbums extends BaseResponse {

    public AlbumMessage message;

    public class AlbumMessage{
        public ArrayList<SubAlbum> subalbum;
    }

    public class SubAlbum{
        public String ownerId;
        public String name;
        public String uuid;
        public String imgUrl;
        public String bgImgUrl;
        public String createdBy;
        public String createdOn;
        public String editedOn;
        public int itemType;
        public int specialFolderID;
        public int syncState;
        public String syncStamp;
        public String parentUUID;
    }
}
