package com.app.event;

/**
 * Asks the home screen to switch to a tab.
 */
public class ChangeTabEvent {
    public final int tab;

    public ChangeTabEvent(int tab) {
        this.tab = tab;
    }
}
