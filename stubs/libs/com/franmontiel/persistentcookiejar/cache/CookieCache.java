// Small stand-in written for this project for the PersistentCookieJar library (not the library): the in-memory cookie store contract.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /**
     * The library's CookieCache also declares clear(); this stub declares addAll only.
     */
    void addAll(Collection<Cookie> cookies);
}
