// Stand-in for Google Play services' com.google.android.gms.plus.Plus: Google+ sign-in is not available here; no person or account is ever known.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static class PlusOptions {
        public static class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static class People {
        public Person getCurrentPerson(GoogleApiClient pClient) {
            return null;
        }
    }

    /**
     * Returns no account name and clears nothing, unlike Play services, which names and clears the
     * signed-in default account.
     */
    public static class Account {
        public String getAccountName(GoogleApiClient pClient) {
            return null;
        }

        public void clearDefaultAccount(GoogleApiClient pClient) {
        }
    }
}
