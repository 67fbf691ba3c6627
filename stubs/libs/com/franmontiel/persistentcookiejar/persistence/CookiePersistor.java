// Small stand-in written for this project for the PersistentCookieJar library (not the library): the lasting cookie store contract.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    /**
     * The library's CookiePersistor also declares clear(); this stub does not.
     */
    void removeAll(Collection<Cookie> cookies);
}
