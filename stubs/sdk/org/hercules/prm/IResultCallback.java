// Stand-in for the permission library's binder interface org.hercules.prm.IResultCallback (served by no registry):
// the answer of one permission request. Binders are handed over inside the app's process, where the permission
// service (welnotia.PermissionService) runs, so the Stub is a local Binder.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {
    void accept(String[] permissions) throws RemoteException;

    void deny(String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        private static final String DESCRIPTOR = "org.hercules.prm.IResultCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
