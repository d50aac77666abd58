package com.app.event;

/**
 * Asks Home to switch to a tab.
 */
public class HomeTabSwitchEvent {
    private final int tab;

    public HomeTabSwitchEvent(int tab) {
        this.tab = tab;
    }
}
