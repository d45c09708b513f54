/*
 * Declares a five-call Binder interface whose calls each carry at most one int or boolean and
 * return an int. A client gets an object through Stub.asInterface. If the binder's local interface
 * is already a GameTuningService, it is used directly; otherwise Proxy2 wraps the binder, writes
 * the DESCRIPTOR token and the argument into a Parcel, and calls transact with a per-method code.
 * On the receiving side, Stub.onTransact checks the token, reads the argument, calls the
 * implementation and writes a no-exception marker followed by the result. Both sides must agree on
 * DESCRIPTOR, the codes and the write order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GameTuningService extends IInterface {

    int setState(int state) throws RemoteException;

    int setLevel(int level) throws RemoteException;

    int setThreshold(int threshold) throws RemoteException;

    int getState() throws RemoteException;

    int setEnabled(boolean enabled) throws RemoteException;

    /**
     * Concrete subclasses supply the five methods, and onTransact routes incoming calls to them.
     */
    abstract class Stub extends Binder implements GameTuningService {

        public static GameTuningService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also rejects null, so any local object that is not a
            // GameTuningService is wrapped in Proxy2 as well.
            if (iInterface == null || !(iInterface instanceof GameTuningService)) {
                return new Proxy2(obj);
            } else {
                return (GameTuningService) iInterface;
            }
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            int result;
            switch (code) {
                // Answers descriptor queries without reading data or enforcing the token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setState:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    result = setState(data.readInt());
                    // The no-exception marker must come before the result because Proxy2 calls
                    // readException before readInt; swapping them would misread the reply.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_setLevel:
                    data.enforceInterface(DESCRIPTOR);
                    result = setLevel(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_setThreshold:
                    data.enforceInterface(DESCRIPTOR);
                    result = setThreshold(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_getState:
                    data.enforceInterface(DESCRIPTOR);
                    result = getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_setEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, and any nonzero value means true, matching the 1 or
                    // 0 that Proxy2 writes.
                    result = setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;

            }
            // Codes other than the five cases and INTERFACE_TRANSACTION go to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each call marshals into a fresh Parcel pair and waits on the remote binder
         * for the reply.
         */
        static final class Proxy2 implements GameTuningService {

            private android.os.IBinder remote;

            Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public final int setState(int state) throws android.os.RemoteException {
                // Parcels come from a shared pool, so both are recycled in finally even if
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before the
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // Flags 0 makes the call synchronous, so the reply Parcel is filled when
                    // transact returns.
                    remote.transact(TRANSACTION_setState, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // it moves past the marker to the int result.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int setLevel(int level) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    remote.transact(TRANSACTION_setLevel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int setThreshold(int threshold) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(threshold);
                    remote.transact(TRANSACTION_setThreshold, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int getState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // getState sends only the token, and the matching Stub case reads no
                    // arguments.
                    remote.transact(TRANSACTION_getState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int setEnabled(boolean enabled) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0.
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(TRANSACTION_setEnabled, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * Every proxy call writes this string as the interface token, and every Stub case checks it,
     * so both sides must use the same string.
     */
    static final String DESCRIPTOR = "com.enhance.gameservice.IGameTuningService";
    /**
     * Transaction code: set state
     */
    static final int TRANSACTION_setState = 1;
    /**
     * Transaction code: set level
     */
    static final int TRANSACTION_setLevel = 2;

    /**
     * Transaction code: set threshold
     */
    static final int TRANSACTION_setThreshold = 3;

    /**
     * Transaction code: get current state
     */
    static final int TRANSACTION_getState = 4;

    /**
     * Transaction code: set enabled
     */
    static final int TRANSACTION_setEnabled = 5;
}
