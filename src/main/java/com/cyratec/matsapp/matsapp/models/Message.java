/*
 * Holds one chat message: its text, its creation time as a string, and the sending User. Message
 * and User are both Serializable, so a whole message can be put in an Intent or Bundle.
 */
package com.cyratec.matsapp.matsapp.models;

import java.io.Serializable;

public class Message implements Serializable {
    String message;
    String createdAt;
    User user;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
