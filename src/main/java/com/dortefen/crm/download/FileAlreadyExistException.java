package com.dortefen.crm.download;

/** SKELETON-SUPA */
public class FileAlreadyExistException extends Exception {
}
