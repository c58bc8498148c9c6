/*
 * Stand-in for "a.a.b.c", the shrunken name of the MD5 file name generator of the app's bundled
 * copy of Universal Image Loader: the served Md5FileNameGenerator.
 */
package com.mx.nostra13.universalimageloader.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Names cached files by the uri's MD5.
 */
public class c extends Md5FileNameGenerator {
}
