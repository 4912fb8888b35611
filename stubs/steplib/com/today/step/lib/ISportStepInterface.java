// Stand-in for TodayStepCounter's AIDL interface com.today.step.lib.ISportStepInterface
// (jiahongfei/TodayStepCounter, not served): what a page bound to TodayStepService asks it.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {
    /** Today's steps so far. */
    int getCurrentTimeSportStep() throws RemoteException;

    /** Every stored day, oldest first, as a JSON array of TodayStepData. */
    String getTodaySportStepArray() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        /** The service runs in the app's process, so its binder is the interface itself. */
        public static ISportStepInterface asInterface(IBinder obj) {
            return obj instanceof ISportStepInterface ? (ISportStepInterface) obj : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
