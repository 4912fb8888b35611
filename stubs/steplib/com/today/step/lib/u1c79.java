// Stand-in for TodayStepCounter's ISportStepInterface under the obfuscated name the code calls
// (class ᱹ, U+1C79): ᱞ() = getCurrentTimeSportStep(), ᱹ() = getTodaySportStepArray().
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface u1c79 extends IInterface {
    int ᱞ() throws RemoteException;

    String ᱹ() throws RemoteException;

    abstract class Stub extends Binder implements u1c79 {
        public static u1c79 asInterface(IBinder obj) {
            return obj instanceof u1c79 ? (u1c79) obj : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
