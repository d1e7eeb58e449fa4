package unnamed;

/** Stands in for the Google+ API: the person and the account are the API client's signed-in account. */
public final class GooglePlus {

    public static final String SCOPE = "https://www.googleapis.com/auth/plus.login";
    public static final String API = "Plus.API";
    public static final People PEOPLE_API = new People();
    public static final Accounts ACCOUNT_API = new Accounts();

    public static final class People {
        public Person getCurrentPerson(ApiClient client) {
            return client.account == null ? null : new Person(client.getContext(), client.account);
        }
    }

    public static final class Accounts {
        public String getAccountName(ApiClient client) {
            return client.account == null ? null : client.account.name;
        }
    }
}
