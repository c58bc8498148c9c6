/*
 * Holds the data of one file attachment, the type that MessageItemPO.parseAttach maps
 * uploaded_file attachments into. It derives a FileType from the catalog string and builds
 * absolute icon and thumbnail URLs by prefixing the server host from MXKit's configuration. These
 * URL getters read that configuration on each call, so the kit must be initialised first.
 * getThumbnail_url adds the host, while getOpen_preview_url does not.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.internal.common.bean.AbstractPO;
import com.welbefen.kit.internal.common.util.FileType;

import java.io.File;

public class WBNormalMessageAttachmentPO extends AbstractPO {

    private static final long serialVersionUID = 1584262008146818842L;

    /**
     * Free-form category string that getFileType maps to a FileType; only the exact values image,
     * video, audio and doc get their own type.
     */
    private String catalog;
    private String content_type;
    private String created_at;
    private String description;
    private String download_url;

    private int group_id;
    private int id;
    private String large_icon;
    private int last_uploaded_by_id;
    private String name;
    private String overlay_icon_url;
    private String preview_url;
    private int size;
    private String small_icon;
    private String thumbnail_url;
    private String updated_at;
    private int updates_count;

    private String url;

    private String web_url;

    public String getCatalog() {
        return catalog;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    /**
     * Comparisons are case-sensitive: image maps to IMAGE, while Image, unknown, any other text
     * and null all map to UNKNOWN.
     */
    public FileType getFileType() {
        if (catalog == null) {
            return FileType.UNKNOWN;
        } else {
            if (catalog.equals("image")) {
                return FileType.IMAGE;
            } else if (catalog.equals("video")) {
                return FileType.VIDEO;
            } else if (catalog.equals("audio")) {
                return FileType.AUDIO;
            } else if (catalog.equals("doc")) {
                return FileType.DOC;
            } else if (catalog.equals("unknown")) {
                return FileType.UNKNOWN;
            } else {
                return FileType.UNKNOWN;
            }
        }
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getId() {
        return id;
    }

    public String getLarge_icon() {
        return large_icon;
    }

    public int getLast_uploaded_by_id() {
        return last_uploaded_by_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the raw stored thumbnail_url, not the host-prefixed value from getThumbnail_url, and
     * appends the fixed segment /1280x1280. An unset thumbnail yields the text null followed by
     * that segment.
     */
    public String getOpen_preview_url() {
        return thumbnail_url + "/1280x1280";
    }

    public String getOverlay_icon_url() {
        return overlay_icon_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public int getSize() {
        return size;
    }

    /**
     * Joins host and small_icon directly without checking for a separator, unlike
     * getThumbnail_url, so small_icon is expected to start with one. A null small_icon gives the
     * host followed by the text null.
     */
    public String getSmall_icon() {
        return MXKit.getInstance().getKitConfiguration().getServerHost() + small_icon;
    }

    /**
     * Adds a separator only when the stored path lacks one. File.separator is / on Android, so a
     * thumbnail of x.png and one of /x.png both give the host followed by /x.png. thumbnail_url
     * must be set, since calling startsWith on null throws NullPointerException.
     */
    public String getThumbnail_url() {
        if (!thumbnail_url.startsWith(File.separator)) {
            return MXKit.getInstance().getKitConfiguration().getServerHost() + File.separator + thumbnail_url;
        } else {
            return MXKit.getInstance().getKitConfiguration().getServerHost() + thumbnail_url;
        }

    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUpdates_count() {
        return updates_count;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLarge_icon(String large_icon) {
        this.large_icon = large_icon;
    }

    public void setLast_uploaded_by_id(int last_uploaded_by_id) {
        this.last_uploaded_by_id = last_uploaded_by_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverlay_icon_url(String overlay_icon_url) {
        this.overlay_icon_url = overlay_icon_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSmall_icon(String small_icon) {
        this.small_icon = small_icon;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUpdates_count(int updates_count) {
        this.updates_count = updates_count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

}
