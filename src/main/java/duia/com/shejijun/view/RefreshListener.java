package duia.com.shejijun.view;

/**
 * Told when the user pulls a RefreshableView down far enough and lets go.
 */
public interface RefreshListener {
    void onRefresh(RefreshableView view);
}
