/*
 * Album record holding numeric ids, background and cover image URL and path pairs, a creator id, a
 * creation Date and auto-share settings stored as strings.
 */
package com.torsatra.tribeescam.retrofit.models;

import java.util.Date;

public class RfAlbum {
    public long   id;
    public long   itemId;
    public String bgImgUrl;
    public String bgImgPath;
    public String coverImgUrl;
    public String coverImgPath;
    public String description;
    public long createdBy;
    public Date dateCreated;
    public String autoShare;
    public String autoShareConnection;
    public String autoShareConfirm;
    public String autoShareSuccessMessage;
    public String autoShareMask;

    @Override
    public String toString() {
        // Joins id and description with one space, so id 7 and description "Trips" give "7 Trips",
        // and a null description prints as "7 null".
        return this.id + " " + this.description;
    }
}
