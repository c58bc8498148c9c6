/*
 * Three horizontal placement choices for a popup layout: left, centered or right.
 */
package com.welbefen.kit.internal.common.view.pop;

public enum VioletPopupLayoutGravity {
  LEFT, CENTER, RIGHT
}
