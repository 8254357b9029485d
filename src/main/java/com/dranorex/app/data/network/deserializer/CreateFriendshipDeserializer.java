package com.dranorex.app.data.network.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dranorex.app.data.network.entity.CreateFriendshipEntity;
import com.dranorex.app.data.realm.FriendshipRealm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserialize a {@link CreateFriendshipEntity} response from the network.
 */
public class CreateFriendshipDeserializer implements JsonDeserializer<CreateFriendshipEntity> {

    /**
     * Collects the numbered "createFriendship" entries of the response into a list of friendships.
     *
     * @param json Json response form the service
     * @param typeOfT Type
     * @param context Context
     * @return CreateFriendshipEntity
     */
    @Override
    public CreateFriendshipEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Results sit under "data" as createFriendship0, createFriendship1 and so on.
        JsonObject dataObject = json.getAsJsonObject().getAsJsonObject("data");
        Gson gson = new Gson();

        CreateFriendshipEntity urls = new CreateFriendshipEntity();
        List<FriendshipRealm> newFriendshipList = new ArrayList<>();

        boolean canLoop = true;
        int i = 0;

        // Stops at the first missing or null index, so a gap ends the list: keys 0, 1 and 3 yield
        // two friendships.
        while (canLoop && dataObject.get("createFriendship" + i) != null && !dataObject.get("createFriendship" + i).isJsonNull()) {
            // Each present entry must be a JSON object, or Gson throws here.
            JsonElement friendship = dataObject.getAsJsonObject("createFriendship" + i);
            if (friendship != null && !friendship.isJsonNull()) {
                newFriendshipList.add(gson.fromJson(friendship, FriendshipRealm.class));
            } else {
                if (friendship == null) canLoop = false;
            }
            i++;
        }

        urls.setNewFriendshipList(newFriendshipList);

        return urls;
    }
}
