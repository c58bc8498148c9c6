/*
 * Describes one file to upload: the File itself plus an optional name, a FileType and two URI
 * strings, which are all set after construction through setters. Nothing here reads the file or
 * checks that it exists.
 */
package com.welbefen.kit.internal.common.bean;

import com.welbefen.kit.internal.common.util.FileType;

import java.io.File;

public class UploadFile {

    private File file;

    private FileType fileType;

    private String fileName;

    private String imageUris;

    private String imageThumbnailUris;

    /**
     * Leaves fileName, fileType and both URI strings null until they are set.
     */
    public UploadFile(File file) {
        super();
        this.file = file;
    }

    /**
     * Chains to the one-argument constructor so file is stored the same way, then sets fileName.
     */
    public UploadFile(String name, File file) {
        this(file);
        this.fileName = name;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getImageThumbnailUris() {
        return imageThumbnailUris;
    }

    public String getImageUris() {
        return imageUris;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String cameraCaptureFileName) {
        this.fileName = cameraCaptureFileName;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setImageThumbnailUris(String urisThumbnail) {
        this.imageThumbnailUris = urisThumbnail;
    }

    public void setImageUris(String uris) {
        this.imageUris = uris;
    }

}
