package com.dranorex.app.data.network.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dranorex.app.data.realm.FriendshipRealm;

import java.lang.reflect.Type;

/**
 * Deserialize a {@link com.dranorex.app.data.realm.FriendshipRealm} response from the network.
 */
public class FriendshipRealmDeserializer implements JsonDeserializer<FriendshipRealm> {

    /**
     * Reads the "updateFriendship" object of the response.
     *
     * @param json    Json response form the service
     * @param typeOfT Type
     * @param context Context
     * @return FriendshipRealm
     */
    @Override
    public FriendshipRealm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The response must contain a "data" object; without one the next lookup fails.
        JsonObject dataObject = json.getAsJsonObject().getAsJsonObject("data");
        Gson gson = new Gson();

        // A plain Gson maps the object without this deserializer, so it is not re-entered. A
        // missing "updateFriendship" yields null.
        FriendshipRealm friendshipRealm = gson.fromJson(dataObject.getAsJsonObject("updateFriendship"), FriendshipRealm.class);

        return friendshipRealm;
    }
}
