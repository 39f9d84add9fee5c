/*
 * Reply to putCreateAlbum. message.album is a list of Album records, each with the stored album's
 * fields plus uuid, created and edited stamps, item type and sync state. Both inner classes are
 * non-static, so building one directly needs an enclosing ResCreateAlbum instance.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.List;

public class ResCreateAlbum extends BaseResponse {

    public CreateAlbumMessage message;


    public class CreateAlbumMessage{
        public List<Album> album;
    }

    /**
     * This field set is repeated in a separate class, ResEditAlbum.Album, so a change here must be
     * made there too.
     */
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
