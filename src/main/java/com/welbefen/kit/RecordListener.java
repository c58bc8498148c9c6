package com.welbefen.kit;

/**
 * Receives the path of a clip that met the minimum length.
 */
public interface RecordListener {

    public void onRecordFinished(String filePath);
}
