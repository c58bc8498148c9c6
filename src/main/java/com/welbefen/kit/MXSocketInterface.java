package com.welbefen.kit;

import android.os.IInterface;
import android.os.RemoteException;

public interface MXSocketInterface extends IInterface {

	/**
	 * Called across a Binder boundary, so a remote failure surfaces as RemoteException.
	 */
	public void deliver(String content) throws RemoteException;

}
