package xiaodaow.torvefen.com.previewphoto.preview;

/**
 * One picture of a preview gallery: its address and whether it is a local file.
 */
public class PreviewEntry {

    private final String url;
    private final boolean isLocal;

    public PreviewEntry(String url, boolean isLocal) {
        this.url = url;
        this.isLocal = isLocal;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
