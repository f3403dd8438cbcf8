// Stand-in for PreviewEntry of the local module com.assur.multiphotopicker (no artifact of it
// exists): one image PreviewPhoto shows, by URL or file path.
package com.assur.multiphotopicker.preview;

public class PreviewEntry {

    public final String url;
    /** True when url is a local file path rather than a web address. */
    public final boolean isLocal;

    public PreviewEntry(String url, boolean isLocal) {
        this.url = url;
        this.isLocal = isLocal;
    }
}
