package com.dranorex.app.data.network.deserializer;

import android.content.Context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dranorex.app.presentation.utils.StringUtils;
import com.dranorex.app.presentation.view.utils.DeviceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserialize a {@link java.util.List<String>} response from the network.
 */
public class NameListPostItGameDeserializer implements JsonDeserializer<List<String>> {

    /**
     * Language code of the device, used as a key into the "names" object.
     */
    private String lang;

    public NameListPostItGameDeserializer(Context context) {
        // Read once at construction; a later language change is not reflected.
        this.lang = DeviceUtils.getLanguage(context);
    }

    /**
     * Collects the default names, followed by the names for the device language if present.
     *
     * @param json Json response form the service
     * @param typeOfT Type
     * @param context Context
     * @return List<String>
     */
    @Override
    public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        List<String> nameList = new ArrayList<>();
        // Without a "names" object the result is an empty list.
        JsonObject namesObject = json.getAsJsonObject().getAsJsonObject("names");

        if (namesObject != null) {
            // When "names" exists, its "default" array is required.
            for (JsonElement name : namesObject.getAsJsonArray("default")) {
                nameList.add(name.getAsString());
            }

            // Language names are appended after the defaults and duplicates are kept: 3 defaults
            // plus 2 "fr" names give 5.
            if (!StringUtils.isEmpty(lang) && namesObject.has(lang)) {
                for (JsonElement name : namesObject.getAsJsonArray(lang)) {
                    nameList.add(name.getAsString());
                }
            }
        }

        return nameList;
    }
}
