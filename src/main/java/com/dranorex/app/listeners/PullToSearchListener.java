/*
 * Declares callbacks that receive the current search filter text and an initiation signal.
 */
package com.dranorex.app.listeners;

public interface PullToSearchListener {
    void onFilterChange(String filter);

    void hasInitiated();
}
