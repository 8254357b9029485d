/*
 * Declares getter and setter pairs for the stored fields of a group: an id, a name, a picture
 * string, last seen, creation and update dates, and its list of members.
 */
package io.realm;

import com.dranorex.app.data.realm.GroupMemberRealm;

import java.util.Date;

public interface GroupRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public Date realmGet$last_seen_at();
    public void realmSet$last_seen_at(Date value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public Date realmGet$updated_at();
    public void realmSet$updated_at(Date value);
    /**
     * Members is a RealmList, holding ordered links to group member objects.
     */
    public RealmList<GroupMemberRealm> realmGet$members();
    public void realmSet$members(RealmList<GroupMemberRealm> value);
}
