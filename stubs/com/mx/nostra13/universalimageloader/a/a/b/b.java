/*
 * Stand-in for "a.a.b.b", the shrunken name of the hash-code file name generator of the app's
 * bundled copy of Universal Image Loader: the served HashCodeFileNameGenerator.
 */
package com.mx.nostra13.universalimageloader.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names cached files by the uri's hash code.
 */
public class b extends HashCodeFileNameGenerator {
}
