/*
 * Adds nothing to ConversationActivity and runs its parent's behaviour under another class.
 */
package com.welbefen.kit.internal.im;

public class ConversaionDESCActivity
		extends ConversationActivity {
}
