/*
 * Turns an object into one string so PrefStore can store it.
 */
package com.dortefen.crm.perference;

public interface StringSerializable {

    public String serialize();
}
