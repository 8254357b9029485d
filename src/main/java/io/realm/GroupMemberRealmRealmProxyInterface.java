/*
 * Declares getter and setter pairs for the stored fields of a group member: an id, a username, a
 * display name, a picture string, creation and update dates, and an invisible mode flag.
 */
package io.realm;

import java.util.Date;

public interface GroupMemberRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$display_name();
    public void realmSet$display_name(String value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public Date realmGet$updated_at();
    public void realmSet$updated_at(Date value);
    /**
     * The flag is a primitive boolean, so it cannot hold null.
     */
    public boolean realmGet$invisible_mode();
    public void realmSet$invisible_mode(boolean value);
}
