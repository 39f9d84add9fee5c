/*
 * A stored template that describes either a folder or a background image, identified by its row
 * id.
 */
package com.torsatra.tribeescam.room.models;

public class TBFolderTemplate {
    /**
     * Allowed values for the type field, used to filter templates through selectAllListByType.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_BACKGROUND = 1;

    public static final String TABLE_NAME = "tbFolderTemplates";

    public static final String COLUMN_ID = "_id";
    public long id;

    public String name;
    public String description;
    public String imgUrl;
    public String imgPath;
    public int type;
    public int status;
    public int imageResId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
