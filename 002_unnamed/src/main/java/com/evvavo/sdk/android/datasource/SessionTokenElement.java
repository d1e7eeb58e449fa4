/*
 * Holds a session token together with an absolute expiry time computed from a TTL in minutes. The
 * token is returned only while that expiry is still in the future, and null afterwards. Equality
 * and hashing use both the token and the expiry.
 */
package com.evvavo.sdk.android.datasource;

public class SessionTokenElement {

    private long sessionValidTill;
    private String sessionToken;

    public SessionTokenElement(String sessionToken, long ttl) {
        this.setToken(sessionToken);
        this.setTTL(ttl);
    }

    public void setToken(String token) {
        this.sessionToken = token;
    }

    // ttl is given in minutes
    public void setTTL(long ttl) {
        // The expiry is reset from the current time, not extended. For example, a ttl of 30 sets
        // it 1,800,000 ms from now.
        this.sessionValidTill = System.currentTimeMillis() + 60 * 1000 * ttl;
    }

    public String getSessionToken() {
        return this.isValidByTtl() ? this.sessionToken : null;
    }

    private boolean isValidByTtl() {
        long now = System.currentTimeMillis();
        long diff = this.sessionValidTill - now;

        // At exactly the expiry instant the difference is 0, so the token already counts as
        // expired.
        return diff > 0 ? true : false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        SessionTokenElement that = (SessionTokenElement) obj;

        if (this.sessionValidTill != that.sessionValidTill) return false;
        if (!this.sessionToken.equals(that.sessionToken)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.sessionToken.hashCode();
        // Folds the 64-bit expiry into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (this.sessionValidTill ^ (this.sessionValidTill >>> 32));
        return result;
    }
}
