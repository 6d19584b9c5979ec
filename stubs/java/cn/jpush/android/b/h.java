// Stand-in for the JPush SDK's alias/tags callback (obfuscated name cn.jpush.android.b.h,
// TagAliasCallback), which cannot be had.
package cn.jpush.android.b;

import java.util.Set;

public interface h {
    /** gotResult(responseCode, alias, tags) */
    void a(int responseCode, String alias, Set<String> tags);
}
