/*
 * Holds two float offsets, both starting at zero, with no accessors.
 */
package com.dortefen.crm.util;

public class Offset {
    private  float offsetX = 0;
    private float offsetY = 0;
}
