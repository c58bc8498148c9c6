/*
 * States kept on the contacts screen's stateStack; COMPANY enables paging.
 */
package com.welbefen.kit.ui.contacts;

public enum MXContactsActivity$CONTACT_STATE
{
  MAIN, COMPANY, RECENT;
}
