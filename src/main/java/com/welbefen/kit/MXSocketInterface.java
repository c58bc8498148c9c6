/*
 * Declares a Binder interface with one call, deliver, which passes a string across processes. Stub
 * is the receiving side. Its asInterface returns the local object when the binder lives in the
 * same process and otherwise wraps the binder in Proxy. Its onTransact checks the interface token,
 * reads the string and calls deliver.
 */
package com.welbefen.kit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MXSocketInterface extends IInterface {

	public void deliver(String content) throws RemoteException;

	public static abstract class Stub extends Binder implements MXSocketInterface {

		private static final String DESCRIPTOR = "com.welbefen.kit.internal.core.socket.MXInterface";

		/**
		 * Proxy sends this same code, so the two must stay equal.
		 */
		static final int TRANSACTION_deliver = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static MXSocketInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof MXSocketInterface) {
				return (MXSocketInterface) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_deliver:
					data.enforceInterface(DESCRIPTOR);
					String msgSeq = data.readString();
					this.deliver(msgSeq);
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

	}
}
