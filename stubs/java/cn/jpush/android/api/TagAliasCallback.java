// Stand-in for JPush's push SDK (cn.jpush.android.api, not served by any registry): the answer to
// an alias/tag request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
