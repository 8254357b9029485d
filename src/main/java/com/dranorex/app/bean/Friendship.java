/*
 * Holds one entry of the friends list, built from a stored Parse object, from separate values plus
 * Parse users, or as an empty marker. The Parse constructor reads color, name, the current user's
 * sort order, support and group flags, group members and the current user's notification flag, and
 * refactorFriend copies weather, phone, avatar and display name from the friend's user. Weather
 * arrives through updateMeteo or setTemperature and is read back as Celsius by getTemperature. The
 * remaining fields are UI state changed only through setters. Entries sort newest first by update
 * date and are equal when their Parse ids match.
 */
package com.dranorex.app.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.dranorex.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Friendship extends ParseAbs implements Comparable<Friendship> {

    //Parse information
    private static final String FIELD_COLOR = "color";
    private static final String FIELD_FRIEND = "friend";
    private static final String FIELD_FRIEND_NAME = "friendName";
    private static final String FIELD_ORDER = "order";
    private static final String FIELD_ORDERS = "orders";
    private static final String FIELD_USER = "user";
    private static final String FIELD_IS_SUPPORT = "isSupport";
    private static final String FIELD_IS_GROUP = "isGroup";
    private static final String FIELD_FRIENDS = "friends";
    private static final String FIELD_NOTIFICATIONS = "notificationsEnabled";
    private static final String FIELD_FIRST_INVITE = "firstInvite";

    private String color;
    private User friend;
    private String friendName;
    /**
     * Boxed so it can stay null: the Parse constructor leaves it null when the orders map exists
     * but holds no entry for the current user.
     */
    private Integer order;
    private User user;

    private String urlAvatar;
    //Url for user avatar;

    private int newTribes = 0;
    //Number of new tribes

    private int indMeteo;

    private byte[] data;

    private int temperature;
    /**
     * Set only by setTemperature and updateMeteo; until then getTemperature returns null instead
     * of converting the default 0, which would otherwise show as (0 - 32) / 1.8 = -17.8, so
     * "-18°".
     */
    private boolean hasWeather = false;

    private Bitmap previewBitmap;

    private boolean hasTribeLoading = false;

    private boolean isAddFriend = false;

    //Group information
    private boolean isAddGroups = false;

    private boolean isPlaceholder = false;

    private ParseGeoPoint geoPoint;

    private int placeHolderId;

    private int meteoPlaceholderId;

    private String phoneNumber;

    private Date lastWeatherUpdate;

    private int nbTotalContacts;

    private int nbFriends;

    private boolean isSupport;

    private boolean isAddedToGroup = false;

    private boolean isGroup;

    /**
     * Members of a group entry; null unless the Parse object had a friends list or setFriends was
     * called.
     */
    private List<User> friends;

    //Notifications activated
    private Boolean notification;
    /**
     * Map from a user's object id to that user's notification flag; notification holds only the
     * current user's entry.
     */
    private JSONObject notifications;

    //Orders
    private JSONObject orders;

    //List of photos
    private List<String> photos;

    private boolean isSendingVideo = false;

    private boolean isFirstInvite = false;

    private boolean isRealUser = false;

    private boolean isLocationActivated = true;

    private boolean isEmpty = false;

    private boolean isLoadingImage = false;

    private String displayName;

    /**
     * Counts the avatar URLs that the Parse constructor or refactorFriends added to photos, so it
     * matches photos.size() after either of them.
     */
    private int countFriendsWithPhotos = 0;

    /**
     * Leaves every list and JSON field null, so friends and photos must be set before
     * refactorFriends is called.
     */
    public Friendship() {
    }

    public Friendship(ParseObject object, Context context) {
        // Created before the friends loop because that loop adds avatar URLs to it; the other
        // constructors leave photos null.
        photos = new ArrayList();
        color = object.getString(FIELD_COLOR);
        friendName = object.getString(FIELD_FRIEND_NAME);
        parseId = object.getObjectId();

        // The friend's user supplies the weather, phone number, avatar URL, real-user flag and
        // display name through refactorFriend.
        if (object.containsKey(FIELD_FRIEND)) {
            friend = new User(object.getParseUser(FIELD_FRIEND));
            refactorFriend(object.getParseUser(FIELD_FRIEND));
        }

        if (object.containsKey(FIELD_USER)) {
            user = new User(object.getParseUser(FIELD_USER));
        } else {
            user = null;
        }

        newTribes = 0;
        parseAbs(object);

        // Chooses the sort order for the current user: with no orders map, or no logged-in user,
        // the single order field is used; otherwise the map entry under the current user's id is
        // used, e.g. orders {"abc": 3} with current user "abc" gives order 3.
        if (object.getJSONObject(FIELD_ORDERS) == null || ParseUser.getCurrentUser() == null) {
            order = object.getInt(FIELD_ORDER);
        } else {
            orders = object.getJSONObject(FIELD_ORDERS);
            try {
                // When the map lacks the current user's id, order stays null rather than falling
                // back to the single order field.
                if (orders.has(ParseUser.getCurrentUser().getObjectId()))
                    order = orders.getInt(ParseUser.getCurrentUser().getObjectId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // ParseObject.getBoolean gives false for a missing key, so objects without these flags
        // count as neither support nor group.
        isSupport = object.getBoolean(FIELD_IS_SUPPORT);
        isGroup = object.getBoolean(FIELD_IS_GROUP);

        if (object.getList(FIELD_FRIENDS) != null) {
            friends = new ArrayList<>();
            List<ParseObject> friendsListParse = object.getList(FIELD_FRIENDS);
            countFriendsWithPhotos = 0;

            for (ParseObject obj : friendsListParse) {
                // Null entries and objects without a username key are skipped, so three stored
                // entries where one lacks a username give two members.
                if (obj != null && obj.has("username")) {
                    User parseUser = new User(obj);
                    friends.add(parseUser);
                    // Only members with a non-empty avatar add to photos and the counter, so a
                    // member without a picture is listed but not counted.
                    if (!StringUtils.isStringEmpty(parseUser.getAvatar())) {
                        countFriendsWithPhotos++;
                        photos.add(parseUser.getAvatar());
                    }
                }
            }
        }

        if (object.getJSONObject(FIELD_NOTIFICATIONS) != null && ParseUser.getCurrentUser() != null) {
            notifications = object.getJSONObject(FIELD_NOTIFICATIONS);
            try {
                // JSONObject.getBoolean throws when the current user's id is absent or not a
                // boolean; the exception is caught, so notification then stays null.
                notification = notifications.getBoolean(ParseUser.getCurrentUser().getObjectId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        isFirstInvite = object.getBoolean(FIELD_FIRST_INVITE);
    }

    /**
     * Builds an entry from separate values; the avatar URL and the weather are both read from the
     * user argument, and each user is wrapped only when it is non-null.
     */
    public Friendship(String color, String name, String parseId, int order, ParseUser friend, ParseUser user, Context context) {
        this.color = color;
        this.friendName = name;
        this.parseId = parseId;
        this.order = order;
        this.friend = (friend != null) ? new User(friend) : null;
        this.user = (user != null) ? new User(user) : null;
        this.urlAvatar = user != null && user.getParseFile("profilePicture") != null ? user.getParseFile
                ("profilePicture").getUrl() : null;
        newTribes = 0;

        if (user != null && user.getJSONObject("weather") != null) {
            updateMeteo(user.getJSONObject("weather"));
        }
    }

    /**
     * Marker entry with only the empty flag set; every data field stays null, zero or at its
     * default.
     */
    public Friendship(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    @Override
    public String getParseId() {
        return parseId;
    }

    @Override
    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public User getFriend() {
        return friend;
    }

    public void setFriend(User friend) {
        this.friend = friend;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public int getNewTribes() {
        return newTribes;
    }

    public void setNewTribes(int newTribes) {
        // Clamps negative counts to zero, e.g. -2 is stored as 0 and 3 as 3.
        if (newTribes < 0)
            this.newTribes = 0;
        else this.newTribes = newTribes;
    }

    public int getIndMeteo() {
        return indMeteo;
    }

    public void setIndMeteo(int indMeteo) {
        this.indMeteo = indMeteo;
    }

    /**
     * temperature holds Fahrenheit; this returns rounded Celsius with a degree sign, e.g. 68 gives
     * 36 / 1.8 = 20, so "20°", and 33 gives 0.56, so "1°". Null while no weather was set.
     */
    public String getTemperature() {
        if (!hasWeather) return null;
        int tempCelcius = (int) Math.round((temperature - 32) / 1.8);
        return tempCelcius + "\u00b0";
    }

    /**
     * Also marks weather as present, so getTemperature starts returning a value even if no weather
     * code was ever set.
     */
    public void setTemperature(int temperature) {
        this.temperature = temperature;
        this.hasWeather = true;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public boolean isHasTribeLoading() {
        return hasTribeLoading;
    }

    public void setHasTribeLoading(boolean hasTribeLoading) {
        this.hasTribeLoading = hasTribeLoading;
    }

    public boolean isAddFriend() {
        return isAddFriend;
    }

    public void setIsAddFriend(boolean isAddFriend) {
        this.isAddFriend = isAddFriend;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public void setIsPlaceholder(boolean isPlaceholder) {
        this.isPlaceholder = isPlaceholder;
    }

    public ParseGeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(ParseGeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public int getPlaceHolderId() {
        return placeHolderId;
    }

    public void setPlaceHolderId(int placeHolderId) {
        this.placeHolderId = placeHolderId;
    }

    public int getMeteoPlaceholderId() {
        return meteoPlaceholderId;
    }

    public void setMeteoPlaceholderId(int meteoPlaceholderId) {
        this.meteoPlaceholderId = meteoPlaceholderId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Date getLastWeatherUpdate() {
        return lastWeatherUpdate;
    }

    public void setLastWeatherUpdate(Date lastWeatherUpdate) {
        this.lastWeatherUpdate = lastWeatherUpdate;
    }

    /**
     * getInt throws when a key is missing, and the catch keeps what was already assigned: with
     * "code" present but "temp" missing, indMeteo changes while temperature and hasWeather keep
     * their earlier values.
     */
    public void updateMeteo(JSONObject currentWeather) {
        try {
            indMeteo = currentWeather.getInt("code");
            temperature = currentWeather.getInt("temp");
            hasWeather = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both values are unboxed, so a missing "code" or "temp" key throws NullPointerException
     * before hasWeather is set; a "code" value read before that failure is already stored.
     */
    public void updateMeteo(Map<String, Integer> map) {
        indMeteo = map.get("code");
        temperature = map.get("temp");
        hasWeather = true;
    }

    public int getNbTotalContacts() {
        return nbTotalContacts;
    }

    public void setNbTotalContacts(int nbTotalContacts) {
        this.nbTotalContacts = nbTotalContacts;
    }

    public int getNbFriends() {
        return nbFriends;
    }

    public void setNbFriends(int nbFriends) {
        this.nbFriends = nbFriends;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public boolean isAddGroups() {
        return isAddGroups;
    }

    public void setIsAddGroups(boolean isAddGroups) {
        this.isAddGroups = isAddGroups;
    }

    public boolean isAddedToGroup() {
        return isAddedToGroup;
    }

    public void setIsAddedToGroup(boolean isAddedToGroup) {
        this.isAddedToGroup = isAddedToGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public int compareTo(Friendship f) {
        // Orders newer entries first: if this entry was updated later than f, d1 is larger and the
        // result is negative. Both entries need an update date, since a null date throws
        // NullPointerException.
        Date d1 = updatedAt;
        Date d2 = f.getUpdatedAt();
        return Long.compare(d2.getTime(), d1.getTime());
    }

    /**
     * Three-way comparison of two ints, e.g. compare(2, 5) gives -1, compare(5, 2) gives 1 and
     * equal values give 0.
     */
    public static int compare(int a, int b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    @Override
    public boolean equals(Object object) {
        // Two entries are equal only when this one has a Parse id and the other is a Friendship
        // with the same id; an entry without an id equals nothing, not even itself.
        boolean sameSame = false;
        if (object instanceof Friendship && parseId != null)
            sameSame = parseId.equals(((Friendship) object).getParseId());
        return sameSame;
    }

    public JSONObject getOrders() {
        return orders;
    }

    public void setOrders(JSONObject orders) {
        this.orders = orders;
    }

    public List<User> getFriends() {
        return friends;
    }

    public void setFriends(List<User> friends) {
        this.friends = friends;
    }

    public Boolean getNotification() {
        return notification;
    }

    public void setNotification(Boolean notification) {
        this.notification = notification;
    }

    public JSONObject getNotifications() {
        return notifications;
    }

    public void setNotifications(JSONObject notifications) {
        this.notifications = notifications;
    }

    /**
     * Boxed overload of setOrder(int); passing null selects this one and clears the order.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    /**
     * Rebuilds photos and the counter from the current friends list; both friends and photos must
     * be non-null first, as the Parse constructor with a friends list leaves them.
     */
    public void refactorFriends() {
        countFriendsWithPhotos = 0;
        photos.clear();

        for (User parseUser : friends) {
            if (!StringUtils.isStringEmpty(parseUser.getAvatar())) {
                countFriendsWithPhotos++;
                photos.add(parseUser.getAvatar());
            }
        }
    }

    /**
     * Weather is applied only when the user has a weather object, so earlier weather values are
     * kept otherwise; the other four fields are always overwritten.
     */
    public void refactorFriend(ParseUser parseUser) {
        if (parseUser != null && parseUser.getJSONObject("weather") != null) {
            updateMeteo(parseUser.getJSONObject("weather"));
        }
        this.phoneNumber = parseUser.getString("username");
        this.urlAvatar = parseUser.getParseFile("profilePicture") != null ? parseUser
                .getParseFile("profilePicture").getUrl() : null;
        this.isRealUser = parseUser.getBoolean("realUser");
        this.displayName = parseUser.getString("displayName");
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isSendingVideo() {
        return isSendingVideo;
    }

    public void setIsSendingVideo(boolean isSendingVideo) {
        this.isSendingVideo = isSendingVideo;
    }

    public boolean isFirstInvite() {
        return isFirstInvite;
    }

    public void setIsFirstInvite(boolean isFirstInvite) {
        this.isFirstInvite = isFirstInvite;
    }

    public boolean isRealUser() {
        return isRealUser;
    }

    public void setIsRealUser(boolean isRealUser) {
        this.isRealUser = isRealUser;
    }

    /**
     * Picks the label to show: the display name unless this entry is a group, then the stored
     * friend name, then the phone number, e.g. a group with display name "Ann" and friend name
     * "Team" gives "Team".
     */
    public String getRealName() {
        if (!StringUtils.isStringEmpty(displayName) && !isGroup())
            return displayName;
        else if (!StringUtils.isStringEmpty(friendName))
            return friendName;
        return phoneNumber;
    }

    public boolean isLocationActivated() {
        return isLocationActivated;
    }

    public void setIsLocationActivated(boolean isLocationActivated) {
        this.isLocationActivated = isLocationActivated;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public boolean isLoadingImage() {
        return isLoadingImage;
    }

    public void setIsLoadingImage(boolean isLoadingImage) {
        this.isLoadingImage = isLoadingImage;
    }
}
