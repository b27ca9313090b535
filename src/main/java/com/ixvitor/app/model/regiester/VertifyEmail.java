/*
 * Mutable holder for a single email_verified flag, which is false until set.
 */
package com.ixvitor.app.model.regiester;

public class VertifyEmail {
    private boolean email_verified;


    public boolean isEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }
}
