/*
 * Plain mutable holder for a device string and two further strings, random6 and random12, with no
 * parcelling and no checks. The three-argument constructor sets all of them, and the no-argument
 * one leaves them null. The fields are public, so the accessors are optional.
 */
package com.ixvitor.app.model.devices;

public class DeviceMsg {
    public String deviceStr; //Device全部数据
    public String random6;
    public String random12;

    public String getDeviceStr() {
        return deviceStr;
    }

    public void setDeviceStr(String deviceStr) {
        this.deviceStr = deviceStr;
    }

    public String getRandom6() {
        return random6;
    }

    public void setRandom6(String random6) {
        this.random6 = random6;
    }

    public String getRandom12() {
        return random12;
    }

    public void setRandom12(String random12) {
        this.random12 = random12;
    }

    public DeviceMsg(String deviceStr, String random6, String random12) {
        this.deviceStr = deviceStr;
        this.random6 = random6;
        this.random12 = random12;
    }

    public DeviceMsg() {
    }
}
