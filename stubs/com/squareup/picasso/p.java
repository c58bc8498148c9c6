/*
 * Stand-in for "p", the shrunken name under which the app's copy of a Picasso request handler
 * calls the Picasso Dispatcher; the handler only passes it on.
 */
package com.squareup.picasso;

/**
 * Schedules image loads.
 */
class p {
}
