// Small stand-in written for this project for the PersistentCookieJar library (not the library): keeps persistent cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Each cookie is stored as "url\ncookie", the cookie being its Set-Cookie form and the url one it parses against.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final SharedPreferences mPreferences;

    public SharedPrefsCookiePersistor(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : mPreferences.getAll().values()) {
            String text = (String) value;
            int split = text.indexOf('\n');
            HttpUrl url = HttpUrl.parse(text.substring(0, split));
            Cookie cookie = url == null ? null : Cookie.parse(url, text.substring(split + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                // Here session cookies are removed and the others stored as Set-Cookie text; the
                // library's persistor stores every cookie it is given, serialized.
                editor.putString(key(cookie), "https://" + cookie.domain() + cookie.path() + "\n" + cookie);
            } else {
                editor.remove(key(cookie));
            }
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
