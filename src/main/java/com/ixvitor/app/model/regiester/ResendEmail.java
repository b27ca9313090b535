package com.ixvitor.app.model.regiester;

/**
 * Reply data of the registration server: the message to show.
 */
public class ResendEmail {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
