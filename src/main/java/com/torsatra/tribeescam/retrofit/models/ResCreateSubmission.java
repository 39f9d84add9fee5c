/*
 * Reply to putCreateSubmission: a count plus SubmissionMessage records. Each record repeats the
 * request fields and adds commentUUID, shopUUID and createdOn, which the request does not carry.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.List;

public class ResCreateSubmission extends BaseResponse {

    public int count;
    public List<SubmissionMessage> message;


    public class SubmissionMessage{
        public String zipCode;
        public String commentUUID;
        public String createdOn;
        public String productName;
        public String ownerId;
        public String fileName;
        public String fileUrl;
        public String linkedFileId;
        public int subcategoryId;
        public String shopUUID;
        public int categoryId;
    }
}
