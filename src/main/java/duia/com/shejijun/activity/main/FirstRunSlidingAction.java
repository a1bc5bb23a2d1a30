package duia.com.shejijun.activity.main;

import com.helper.PreferenceHelper;

/**
 * Closes the menu shown on the first run, which from now on counts as done.
 */
class FirstRunSlidingAction implements Runnable {
    private final HomeActivity activity;

    FirstRunSlidingAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceHelper.put(activity, "isFirstGoToAPP", false);
        activity.id_menu.hideMenu();
    }
}
