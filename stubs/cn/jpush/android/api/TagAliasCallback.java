// Stand-in for the JPush SDK (closed, not served by a reachable registry): the callback that receives the result of setting tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
