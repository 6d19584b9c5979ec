// Stand-in for the image-storage SDK's completion handler (obfuscated name com.g.a.d.p,
// UpCompletionHandler), which cannot be had.
package com.g.a.d;

import org.json.JSONObject;

public interface p {
    /** complete(key, info, response) */
    void a(String key, com.g.a.c.q info, JSONObject response);
}
