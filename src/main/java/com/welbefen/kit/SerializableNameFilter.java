package com.welbefen.kit;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the serializable cache files of one name: those whose file name starts with it.
 */
class SerializableNameFilter implements FilenameFilter {

    private final String name;

    SerializableNameFilter(String name) {
        this.name = name;
    }

    @Override
    public boolean accept(File dir, String fileName) {
        return fileName.startsWith(name);
    }
}
