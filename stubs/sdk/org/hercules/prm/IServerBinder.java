// Stand-in for the permission library's binder interface org.hercules.prm.IServerBinder (served by no registry):
// the permission service's side. Binders are handed over inside the app's process, where the service
// (welnotia.PermissionService) runs, so asInterface hands back the service's own Stub.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IServerBinder extends IInterface {
    void registerCallback(long requestTime, IResultCallback callback) throws RemoteException;

    void requestpermission(long requestTime, String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IServerBinder {
        private static final String DESCRIPTOR = "org.hercules.prm.IServerBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServerBinder asInterface(IBinder binder) {
            return binder == null ? null : (IServerBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
