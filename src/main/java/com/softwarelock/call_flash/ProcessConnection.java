/*
 * Binder interface with one remote call, getName. Stub attaches itself under the descriptor
 * string, so a local lookup by that descriptor finds the same object. asBinder returns the Stub
 * itself.
 */
package com.softwarelock.call_flash;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 服务间相互绑定用的接口（按 AIDL 生成代码的样子手写）
 */
public interface ProcessConnection extends IInterface {

    String getName() throws RemoteException;

    abstract class Stub extends Binder implements ProcessConnection {
        private static final String DESCRIPTOR = "com.softwarelock.call_flash.ProcessConnection";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
