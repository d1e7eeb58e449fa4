package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

/** Stands in for Play services' auth tokens: they are the device's AccountManager tokens of the account. */
public final class AuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, AuthException {
        if (accountName == null) {
            throw new AuthException("No account");
        }
        try {
            // The scope goes to AccountManager as its token type, so Play services' consent and
            // token server take no part here.
            Bundle result = AccountManager.get(context).getAuthToken(
                    new Account(accountName, ApiClient.ACCOUNT_TYPE), scope, null, false, null, null).getResult();
            String token = result.getString(AccountManager.KEY_AUTHTOKEN);
            if (token == null) {
                throw new RecoverableAuthException("NeedPermission", (Intent) result.getParcelable(AccountManager.KEY_INTENT));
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
