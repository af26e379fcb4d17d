/*
 * Stand-in for the analytics SDK's log builders, which no registry serves: the preference names
 * and keys to report.
 */
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LogBuilders {

    public static class SettingPrefBuilder {
        private final Map<String, Set<String>> mPrefKeys = new HashMap<>();

        public SettingPrefBuilder addKey(String prefName, String key) {
            Set<String> keys = mPrefKeys.get(prefName);
            if (keys == null) {
                keys = new HashSet<>();
                mPrefKeys.put(prefName, keys);
            }
            keys.add(key);
            return this;
        }

        public Map<String, Set<String>> build() {
            return mPrefKeys;
        }
    }
}
