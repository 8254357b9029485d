/*
 * Carries a contacts lookup start event's cursor flag and prints it through toString.
 */
package com.digits.sdk.android.events;

public class ContactsLookupStartDetails {
    public boolean hasCursor;

    @Override
    public String toString() {
        return getClass().getName() +
                "{" +
                "hasCursor='" + hasCursor + "'" +
                "}";
    }
}
