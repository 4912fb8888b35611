/*
 * Binder contract for reading an OAID and asking whether OAID is supported.
 * DeviceIdInterfaceStub.asInterface returns null for a null binder. If the binder already holds a
 * local object implementing this interface for the descriptor, that object is returned. Otherwise
 * a proxy is returned, which turns each call into a Parcel transaction on the remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {

    /**
     * 获取OAID
     */
    String getOaid() throws RemoteException;

    /**
     * 是否支持获取OAID
     */
    boolean isSupported() throws RemoteException;

    abstract class DeviceIdInterfaceStub extends Binder implements DeviceIdInterface {

        public static DeviceIdInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            // A local match means caller and service share a process, so calls go straight to the
            // object without marshalling.
            IInterface iin = obj.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (iin != null && iin instanceof DeviceIdInterface)
                return (DeviceIdInterface) iin;
            return new DeviceIdInterfaceProxy(obj);
        }

        private static class DeviceIdInterfaceProxy implements DeviceIdInterface {

            private IBinder remote;

            DeviceIdInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    // The interface token must match the descriptor the service expects, and
                    // transaction code 1 must match the service's code for this call.
                    _data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(1, _data, _reply, 0);
                    // readException rethrows any exception the service wrote into the reply,
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int, and any nonzero value means true; this call
                    // uses transaction code 3.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
