/*
 * Mutable holder pairing a text string with start and end offsets.
 */
package com.welbefen.kit;

class TextRange {
	String text;
	int start;
	int end;
}
