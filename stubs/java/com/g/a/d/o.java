// Stand-in for the image-storage SDK's cancel signal (obfuscated name com.g.a.d.o,
// UpCancellationSignal), which cannot be had.
package com.g.a.d;

public interface o {
    /** isCancelled */
    boolean a();
}
