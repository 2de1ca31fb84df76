// Stand-in for the UserAvatarCache library: remembers each user's avatar URL in memory for the
// life of the process.
package com.user.avatar;

import java.util.HashMap;
import java.util.Map;

public class UserAvatarCache {

    private static final Map<String, String> avatars = new HashMap<>();

    public static synchronized void put(String userName, String avatarUrl) {
        avatars.put(userName, avatarUrl);
    }
}
