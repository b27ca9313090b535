package com.ixvitor.app.model.regiester;

/**
 * Reply data of verify_qr_code: the registered device's model, and the message to show.
 */
public class VertifyCode {
    private String model;
    private String message;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
