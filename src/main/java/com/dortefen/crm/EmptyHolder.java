/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.dortefen.crm;

public final class EmptyHolder
{
}
