/*
 * Reply to putCreateFile. message is a list of CreateFileMessage records, each with an item UUID,
 * a single parentUUID string, URLs, dimensions, sync state and media type.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.List;

public class ResCreateFile extends BaseResponse{

    public List<CreateFileMessage> message;
    /**
     * count has package access, unlike the public fields, so code outside this package cannot read
     * it directly.
     */
    int count;

    public class CreateFileMessage{
        public String ownerId;
        public String itemUUID;
        public String fileUrl;
        public String thumbnailUrl;
        public String linkedFileId;
        public String parentUUID;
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
