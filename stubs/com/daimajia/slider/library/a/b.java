/*
 * Stand-in for "a.b", the shrunken name of the image slider library's description animation (the
 * library is not served by a package registry): the way a slide's text comes in. The stand-in
 * slider shows the text without animating it.
 */
package com.daimajia.slider.library.a;

/**
 * How a slide's description is animated.
 */
public class b {
}
