/*
 * Stand-in for the failure reason of the app's bundled copy of Universal Image Loader, handed to
 * loading listeners. It holds the served library's reason
 * (com.nostra13.universalimageloader.core.assist.FailReason).
 */
package com.mx.nostra13.universalimageloader.core.assist;

/**
 * Why an image failed to load.
 */
public class FailReason {

    private final com.nostra13.universalimageloader.core.assist.FailReason reason;

    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this.reason = reason;
    }
}
