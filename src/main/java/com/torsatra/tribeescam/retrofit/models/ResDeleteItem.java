/*
 * Reply to both FolderAPI delete calls, where message.uuid holds the id string returned for the
 * item.
 */
package com.torsatra.tribeescam.retrofit.models;

public class ResDeleteItem extends BaseResponse {

    public DeleteItemMessage message;


    public class DeleteItemMessage{
        public String uuid;
    }
}
