/*
 * Carries the match count of a successful contacts lookup and prints it through toString.
 */
package com.digits.sdk.android.events;

public class ContactsLookupSuccessDetails {
    public int matchCount;
    @Override
    public String toString() {
        return getClass().getName() +
                "{" +
                "matchCount='" + matchCount + "'" +
                "}";
    }
}
