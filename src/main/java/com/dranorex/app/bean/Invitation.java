/*
 * Wraps one invitation record: the inviting and invited Parse users with their stored names, plus
 * display data chosen at construction, a random placeholder drawable and a color supplied by the
 * caller. The phone number is the invited user's username, so it is only set when that user is
 * present.
 */
package com.dranorex.app.bean;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Random;

public class Invitation extends ParseAbs {

    private static final String FIELD_USER_INVITED = "userInvited";
    private static final String FIELD_USER_INVITED_NAME = "userInvitedName";
    private static final String FIELD_USER_INVITING = "userInviting";
    private static final String FIELD_USER_INVITING_NAME = "userInvitingName";

    private ParseUser userInvited;
    private String userInvitedName;

    private ParseUser userInviting;
    private String userInvitingName;

    /**
     * Object id kept in this class itself; the getter and setter overridden here read and write
     * this field.
     */
    private String parseId;

    private int placeHolderId;
    private String color;

    private String phoneNumber;

    /**
     * Each user pointer is read only when its key exists and is null otherwise, while both name
     * strings are read directly from the object.
     */
    public Invitation(ParseObject object, String colorFriendship, Context context) {
        userInvited = object.containsKey(FIELD_USER_INVITED) ? object.getParseUser
                (FIELD_USER_INVITED) : null;
        userInviting = object.containsKey(FIELD_USER_INVITING) ? object.getParseUser
                (FIELD_USER_INVITING) : null;
        userInvitedName = object.getString(FIELD_USER_INVITED_NAME);
        userInvitingName = object.getString(FIELD_USER_INVITING_NAME);
        parseId = object.getObjectId();

        parseAbs(object);

        // Pick one of the placeholder pictures 1 to 4
        Random random = new Random();
        int randomNum = random.nextInt(5 - 1) + 1;
        // Resources.getIdentifier returns 0 when the package has no drawable with that name, so
        // placeHolderId would then be 0.
        placeHolderId = context.getResources().getIdentifier("picto_placeholder_" + randomNum, "drawable", context.getPackageName());
        color = colorFriendship;

        // Without an invited user the phone number stays null.
        if (userInvited != null) {
            phoneNumber = userInvited.getString("username");
        }
    }

    @Override
    public String getParseId() {
        return parseId;
    }

    @Override
    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    public ParseUser getUserInvited() {
        return userInvited;
    }

    public void setUserInvited(ParseUser userInvited) {
        this.userInvited = userInvited;
    }

    public String getUserInvitedName() {
        return userInvitedName;
    }

    public void setUserInvitedName(String userInvitedName) {
        this.userInvitedName = userInvitedName;
    }

    public ParseUser getUserInviting() {
        return userInviting;
    }

    public void setUserInviting(ParseUser userInviting) {
        this.userInviting = userInviting;
    }

    public String getUserInvitingName() {
        return userInvitingName;
    }

    public void setUserInvitingName(String userInvitingName) {
        this.userInvitingName = userInvitingName;
    }

    public int getPlaceHolderId() {
        return placeHolderId;
    }

    public void setPlaceHolderId(int placeHolderId) {
        this.placeHolderId = placeHolderId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
