/*
 * Defines push callbacks that can cross processes through Binder: device token, incoming message,
 * upstream-send result, connection status and shutdown. The receiving side extends Stub, whose
 * onTransact reads each call's arguments from a Parcel and calls the matching method. The calling
 * side gets a Proxy from asInterface, which writes the same arguments and sends them under a
 * transaction code. Both sides depend on the shared DESCRIPTOR token and on reads following the
 * exact order of writes.
 */
package com.nd.sdp.adhoc.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;

public interface IPushSdkCallback extends IInterface {

	void onPushDeviceToken(String dt) throws RemoteException;

	/**
	 * Besides the returned bytes, the four array arguments act as in-out values: across processes
	 * the Stub sends them back and the Proxy copies them into the caller's arrays.
	 */
	byte[] onPushMessage(String msgId, int msgtype, byte[] contenttype,
			long msgid, long msgTime, byte[] data, String[] extraKeys,
			String[] extraValues) throws RemoteException;

	void onPushUpstreamSent(String msgId, int errCode) throws RemoteException;

	void onPushStatus(boolean isConnected) throws RemoteException;

	void onPushShutdown() throws RemoteException;

	public static abstract class Stub extends Binder implements IPushSdkCallback {

		/**
		 * Every Proxy call writes this as its interface token, and onTransact checks it with
		 * enforceInterface, so both ends must use the same string or the call fails.
		 */
		private static final String DESCRIPTOR = "com.nd.sdp.adhoc.push.IPushSdkCallback";

		public Stub() {
			// Registering the descriptor lets queryLocalInterface in asInterface find this object
			// when caller and receiver are in the same process.
			this.attachInterface(this, DESCRIPTOR);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * A null binder gives null, and a local binder that already carries this interface is
		 * returned as it is, so its calls skip parceling. Any other binder is wrapped in a new
		 * Proxy.
		 */
		public static IPushSdkCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (iface != null && iface instanceof IPushSdkCallback) {
				return (IPushSdkCallback) iface;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Codes follow declaration order from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on
		 * them, so renumbering breaks any process built with the old values.
		 */
		static final int TRANSACTION_onPushDeviceToken = FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_onPushMessage = FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onPushUpstreamSent = FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onPushStatus = FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onPushShutdown = FIRST_CALL_TRANSACTION + 4;

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {

			boolean res = true;
			switch (code) {
			// Answers a descriptor query without enforceInterface, because the caller has not
			// written a token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return res;
			}
			case TRANSACTION_onPushDeviceToken: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				onPushDeviceToken(_arg0);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_onPushMessage: {
				data.enforceInterface(DESCRIPTOR);
				// Reads run string, int, bytes, long, long, bytes, string array, string array,
				// which mirrors the write order in Proxy.onPushMessage.
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				byte[] _arg2 = data.createByteArray();
				long _arg3 = data.readLong();
				long _arg4 = data.readLong();
				byte[] _arg5 = data.createByteArray();
				String[] _arg6 = data.createStringArray();
				String[] _arg7 = data.createStringArray();

				byte[] res0 = onPushMessage(_arg0, _arg1, _arg2, _arg3, _arg4,
						_arg5, _arg6, _arg7);
				reply.writeNoException();
				reply.writeByteArray(res0);
				// After the result, the arrays are echoed in the order contenttype, data,
				// extraKeys, extraValues, so the Proxy can copy back any changes the
				// implementation made.
				reply.writeByteArray(_arg2);
				reply.writeByteArray(_arg5);
				reply.writeStringArray(_arg6);
				reply.writeStringArray(_arg7);
				break;
			}
			case TRANSACTION_onPushUpstreamSent: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				int _arg1 = data.readInt();
				onPushUpstreamSent(_arg0, _arg1);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_onPushStatus: {
				data.enforceInterface(DESCRIPTOR);
				// A boolean travels as an int; 1 is sent for true and any nonzero value reads as
				// true.
				boolean _arg0 = data.readInt() != 0;
				onPushStatus(_arg0);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_onPushShutdown: {
				data.enforceInterface(DESCRIPTOR);
				onPushShutdown();
				reply.writeNoException();
				break;
			}
			default:
				// Codes not handled here go to Binder's default handling, and its return value is
				// passed back.
				res = super.onTransact(code, data, reply, flags);
			}
			return res;
		}

		private static class Proxy implements IPushSdkCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onPushDeviceToken(String dt) throws RemoteException {

				// Both Parcels come from Android's pool and are recycled in finally, even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(dt);
					// Flag 0 makes this a blocking call that waits for the reply.
					mRemote.transact(TRANSACTION_onPushDeviceToken, _data,
							_reply, 0);
					// Rethrows an exception the remote side reported in the reply header; the Stub
					// writes writeNoException when the call succeeds.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public byte[] onPushMessage(String msgId, int msgtype,
					byte[] contenttype, long msgid, long msgTime, byte[] data,
					String[] extraKeys, String[] extraValues)
					throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(msgId);
					_data.writeInt(msgtype);
					_data.writeByteArray(contenttype);
					_data.writeLong(msgid);
					_data.writeLong(msgTime);
					_data.writeByteArray(data);
					_data.writeStringArray(extraKeys);
					_data.writeStringArray(extraValues);

					mRemote.transact(TRANSACTION_onPushMessage, _data, _reply,
							0);

					_reply.readException();
					// The result must be read first, because the Stub writes it before the echoed
					// arrays.
					byte[] res = _reply.createByteArray();

					// pair1, byte[] contenttype
					_reply.readByteArray(contenttype);
					// pair2, byte[]
					_reply.readByteArray(data);
					// pair3, StringArray
					_reply.readStringArray(extraKeys);
					// pair4, StringArray
					_reply.readStringArray(extraValues);

					return res;

				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onPushUpstreamSent(String msgId, int errCode)
					throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(msgId);
					_data.writeInt(errCode);
					mRemote.transact(TRANSACTION_onPushUpstreamSent, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onPushStatus(boolean isConnected)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Encoded as 1 or 0 to match the readInt() != 0 decoding in onTransact.
					_data.writeInt(isConnected ? 1 : 0);
					mRemote.transact(TRANSACTION_onPushStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onPushShutdown() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_onPushShutdown, _data, _reply,
							0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

		}
	}
}
