/*
 * Declares a callback that reports which contact position was selected.
 */
package com.dranorex.app.listeners;

public interface ContactGroupListener {

    void onContactSelected(int position);
}
