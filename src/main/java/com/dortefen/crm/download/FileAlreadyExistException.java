package com.dortefen.crm.download;

/**
 * A download's file is already on disk, so nothing is fetched.
 */
public class FileAlreadyExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileAlreadyExistException(String message) {
        super(message);
    }
}
