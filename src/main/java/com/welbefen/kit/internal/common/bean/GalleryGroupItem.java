/*
 * Describes one gallery group: its id, name, picture count, thumbnail path and latest date added,
 * each behind a plain getter and setter that does no checks.
 */
package com.welbefen.kit.internal.common.bean;

public class GalleryGroupItem {
    private String groupID;
    /**
     * groupPictureCount is stored as given and is not computed from any item list.
     */
    private int groupPictureCount;
    private String groupThumbnailPath;
    /**
     * latestDateAdded is an int, not a Date, and is kept exactly as set, with no conversion here.
     */
    private int latestDateAdded;
    private String name;

    public String getGroupID() {
        return this.groupID;
    }

    public int getGroupPictureCount() {
        return this.groupPictureCount;
    }

    public String getGroupThumbnailPath() {
        return this.groupThumbnailPath;
    }

    public int getLatestDateAdded() {
        return this.latestDateAdded;
    }

    public String getName() {
        return this.name;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupPictureCount(int groupPictureCount) {
        this.groupPictureCount = groupPictureCount;
    }

    public void setGroupThumbnailPath(String groupThumbnailPath) {
        this.groupThumbnailPath = groupThumbnailPath;
    }

    public void setLatestDateAdded(int latestDateAdded) {
        this.latestDateAdded = latestDateAdded;
    }

    public void setName(String name) {
        this.name = name;
    }
}
