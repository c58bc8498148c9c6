/*
 * Holds only a reference to the third-party activity and has no behaviour of its own.
 */
package com.welbefen.kit.internal.circle;

class ThirdPartyHolder {
	final NewMessageThirdParty activity;

	ThirdPartyHolder(NewMessageThirdParty activity) {
		this.activity = activity;
	}

}
