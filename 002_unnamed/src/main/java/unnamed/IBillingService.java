/*
 * Binder interface for the remote billing service; on the client side BillingServiceProxy
 * implements it, sending each method as one transaction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBillingService extends IInterface
{
    /**
     * The extras Bundle may be null; both it and the returned Bundle travel behind a presence
     * marker.
     */
    Bundle requestBundleWithExtras(int code, String first, String second,
                                   Bundle extras) throws RemoteException;

    Bundle requestBundle(int code, String first, String second,
                         String third) throws RemoteException;

    Bundle requestBundleDetailed(int code, String first, String second,
                                 String third, String fourth) throws RemoteException;

    boolean sendFlag(boolean flag) throws RemoteException;

    int queryCode(int code, String first, String second) throws RemoteException;

    int queryStatus(int code, String first, String second) throws RemoteException;
}
