/*
 * Reply shared by getAllFiles, getAllFilesByAlbumId, getFileByItemId and postEditFile.
 * message.media lists MediaFile records with owner, item and parent UUIDs, URLs, dimensions,
 * orientation, sync state and media type. A lookup by a single item id still arrives as a list.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.ArrayList;

public class ResMediaFiles extends BaseResponse {

    public MediaMessage message;

    public class MediaMessage{
        public ArrayList<MediaFile> media;
    }
    public class MediaFile {
        public String ownerId;
        public String itemUUID;
        public String parentUUID;
        public String fileUrl;
        public String thumbnailUrl;
        public String linkedFileId;
        public int length;
        public int width;
        public int height;
        public int orientation;
        public int syncState;
        public String syncStamp;
        public int mediaType;
        public String mimeType;
    }
}
