package com.evdanix.ssx.lib_common.ssx.event;

/** The home screen switched to the tab of that name. */
public class TabSwitchEvent {
    private final String tabName;

    public TabSwitchEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
