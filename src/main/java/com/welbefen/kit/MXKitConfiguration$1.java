/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welbefen.kit;

class MXKitConfiguration$1{
}
