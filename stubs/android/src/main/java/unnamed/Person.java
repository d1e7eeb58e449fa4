package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stands in for a Google+ profile. Its fields are the account's user data on the device
 * (displayName, birthday as yyyy-MM-dd, gender 0 male or 1 female, imageUrl); the id is the
 * account's name.
 */
public class Person {

    private final AccountManager accountManager;
    private final Account account;

    Person(Context context, Account account) {
        this.accountManager = AccountManager.get(context);
        this.account = account;
    }

    public String getId() {
        return account.name;
    }

    public String getDisplayName() {
        return accountManager.getUserData(account, "displayName");
    }

    public String getBirthday() {
        return accountManager.getUserData(account, "birthday");
    }

    /** -1 when the account gives none. */
    public int getGender() {
        String gender = accountManager.getUserData(account, "gender");
        return gender == null ? -1 : Integer.parseInt(gender);
    }

    public boolean hasImage() {
        return getImage().getUrl() != null;
    }

    public Image getImage() {
        return new Image(accountManager.getUserData(account, "imageUrl"));
    }

    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
