/*
 * Stand-in for the JPush push SDK (no jar is served): the alias result callback.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
