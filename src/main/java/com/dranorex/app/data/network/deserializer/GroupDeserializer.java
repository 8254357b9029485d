/*
 * Turns a service response into a GroupRealm. The group comes from the first element of
 * data.groups, or else from data.createGroup, or else from data.updateGroup. parseGroup then
 * strips JSON nulls from the members array in place and maps the remaining members with Gson. It
 * copies id, name and the optional picture by hand.
 */
package com.dranorex.app.data.network.deserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dranorex.app.data.realm.GroupMemberRealm;
import com.dranorex.app.data.realm.GroupRealm;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class GroupDeserializer implements JsonDeserializer<GroupRealm> {

    /**
     * Reads the group from "groups", "createGroup" or "updateGroup", in that order.
     *
     * @param json Json response form the service
     * @param typeOfT Type
     * @param context Context
     * @return GroupRealm
     */
    @Override
    public GroupRealm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject dataObject = json.getAsJsonObject().getAsJsonObject("data");

        JsonObject group = null;

        JsonArray array = dataObject.getAsJsonArray("groups");
        // A JSON null as the first element counts as no group, so the lookup falls through to
        // createGroup.
        if (array != null && array.get(0) != null && !(array.get(0) instanceof JsonNull)) {
            group = dataObject.getAsJsonArray("groups").get(0).getAsJsonObject();
        }

        if (group == null) {
            group = dataObject.getAsJsonObject("createGroup");
        }

        if (group == null) {
            group = dataObject.getAsJsonObject("updateGroup");
        }

        return parseGroup(group);
    }

    /**
     * Convert a group object passed as JsonObject into a GroupRealm object.
     */
    public GroupRealm parseGroup(JsonObject jsonGroup) {
        GroupRealm groupRealm = new GroupRealm();

        final Gson gson = new GsonBuilder().create();
        // Removes null entries from the caller's JSON object itself. Stepping i back rechecks the
        // index the next element shifted into, so [a, null, null, b] loses both nulls.
        JsonArray members = jsonGroup.getAsJsonArray("members");
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).isJsonNull()) {
                    members.remove(i);
                    i--;
                }
            }
        }

        // If no members are left, setMembers is not called and the realm keeps its default member
        // list.
        if (members != null && members.size() > 0) {
            RealmList<GroupMemberRealm> menu = gson.fromJson(members, new TypeToken<RealmList<GroupMemberRealm>>() {
            }.getType());
            groupRealm.setMembers(menu);
        }

        // id and name must be present. picture may be missing or JSON null, and both cases are
        // stored as null.
        groupRealm.setId(jsonGroup.get("id").getAsString());
        groupRealm.setName(jsonGroup.get("name").getAsString());

        groupRealm.setPicture(
                jsonGroup.get("picture") != null && !jsonGroup.get("picture").isJsonNull() ?
                        jsonGroup.get("picture").getAsString() : null);

        return groupRealm;
    }
}
