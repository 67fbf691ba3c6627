/*
 * One database choice from the login reply, an id with a description; LoginItem carries a list of
 * these in its dbList field.
 */
package com.dralatec.mobilereport.MVP.entity;

import java.io.Serializable;

/**
 * Serializable, because the list of databases travels in a Bundle to the choice dialog.
 */
public class DbList implements Serializable {
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
