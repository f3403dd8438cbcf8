// Stand-in for ImageItem of the local module com.assur.multiphotopicker (no artifact of it exists):
// one photo chosen in ImageChooseActivity, by file path.
package com.assur.multiphotopicker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String sourcePath;

    public ImageItem() {
    }

    public ImageItem(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && (sourcePath == null ? ((ImageItem) o).sourcePath == null
                : sourcePath.equals(((ImageItem) o).sourcePath));
    }

    @Override
    public int hashCode() {
        return sourcePath == null ? 0 : sourcePath.hashCode();
    }
}
