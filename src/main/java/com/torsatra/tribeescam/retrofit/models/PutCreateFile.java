/*
 * Request body for FolderAPI.putCreateFile describing one media item. It holds owner, URLs, name,
 * MIME and media type, and parent UUIDs, plus length, orientation and size ints, which stay zero
 * if unset.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.List;

public class PutCreateFile {

    public String ownerId;
    public String fileUrl;
    public String thumbnailUrl;
    public String linkedFileId;
    public String name;
    public String mimeType;
    public int mediaType;
    public List<String> parentUUIDs;
    public int length;
    public int orientation;
    public int width;
    public int height;
}
