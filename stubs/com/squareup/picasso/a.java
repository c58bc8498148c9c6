/*
 * Stand-in for "a", the shrunken name under which the app's copy of a Picasso request handler
 * calls a Picasso Action (the target an image is loaded for); the handler only passes it on.
 */
package com.squareup.picasso;

/**
 * The load an image is fetched for.
 */
class a {
}
