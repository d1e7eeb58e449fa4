package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

/** Stands in for Play services' auth tokens: they are the device's AccountManager tokens of the account. */
public final class AuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, AuthException {
        if (accountName == null) {
            throw new AuthException("No account");
        }
        try {
            String token = AccountManager.get(context).blockingGetAuthToken(
                    new Account(accountName, ApiClient.ACCOUNT_TYPE), scope, true);
            if (token == null) {
                throw new RecoverableAuthException("NeedPermission");
            }
            return token;
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new AuthException(e.toString());
        }
    }

    public static void invalidateToken(Context context, String token) {
        AccountManager.get(context).invalidateAuthToken(ApiClient.ACCOUNT_TYPE, token);
    }
}
