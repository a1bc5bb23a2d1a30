package duia.com.shejijun.activity.main;

/**
 * Closes the menu behind the personal info or login screen, so the home shows on return.
 */
class EditInfoDelayedAction implements Runnable {
    private final HomeActivity activity;

    EditInfoDelayedAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.id_menu.hideMenu();
    }
}
