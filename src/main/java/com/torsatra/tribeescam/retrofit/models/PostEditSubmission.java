/*
 * Holds the same four fields as PostEditFile: file and thumbnail URLs, a linked file id and a list
 * of parent UUIDs.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.List;

public class PostEditSubmission {

    public String fileUrl;
    public String thumbnailUrl;
    public String linkedFileId;
    public List<String> parentUUIDs;
}
