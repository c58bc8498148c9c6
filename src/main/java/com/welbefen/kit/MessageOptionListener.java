/*
 * Receives the add-topic, remove-topic and favorite choices made in MessageOptionPopMenu.
 */
package com.welbefen.kit;

public abstract interface MessageOptionListener
{

    public abstract void addTopicOption();

    public abstract void removeTopicOption();

    public abstract void favOption();

}
