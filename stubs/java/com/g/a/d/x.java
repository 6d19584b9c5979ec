// Stand-in for the image-storage SDK's upload options (obfuscated name com.g.a.d.x, UploadOptions),
// which cannot be had. It only holds what it is given.
package com.g.a.d;

import java.util.Map;

public final class x {

    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final q progressHandler;
    final o cancellationSignal;

    public x(Map<String, String> params, String mimeType, boolean checkCrc, q progressHandler,
            o cancellationSignal) {
        // Kept as given; the SDK keeps only non-empty params whose keys start with x:.
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
