/*
 * Accepts only file names absent from the given set. Listing the image folder through it therefore
 * yields the files no current page uses.
 */
package com.lorsalin.shop.startpage;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

class StaleFileFilter implements FilenameFilter {
    final PreloadTask task;
    final Set names;

    StaleFileFilter(PreloadTask task, Set names) {
        this.task = task;
        this.names = names;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return !names.contains(filename);
    }
}
