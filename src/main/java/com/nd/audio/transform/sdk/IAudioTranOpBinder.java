/*
 * Defines a Binder interface with two cross-process calls: one sends a file path and a callback
 * string and returns a string, the other sends a file path and returns nothing. A client passes an
 * IBinder to Stub.asInterface. In the same process it gets the implementing object directly;
 * otherwise it gets a Proxy, which writes the interface token and the arguments into a Parcel,
 * transacts with a call code, then reads back an exception status and any result. On the serving
 * side, a Stub subclass receives onTransact, checks the token, reads the arguments in the same
 * order, calls the method and fills the reply.
 */
package com.nd.audio.transform.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;

public interface IAudioTranOpBinder extends IInterface {

	public abstract String getTranslateObservable(String filePath, String callBack) throws RemoteException;
	
	public abstract void startAudioToTextActivity(String filePath) throws RemoteException;
	
	
    public static abstract class Stub extends Binder implements IAudioTranOpBinder {
        
        /**
         * The token the Proxy writes and onTransact enforces, so both ends must use the same
         * string; asInterface also uses it to look up a local implementation.
         */
        private static final String DESCRIPTOR = "com.nd.audio.transform.sdk.IAudioTranOpBinder";
        
        /**
         * Call codes shared by Proxy and onTransact, at offsets 0 and 1 from
         * FIRST_CALL_TRANSACTION; changing one side alone would route calls to the wrong method.
         */
        static final int TRANSACTION_getTranslateObservable = (IBinder.FIRST_CALL_TRANSACTION + 0);
        
        static final int TRANSACTION_startAudioToTextActivity = (IBinder.FIRST_CALL_TRANSACTION + 1);
        
        
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this object in its own
            // process, which lets asInterface skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Cast an IBinder object into an IAudioTranOpBinder interface, generating a proxy if needed.
         */
        public static IAudioTranOpBinder asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAudioTranOpBinder))) {
                return ((IAudioTranOpBinder) iin);
            }
            // No local object matched, so calls go through a Proxy that marshals them over the
            // given binder.
            return new IAudioTranOpBinder.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case TRANSACTION_getTranslateObservable: {
				// Throws a SecurityException if the caller wrote a different interface token.
				data.enforceInterface(DESCRIPTOR);
				// Reads must follow the Proxy's write order, file path first and then the callback
				// string.
				String filePath = data.readString();
				String str = data.readString();
				String result = this.getTranslateObservable(filePath, str);
				// The no-exception marker goes before the result, because the Proxy calls
				// readException before readString.
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
            case TRANSACTION_startAudioToTextActivity: {
            	data.enforceInterface(DESCRIPTOR);
            	String filePath = data.readString();
            	this.startAudioToTextActivity(filePath);
                reply.writeNoException();
                return true;
            }
            // Answers the descriptor query that Binder clients send to learn which interface this
            // object implements.
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static private class Proxy implements IAudioTranOpBinder {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

			@Override
			public String getTranslateObservable(String filePath, String callBack) throws RemoteException {
				Parcel _outParcel = Parcel.obtain();
                Parcel _replyParcel = Parcel.obtain();
                String result = null;
                try {
                    _outParcel.writeInterfaceToken(DESCRIPTOR);
                    _outParcel.writeString(filePath);
                    _outParcel.writeString(callBack);
                    // Flag 0 makes this a blocking two-way call that returns once the server has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_getTranslateObservable, _outParcel, _replyParcel, 0);
                    // Rethrows on this side any exception the server reported in the reply.
                    _replyParcel.readException();
                    result = _replyParcel.readString();
                }
                finally {
                    // Both parcels are recycled even when transact or readException throws, and
                    // the exception still propagates to the caller.
                    _replyParcel.recycle();
                    _outParcel.recycle();
                }
                return result;
			}

			@Override
			public void startAudioToTextActivity(String filePath)
					throws RemoteException {
				Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_startAudioToTextActivity, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
			}
        }
    }

	
}
