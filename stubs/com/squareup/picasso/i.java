/*
 * Stand-in for "i", the shrunken name under which the app's copy of a Picasso request handler
 * calls the Picasso memory Cache; the handler only passes it on.
 */
package com.squareup.picasso;

/**
 * The memory cache of loaded images.
 */
class i {
}
