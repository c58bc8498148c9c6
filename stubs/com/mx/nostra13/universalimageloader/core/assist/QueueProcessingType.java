/*
 * Stand-in for the queue order of the app's bundled copy of Universal Image Loader; each constant
 * stands for the served library's constant of the same name.
 */
package com.mx.nostra13.universalimageloader.core.assist;

/**
 * The order in which queued image loads run.
 */
public enum QueueProcessingType {
    LIFO
}
