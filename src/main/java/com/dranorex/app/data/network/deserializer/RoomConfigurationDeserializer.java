/*
 * Reads room join parameters from data.getRoomParameters. When data is missing, or that field is
 * JSON null, it instead builds an empty configuration carrying an exception taken from the first
 * error message.
 */
package com.dranorex.app.data.network.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dranorex.app.data.exception.BlockedException;
import com.dranorex.app.data.exception.RoomFullException;
import com.dranorex.app.domain.entity.RoomConfiguration;

import java.lang.reflect.Type;

/**
 * Deserialize the configuration of a Room to join it.
 */
public class RoomConfigurationDeserializer implements JsonDeserializer<RoomConfiguration> {

    /**
     * Transform the JsonElement into RoomConfiguration
     *
     * @param json Json response form the service
     * @param typeOfT Type
     * @param context Context
     * @return RoomConfiguration
     */
    @Override
    public RoomConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject dataObject = json.getAsJsonObject().getAsJsonObject("data");
        Gson gson = new Gson();
        RoomConfiguration configuration;
        if (dataObject == null || dataObject.get("getRoomParameters") instanceof JsonNull) {
            // Expects an errors array whose first element is an object holding a message.
            String error = json.getAsJsonObject().getAsJsonArray("errors").get(0)
                    .getAsJsonObject().get("message").getAsString();
            configuration = new RoomConfiguration();
            // Only USERBLOCKED and ROOMFULL map to exceptions. Any other message leaves the
            // configuration without one.
            if (error.equals("USERBLOCKED")) {
                configuration.setException(new BlockedException());
            } else if (error.equals("ROOMFULL")) {
                configuration.setException(new RoomFullException());
            }

        } else {
            dataObject = dataObject.getAsJsonObject("getRoomParameters");
            // A plain Gson has no custom adapter registered, so mapping with typeOfT does not
            // re-enter this deserializer.
            configuration = gson.fromJson(dataObject, typeOfT);
        }

        return configuration;
    }
}
