/*
 * Declares getter and setter pairs for the stored fields of a group membership: an id, a mute
 * flag, a category, creation and update dates, and the linked group.
 */
package io.realm;

import com.dranorex.app.data.realm.GroupRealm;

import java.util.Date;

public interface MembershipRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$mute();
    public void realmSet$mute(boolean value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public Date realmGet$updated_at();
    public void realmSet$updated_at(Date value);
    /**
     * The group field links each membership to one group object.
     */
    public GroupRealm realmGet$group();
    public void realmSet$group(GroupRealm value);
}
