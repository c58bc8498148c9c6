/*
 * Client side of the deliver call: it writes the interface token and the string, makes a blocking
 * transaction, and rethrows any exception the remote side reported.
 */
package com.welbefen.kit;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class Proxy implements MXSocketInterface {

	private IBinder remote;

	Proxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public void deliver(String message) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.welbefen.kit.internal.core.socket.MXInterface");
			_data.writeString(message);
			remote.transact(Stub.TRANSACTION_deliver, _data, _reply, 0);
			_reply.readException();
		} finally {
			// Both parcels are recycled even when the transaction throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

}
