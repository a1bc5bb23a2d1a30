package duia.com.shejijun.view;

/**
 * What the picture wall tells its screen.
 */
public interface LoadListener {
    /** The wall was scrolled to its end and wants the next page. */
    void loadMore();

    /** false while a batch is being placed, true once it is done. */
    void refreshOK(boolean ok);

    /** true: the wall shows that there is no network; false: it asks for a reload. */
    void refreshNotify(boolean notify);
}
