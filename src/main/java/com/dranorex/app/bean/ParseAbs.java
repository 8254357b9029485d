/*
 * Holds the id and timestamps shared by the Parse-backed beans; a subclass calls parseAbs with a
 * fetched ParseObject to fill them, and the getters then return those values.
 */
package com.dranorex.app.bean;

import com.parse.ParseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of the beans read from Parse: the object id and its dates.
 */
public abstract class ParseAbs implements Serializable {

    protected String parseId;
    protected Date createdAt;
    protected Date updatedAt;

    protected void parseAbs(ParseObject object) {
        parseId = object.getObjectId();
        createdAt = object.getCreatedAt();
        updatedAt = object.getUpdatedAt();
    }

    public String getParseId() {
        return parseId;
    }

    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
