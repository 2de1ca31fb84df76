// Stand-in for the SessionStore library: the current session's values, kept in memory for the
// life of the process; clear() drops them on logout.
package com.session.store;

import java.util.HashMap;
import java.util.Map;

public class SessionStore {

    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void clear() {
        values.clear();
    }
}
