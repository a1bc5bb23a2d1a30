package pay.fragment;

/** Asks the booking page to load again, once the pay page it opened has closed. */
public class RefreshEvent {
}
