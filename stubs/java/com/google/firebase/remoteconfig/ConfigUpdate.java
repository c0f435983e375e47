// Stand-in for Firebase Remote Config (not served here): the keys a fetch changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
