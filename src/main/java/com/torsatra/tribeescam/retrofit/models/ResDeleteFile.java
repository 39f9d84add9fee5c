/*
 * Envelope whose message holds one uuid, matching ResDeleteItem in shape. The FolderAPI delete
 * calls use ResDeleteItem.
 */
package com.torsatra.tribeescam.retrofit.models;

public class ResDeleteFile extends BaseResponse {

    public DeleteFileMessage message;


    public class DeleteFileMessage{
        public String uuid;
    }
}
