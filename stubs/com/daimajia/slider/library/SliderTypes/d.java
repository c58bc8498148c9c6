/*
 * Stand-in for "SliderTypes.d", the shrunken name of the image slider library's slide click
 * listener (the library is not served by a package registry): a(slide) is told the slide clicked.
 */
package com.daimajia.slider.library.SliderTypes;

/**
 * Told when a slide is clicked.
 */
public interface d {

    void a(BaseSliderView slider);
}
