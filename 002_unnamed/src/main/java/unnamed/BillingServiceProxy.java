/*
 * Client-side Binder proxy for IBillingService. Each method writes the interface token and then
 * its arguments into a Parcel, and sends them with IBinder.transact under its own fixed code from
 * 1 to 6. It rethrows any exception the remote side wrote and then reads the result. The Parcel
 * carries no field names, so the codes and the order of writes and reads must match the remote
 * implementation exactly. Both parcels are obtained for each call and recycled in finally, so they
 * go back to the pool even when transact or readException throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class BillingServiceProxy implements IBillingService
{
    /**
     * Every call is sent through this remote binder; asBinder also returns it.
     */
    private IBinder remote;

    BillingServiceProxy(IBinder binder)
    {
        remote = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final boolean sendFlag(boolean flag) throws RemoteException
    {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The remote stub checks this token before it reads any argument, so a caller built
            // against a different interface is rejected.
            data.writeInterfaceToken("com.skubit.android.billing.IBillingService");
            // A boolean travels as an int, 1 for true and 0 for false.
            data.writeInt(flag ? 1 : 0);
            // Flags 0 makes a normal two-way call that blocks until the reply arrives; a one-way
            // call would leave the reply empty.
            remote.transact(1, data, reply, 0);
            // readException throws if the remote wrote an exception header, so the result is read
            // only from a normal reply.
            reply.readException();
            // Any nonzero reply counts as true; only 0 gives false.
            if (reply.readInt() == 0)
            {
                result = false;
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int queryCode(int code, String first, String second) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.skubit.android.billing.IBillingService");
            data.writeInt(code);
            data.writeString(first);
            data.writeString(second);
            // queryStatus sends the same argument layout under code 6, so the code alone tells the
            // remote which method is meant.
            remote.transact(2, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Bundle requestBundleWithExtras(int code, String first, String second,
                                                Bundle extras) throws RemoteException
    {
        Bundle result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.skubit.android.billing.IBillingService");
            data.writeInt(code);
            data.writeString(first);
            data.writeString(second);
            // A nullable Bundle travels behind a presence int: 1 followed by the bundle's
            // contents, or just 0 for null. The remote must read the marker first.
            if (extras != null)
            {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The reply uses the same convention: 0 means null, and any other value means a Bundle
            // follows, read with Bundle.CREATOR.
            if (reply.readInt() != 0)
            {
                result = Bundle.CREATOR.createFromParcel(reply);
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Bundle requestBundleDetailed(int code, String first, String second,
                                              String third, String fourth) throws RemoteException
    {
        Bundle result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.skubit.android.billing.IBillingService");
            data.writeInt(code);
            data.writeString(first);
            data.writeString(second);
            data.writeString(third);
            data.writeString(fourth);
            remote.transact(4, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
            {
                result = Bundle.CREATOR.createFromParcel(reply);
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Bundle requestBundle(int code, String first, String second,
                                      String third) throws RemoteException
    {
        Bundle result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.skubit.android.billing.IBillingService");
            data.writeInt(code);
            data.writeString(first);
            data.writeString(second);
            data.writeString(third);
            remote.transact(5, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
            {
                result = Bundle.CREATOR.createFromParcel(reply);
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int queryStatus(int code, String first, String second) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.skubit.android.billing.IBillingService");
            data.writeInt(code);
            data.writeString(first);
            data.writeString(second);
            remote.transact(6, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
