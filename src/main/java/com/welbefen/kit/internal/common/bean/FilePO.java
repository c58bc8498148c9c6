/*
 * Describes one file as returned in JSON, with identity, ownership, URL, size and timestamp fields
 * filled by AbstractPO.mapToBean, plus a download time, a FileStatus and a DownloadListener3.
 * Every accessor is a plain field read or write without checks.
 */
package com.welbefen.kit.internal.common.bean;

import com.welbefen.kit.DownloadListener3;
import com.welbefen.kit.internal.common.util.FileStatus;

public class FilePO extends AbstractPO {

    private static final long serialVersionUID = -7090482257907281036L;

    private String access_control;

    private String api_url;

    private String catalog;

    private String content_type;

    private String conversation_id;

    /**
     * Timestamps such as created_at and update_at stay strings, because AbstractPO.setValue parses
     * dates only for Date-typed setters.
     */
    private String created_at;

    /**
     * Numeric ids go through the int branch of AbstractPO.setValue, so the text "15" and the
     * number 15 both set 15.
     */
    private int creator_id;

    private String description;

    /**
     * The download, preview and thumbnail URLs are returned exactly as stored; unlike
     * ExternalNetworkPO's avatar, no server host is prepended on read.
     */
    private String download_url;

    /**
     * group_id and conversation_id are strings while id and creator_id are ints, so the former
     * take the String branch of setValue, which turns only an Integer into text.
     */
    private String group_id;
    private String icon;
    private int id;
    private String name;
    private String open_preview_url;
    private String preview_url;
    /**
     * size is a long, so a mapped value beyond the int range, such as 3000000000, still parses.
     */
    private long size;
    /**
     * FileStatus matches no type name in AbstractPO.setValue, so mapping passes the raw JSON value
     * to setStatus; a value that is not a FileStatus makes the invoke fail, which is printed, and
     * status stays null.
     */
    private FileStatus status;
    private String thumbnail_url;

    private String type;

    private String update_at;
    private int update_count;
    /**
     * Filled from the key is_followed_by; Boolean.valueOf gives true only for the text true in any
     * letter case.
     */
    private boolean is_followed_by;
    private long download_at;
    /**
     * The listener only has a getter and a setter; nothing in this class calls it.
     */
    private DownloadListener3 listener;

    public String getAccess_control() {
        return this.access_control;
    }

    public String getApi_url() {
        return this.api_url;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public String getContent_type() {
        return this.content_type;
    }

    public String getConversation_id() {
        return this.conversation_id;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public int getCreator_id() {
        return this.creator_id;
    }

    public String getDescription() {
        return this.description;
    }

    public long getDownload_at() {
        return this.download_at;
    }

    public String getDownload_url() {
        return this.download_url;
    }

    public String getGroup_id() {
        return this.group_id;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public DownloadListener3 getListener() {
        return this.listener;
    }

    public String getName() {
        return this.name;
    }

    public String getOpen_preview_url() {
        return this.open_preview_url;
    }

    public String getPreview_url() {
        return this.preview_url;
    }

    public long getSize() {
        return this.size;
    }

    public FileStatus getStatus() {
        return this.status;
    }

    public String getThumbnail_url() {
        return this.thumbnail_url;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdate_at() {
        return this.update_at;
    }

    public int getUpdate_count() {
        return this.update_count;
    }

    public boolean isIs_followed_by() {
        return this.is_followed_by;
    }

    public void setAccess_control(String accessControl) {
        this.access_control = accessControl;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setContent_type(String contentType) {
        this.content_type = contentType;
    }

    public void setConversation_id(String conversationId) {
        this.conversation_id = conversationId;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_at(long download_at) {
        this.download_at = download_at;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_followed_by(boolean isFollowedBy) {
        this.is_followed_by = isFollowedBy;
    }

    public void setListener(DownloadListener3 listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_preview_url(String open_preview_url) {
        this.open_preview_url = open_preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(FileStatus status) {
        this.status = status;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_count(int update_count) {
        this.update_count = update_count;
    }

}
