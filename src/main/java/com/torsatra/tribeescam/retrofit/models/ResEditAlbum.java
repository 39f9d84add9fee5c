/*
 * Reply to postEditAlbum. Unlike ResCreateAlbum, message is itself the list of Album records
 * rather than an object wrapping it, so the reply's message must be an array. Album repeats
 * ResCreateAlbum.Album as a separate class, so the two must be kept in step by hand.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.List;

public class ResEditAlbum extends BaseResponse {

    public List<Album> message;

    public class Album{
        public String ownerId;
        public String name;
        public String uuid;
        public String parentItemId;
        public String imgUrl;
        public String bgImgUrl;
        public String createdBy;
        public int    subalbum;
        public String createdOn;
        public String editedOn;
        public int itemType;
        public int specialFolderID;
        public int syncState;
        public String syncStamp;
    }
}
