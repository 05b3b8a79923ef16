// Stand-in for the AIDL callback of the UC authentication service (com.nd.uc.authentication.service), absent from the sources.
package com.nd.uc.authentication.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUcCallback extends IInterface {

    void onSuccess() throws RemoteException;

    void onError() throws RemoteException;

    abstract class Stub extends Binder implements IUcCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
