package com.welbefen.kit.internal.common.util;

/**
 * Kind of an attachment, as told by its catalog or file_type string.
 */
public enum FileType {
    IMAGE, VIDEO, AUDIO, DOC, UNKNOWN
}
