/*
 * A ContentProvider that plays the device's contacts for the tests. install() fills a shared row
 * list and registers the provider under the contacts authority. query() then serves those rows for
 * phone lookups and an empty cursor for email lookups. Writes change nothing.
 */
package com.dranorex.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's address book, played by the tests: one row per (contact, number). */
public class FakeContacts extends ContentProvider {

    /**
     * Static, so rows outlive each provider instance; every install() clears them first.
     */
    private static final List<Object[]> PHONES = new ArrayList<>();

    /** Registers the address book with these contacts: name, number, name, number, ... */
    public static void install(String... nameNumberPairs) {
        PHONES.clear();
        for (int i = 0; i < nameNumberPairs.length; i += 2) {
            // Contact ids run from "1" upwards, one per pair; for example, the second pair (i = 2)
            // gets "2". Each row records 0 last contact time, 0 contacts and 1 for has-phone.
            PHONES.add(new Object[] {String.valueOf(i / 2 + 1), nameNumberPairs[i], nameNumberPairs[i + 1], 0L, 0, 1});
        }
        Robolectric.buildContentProvider(FakeContacts.class).create("com.android.contacts");
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Email lookups always return no rows, with the two expected columns.
        if (uri.getPath().startsWith(Email.CONTENT_URI.getPath())) {
            return new MatrixCursor(new String[] {Email.CONTACT_ID, Email.DATA});
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.LAST_TIME_CONTACTED, Phone.TIMES_CONTACTED, Phone.HAS_PHONE_NUMBER});
        for (Object[] row : PHONES) {
            // With selection arguments, the first one is matched against the contact id; without
            // them, every row is returned.
            if (args == null || row[0].equals(args[0])) cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts, deletes and updates store nothing and report no change.
     */
    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
