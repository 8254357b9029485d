/*
 * Static helpers for directory size, recursive deletion, stream reading, file copying, and turning
 * the device address book into User objects. getContactsList walks the phone data rows and builds
 * one User per contact id. Mobile numbers are kept in E.164 form through getPhoneNumber, isMobile
 * and formatNumber, and the sorted result is cached in the public static listFriend. syncContacts
 * repeats the same walk when it gets no list, then sends each user's primary number to the
 * "syncContacts" cloud function. The static hasTimestampContacted becomes true once any row shows
 * contact history and then stops the email scan in getContactsList. Further helpers return the
 * freshest last known location and test connectivity with a ping.
 */
package com.dranorex.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.bean.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataUtils {

    /**
     * Holds no instance state, since every member shown is static.
     */
    private static DataUtils singleton;

    /**
     * Filled by the first getContactsList call. While it is non-null, later calls return it
     * without querying the address book again.
     */
    public static List<User> listFriend;

    /**
     * Set to true after getContactsList finishes a full read of the address book.
     */
    public static boolean parsedContacts = false;

    /**
     * Shared by getContactsList and syncContacts and only ever set to true. It therefore carries
     * over from earlier calls.
     */
    private static boolean hasTimestampContacted;

    static {
        hasTimestampContacted = false;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DataUtils getInstance() {
        if (null == singleton) {
            singleton = new DataUtils();
        }
        return singleton;
    }

    /**
     * Recursively sums file lengths in bytes, and a nonexistent dir gives 0. For example, a dir
     * holding a 10-byte file and a subdir with a 5-byte file gives 15.
     */
    public static long dirSize(File dir) {
        long result = 0;
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    result += fileList[i].length();
                }
            }
        }
        return result;
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty directory.
     * It stops at the first failure and leaves the remaining entries in place; a null argument
     * gives false.
     */
    public static boolean deleteFile(File dir) {
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        }
        return false;
    }

    /**
     * Reads to end of stream in 1024-byte chunks. It does not close inputStream, so the caller
     * still owns it.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Copies in 1024-byte chunks. Failures are only logged, so callers get no success signal.
     */
    public static void copyFile(String inputPath, String outputPath) {
        InputStream in;
        OutputStream out;
        try {
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file (You have now copied the file)
            out.flush();
            out.close();
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Gets the number of contacts sent to the cloud function, or 0 when there were none to send.
     */
    public interface ListenerSync {
        void syncCallback(int nbContacts);
    }

    /**
     * Gets the contact list together with the current hasTimestampContacted value.
     */
    public interface Listener {
        void contactsCallback(List<User> listFriend, boolean hasTimestampContacted);
    }

    /**
     * Récupère la liste des contacts
     */
    public static void getContactsList(Context ctx, Listener contactsListener,
        List<String> friendsPhoneNumber) {
        // Only the first call reads the address book. Every later call immediately hands back the
        // cached list and the current flag.
        if (listFriend == null) {
            listFriend = new ArrayList<>();
            HashMap<String, Boolean> contactIdsVisited = new HashMap<>();
            String contactId;

            ContentResolver cr = ctx.getContentResolver();
            // The Phone table has one row per phone number, so a contact with several numbers
            // appears several times. contactIdsVisited lets only its first row build a User.
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null,
                null);
            // With an empty address book the loop is skipped, but the method still marks the
            // contacts as parsed and calls back with an empty list.
            if (cur.moveToFirst()) {
                int contactIdCol =
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int nameCol =
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                do {
                    contactId = cur.getString(contactIdCol);
                    String name = cur.getString(nameCol);
                    long lastContacted =
                        cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .LAST_TIME_CONTACTED));
                    int timesContacted =
                        cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .TIMES_CONTACTED));

                    // Evaluated for every row, including repeated rows of contacts already
                    // visited.
                    if (lastContacted != 0 || timesContacted > 0) {
                        hasTimestampContacted = true;
                    }

                    if (!contactIdsVisited.containsKey(contactId)) {
                        int hasPhone =
                            cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                                .HAS_PHONE_NUMBER));

                        User friend = new User(name, "", "", R.string.add_friends_not_yet_in_app);
                        friend.setLastContacted(lastContacted);
                        friend.setTimesContacted(timesContacted);

                        if (hasPhone > 0) {
                            // A second query fetches all of this contact's numbers, since the
                            // outer row carries only one.
                            Cursor phones = ctx.getContentResolver().query(ContactsContract
                                    .CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[] { contactId }, null);
                            int nb = 0;

                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex
                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));

                                // Unparseable and non-mobile numbers are skipped. The primary
                                // number ends up as the last mobile number in cursor order.
                                // Duplicates after formatting count once: with an FR device
                                // locale, "06 12 34 56 78" and "+33612345678" both become
                                // +33612345678, giving nb = 1.
                                if (isMobile(phoneNumber)) {
                                    String phoneNumberFormatted = formatNumber(phoneNumber);
                                    friend.setPhoneNumber(phoneNumberFormatted);

                                    if (!friend.getPhoneNumbers().contains(phoneNumberFormatted)) {
                                        friend.getPhoneNumbers().add(phoneNumberFormatted);
                                        nb++;
                                    }
                                }
                            }
                            friend.setPhonesCount(nb);
                            phones.close();
                        }

                        // Emails are scanned only while no row so far has had contact history.
                        // Once the static flag is true, later contacts keep no email count.
                        if (!hasTimestampContacted) {
                            Cursor emails = ctx.getContentResolver().query(ContactsContract
                                    .CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                new String[] { contactId }, null);
                            int nb = 0;
                            while (emails.moveToNext()) {
                                String email = emails.getString(emails.getColumnIndex(ContactsContract
                                    .CommonDataKinds.Email.DATA));

                                String[] emailsArray =
                                    ctx.getResources().getStringArray(R.array.add_friends_emails);

                                for (String emailValidator: emailsArray) {
                                    if (!StringUtils.isStringEmpty(email) && email.toLowerCase()
                                        .contains(emailValidator.toLowerCase())) {
                                        friend.setHasEmailAddressInAddressBook(true);
                                        break;
                                    }
                                }
                                // Counts every email row, whether or not it matched.
                                nb++;
                            }
                            friend.setEmailsCount(nb);
                            emails.close();
                        }

                        // Nothing is added without a logged-in Parse user. The contact whose
                        // primary number equals the current username is skipped.
                        if (ParseUser.getCurrentUser() != null
                                && !ParseUser.getCurrentUser().getUsername().equals(friend.getPhoneNumber())) {
                            listFriend.add(friend);
                        }
                    }

                    // Marked only after processing, so later rows of the same contact are skipped
                    // but still update the flag.
                    contactIdsVisited.put(contactId, true);
                } while (cur.moveToNext());
            }
            cur.close();

            parsedContacts = true;

            if (listFriend.size() > 0) {
                // Sorting relies on User's natural ordering.
                Collections.sort(listFriend);
            }

            // The callback runs synchronously on the calling thread, and a null listener is
            // allowed.
            if (contactsListener != null) {
                contactsListener.contactsCallback(listFriend, hasTimestampContacted);
            }
        } else {
            if (contactsListener != null) {
                contactsListener.contactsCallback(listFriend, hasTimestampContacted);
            }
        }
    }

    /**
     * The listFriend parameter shadows the static cache. When it is null, the address book is read
     * here without email scanning, and the result is not stored in the static field.
     */
    public static void syncContacts(Context ctx, ListenerSync syncListener, boolean isOnboarding,
        List<User> listFriend) {
        if (listFriend == null) {
            listFriend = new ArrayList<>();
            HashMap<String, Boolean> contactIdsVisited = new HashMap<>();
            String contactId;

            ContentResolver cr = ctx.getContentResolver();
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null,
                null);
            if (cur.moveToFirst()) {
                int contactIdCol =
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int nameCol =
                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                do {
                    contactId = cur.getString(contactIdCol);
                    String name = cur.getString(nameCol);
                    long lastContacted =
                        cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .LAST_TIME_CONTACTED));
                    int timesContacted =
                        cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .TIMES_CONTACTED));

                    if (lastContacted != 0 || timesContacted > 0) {
                        hasTimestampContacted = true;
                    }

                    if (!contactIdsVisited.containsKey(contactId)) {
                        int hasPhone =
                            cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                                .HAS_PHONE_NUMBER));

                        User friend = new User(name, "", "", R.string.add_friends_not_yet_in_app);
                        friend.setLastContacted(lastContacted);
                        friend.setTimesContacted(timesContacted);

                        if (hasPhone > 0) {
                            Cursor phones = ctx.getContentResolver().query(ContactsContract
                                    .CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[] { contactId }, null);
                            int nb = 0;

                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex
                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));

                                if (isMobile(phoneNumber)) {
                                    String phoneNumberFormatted = formatNumber(phoneNumber);
                                    friend.setPhoneNumber(phoneNumberFormatted);

                                    if (!friend.getPhoneNumbers().contains(phoneNumberFormatted)) {
                                        friend.getPhoneNumbers().add(phoneNumberFormatted);
                                        nb++;
                                    }
                                }
                            }
                            friend.setPhonesCount(nb);
                            phones.close();
                        }

                        if (ParseUser.getCurrentUser() != null
                                && !ParseUser.getCurrentUser().getUsername().equals(friend.getPhoneNumber())) {
                            listFriend.add(friend);
                        }
                    }

                    contactIdsVisited.put(contactId, true);
                } while (cur.moveToNext());
            }
            cur.close();
        }

        // With an empty list the listener gets 0 at once and no cloud call is made.
        if (listFriend.size() > 0) {
            final int nbContacts = listFriend.size();

            List<String> listNumber = new ArrayList<>();

            for (User user : listFriend) {
                // Only each user's primary number is sent, not the extra entries in
                // getPhoneNumbers.
                listNumber.add(user.getPhoneNumber());
            }

            Map<String, Object> param = new HashMap<>();
            param.put("phoneNumbers", listNumber);
            // Requires a logged-in Parse user; getCurrentUser() returning null makes this line
            // throw.
            param.put("userId", ParseUser.getCurrentUser().getObjectId());
            param.put("isOnboarding", isOnboarding);

            // Runs asynchronously, and the response is ignored. The listener gets the count sent
            // even when e is set: for example, 120 contacts gives syncCallback(120) on success and
            // on failure alike.
            ParseCloud.callFunctionInBackground("syncContacts", param,
                new FunctionCallback<ArrayList<HashMap<String, String>>>
                    () {
                    @Override
                    public void done(ArrayList<HashMap<String, String>> rep, ParseException e) {
                        if (syncListener != null) {
                            syncListener.syncCallback(nbContacts);
                        }

                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
        } else {
            if (syncListener != null) {
                syncListener.syncCallback(0);
            }
        }
    }

    /**
     * Récupère le nom associé à un numéro de contact
     */
    private static String getNameByNum(List<User> listFriend, String number) {
        // Linear search on the primary number that returns null when there is no match. number
        // must be non-null.
        for (User friend : listFriend) {
            if (number.equals(friend.getPhoneNumber())) {
                return friend.getName();
            }
        }
        return null;
    }

    /**
     * A number counts as mobile when the library types it MOBILE or FIXED_LINE_OR_MOBILE, or it
     * passes the French 07 check. Unparseable numbers give false.
     */
    private static boolean isMobile(String number) {
        Phonenumber.PhoneNumber numberProto = getPhoneNumber(number);
        if (numberProto != null) {
            PhoneNumberUtil.PhoneNumberType type =
                PhoneNumberUtil.getInstance().getNumberType(numberProto);
            if (type == PhoneNumberUtil.PhoneNumberType.MOBILE
                    || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
                    || isMobileFR07(numberProto)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gestion d'un num fr 07 invalid...
     */
    private static boolean isMobileFR07(Phonenumber.PhoneNumber numberProto) {
        // Accepts numbers typed UNKNOWN when the country code is 33 and the national number starts
        // with 7. For example, +33 7 12 34 56 78 has national number 712345678, which passes.
        return numberProto != null
                && PhoneNumberUtil.getInstance().getNumberType(numberProto) == PhoneNumberUtil
                .PhoneNumberType.UNKNOWN
                && numberProto.getCountryCode() == 33 && (numberProto.getNationalNumber() + "")
                .startsWith("7");
    }

    /**
     * Formats to E.164, for example "+33 6 12 34 56 78" → "+33612345678". Input that does not
     * parse is returned unchanged.
     */
    private static String formatNumber(String number) {
        Phonenumber.PhoneNumber numberProto = getPhoneNumber(number);
        if (numberProto != null) {
            return PhoneNumberUtil.getInstance().format(numberProto,
                PhoneNumberUtil.PhoneNumberFormat.E164);
        }

        return number;
    }

    private static Phonenumber.PhoneNumber getPhoneNumber(String number) {
        try {
            // With an empty region, only numbers written with a leading + and country code parse.
            // Others throw and fall through to the device-locale retry.
            Phonenumber.PhoneNumber numberProto =
                PhoneNumberUtil.getInstance().parse(number, "");
            number = PhoneNumberUtil.getInstance().format(numberProto,
                PhoneNumberUtil.PhoneNumberFormat.E164);

            // A number that parses but is not possible returns null without trying the locale.
            if (PhoneNumberUtil.getInstance().isPossibleNumber(numberProto)) {
                return numberProto;
            }
        } catch (NumberParseException e) {
            try {
                L.w("WARNING : formatNumber - number("
                        + number
                        + ") necessite un code pays. Utilisation du code du device : "
                        + Locale.getDefault().getCountry());
                // Retries with the device country, for example "0612345678" on an FR device → +33
                // 612345678. An empty country makes this parse fail too, and the method ends with
                // null.
                Phonenumber.PhoneNumber numberProto2 =
                    PhoneNumberUtil.getInstance().parse(number,
                        Locale.getDefault().getCountry());

                if (PhoneNumberUtil.getInstance().isPossibleNumber(numberProto2)) {

                    return numberProto2;
                } else {
                    L.w("WARNING : formatNumber - number("
                            + numberProto2
                            + ") is NOT PossibleNumber");
                }
            } catch (NumberParseException e2) {
                L.e("NumberParseException (" + number + ") was thrown 2 : " + e2.toString());
            }
        }
        return null;
    }

    /** The freshest last known location of the enabled providers, or null. */
    public static android.location.Location getLastLocation(Context ctx) {
        // getProviders(true) lists only enabled providers. The fix with the largest getTime wins,
        // and the result is null when there is none or location permission is missing.
        android.location.LocationManager lm =
            (android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                android.location.Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    //test if phone has access to internet
    public static Boolean isNetworkAvailable() {
        // Spawns the ping command and blocks the calling thread until it exits. Only exit code 0
        // gives true, and any exception gives false.
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("ping -c 1    www.google.com");
            int     exitValue = ipProcess.waitFor();
            if (exitValue==0)
                return true;
            else
                return false;
        } catch (Exception e)   {
            e.printStackTrace();
        }
        return false;
    }
}
