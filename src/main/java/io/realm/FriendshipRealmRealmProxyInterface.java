/*
 * Declares a getter and setter pair for each persisted field of a friendship record, through which
 * the Realm proxy reads and writes its values: an id, mute and blocked flags, creation and update
 * dates, a linked user, and tag, category and status strings.
 */
package io.realm;

import com.dranorex.app.data.realm.UserRealm;

import java.util.Date;

public interface FriendshipRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$mute();
    public void realmSet$mute(boolean value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public Date realmGet$updated_at();
    public void realmSet$updated_at(Date value);
    /**
     * The friend field links to another Realm object rather than holding a plain value.
     */
    public UserRealm realmGet$friend();
    public void realmSet$friend(UserRealm value);
    public boolean realmGet$blocked();
    public void realmSet$blocked(boolean value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
}
