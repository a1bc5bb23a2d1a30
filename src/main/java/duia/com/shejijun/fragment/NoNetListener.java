package duia.com.shejijun.fragment;

/**
 * What a screen hands the picture wall fragment (InspirationFragment.setJiekOu) to be told about;
 * the fragment keeps it and calls nothing on it.
 */
public interface NoNetListener {
}
