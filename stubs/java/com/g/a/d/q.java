// Stand-in for the image-storage SDK's progress handler (obfuscated name com.g.a.d.q,
// UpProgressHandler), which cannot be had.
package com.g.a.d;

public interface q {
    /** progress(key, percent), percent from 0 to 1 */
    void a(String key, double percent);
}
