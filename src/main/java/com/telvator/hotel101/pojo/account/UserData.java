package com.telvator.hotel101.pojo.account;

/**
 * Answer of login, social_login and refresh_token. An empty error means success, and then
 * oauth_credentials holds the tokens. Stored whole as JSON in PREFERENCES_ACCOUNT_DATA.
 */
public class UserData {

    private String error;
    private OauthCredentials oauth_credentials;

    public String getError() {
        return error;
    }

    public OauthCredentials getOauth_credentials() {
        return oauth_credentials;
    }

    /**
     * access_token goes out as "Authorization: Bearer ..."; refresh_token buys a new pair.
     */
    public static class OauthCredentials {

        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
