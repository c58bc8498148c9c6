/*
 * Holds a file's size, URL, md5 and version together with a network id, each behind a plain getter
 * and setter that does no checks.
 */
package com.welbefen.kit.internal.common.bean;

public class ContactsDataUpdateInfo {
    private long file_size;
    private String file_url;
    private String md5;
    private int network_id;
    private String version;

    public long getFile_size() {
        return this.file_size;
    }

    public String getFile_url() {
        return this.file_url;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getNetwork_id() {
        return this.network_id;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Setter names such as setFile_size map to the snake_case keys file_size and file_url under
     * AbstractPO.mapToBean's naming rule, with file_size parsed by its long branch.
     */
    public void setFile_size(long fileSize) {
        this.file_size = fileSize;
    }

    public void setFile_url(String fileUrl) {
        this.file_url = fileUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNetwork_id(int networkId) {
        this.network_id = networkId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
