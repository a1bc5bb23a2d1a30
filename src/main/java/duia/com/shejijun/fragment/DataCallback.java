package duia.com.shejijun.fragment;

/**
 * Implemented by the screen that hosts VideoFragment: told when the course's lectures are shown.
 */
public interface DataCallback {
	void onDataOK();
}
