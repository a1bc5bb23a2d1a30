package pay.webview;

/** Asks the pay web page to show the result page at url. */
public class FinishPayWebEvent {
    private final String url;

    public FinishPayWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
