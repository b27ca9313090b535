/*
 * Carries six registration strings and an int ver_status as a mutable Parcelable. The strings are
 * a scan result, device name and number, two email fields and pass. writeToParcel and the
 * protected Parcel constructor, used by CREATOR, handle the fields in this order: scanResult,
 * deviceName, deviceNumber, yourEmail, confirmEmail, pass, ver_status. That is also the order of
 * the full constructor's parameters.
 */
package com.ixvitor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterDataList implements Parcelable {
    private String deviceName;
    private String deviceNumber;
    private int ver_status;
    /**
     * scanResult, yourEmail, confirmEmail and pass are public, so callers may assign them directly
     * without the setters. The device fields and ver_status are reachable only through accessors.
     */
    public String scanResult;
    public String yourEmail;
    public String confirmEmail;
    public String pass;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getVer_status() {
        return ver_status;
    }

    public void setVer_status(int ver_status) {
        this.ver_status = ver_status;
    }

    /**
     * Leaves all strings null and ver_status 0.
     */
    public RegisterDataList() {

    }

    public RegisterDataList(String scanResult, String deviceName, String deviceNumber, String yourEmail, String confirmEmail, String pass, int ver_status) {
        this.scanResult = scanResult;
        this.deviceName = deviceName;
        this.deviceNumber = deviceNumber;
        this.yourEmail = yourEmail;
        this.confirmEmail = confirmEmail;
        this.pass = pass;
        this.ver_status = ver_status;
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<RegisterDataList> CREATOR = new Creator<RegisterDataList>() {
        @Override
        public RegisterDataList createFromParcel(Parcel in) {
            return new RegisterDataList(in);
        }

        @Override
        public RegisterDataList[] newArray(int size) {
            return new RegisterDataList[size];
        }
    };

    public String getScanResult() {
        return scanResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    public String getYourEmail() {
        return yourEmail;
    }

    public void setYourEmail(String yourEmail) {
        this.yourEmail = yourEmail;
    }

    public String getConfirmEmail() {
        return confirmEmail;
    }

    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scanResult);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceNumber);
        dest.writeString(this.yourEmail);
        dest.writeString(this.confirmEmail);
        dest.writeString(this.pass);
        dest.writeInt(this.ver_status);
    }

    /**
     * Reads back in write order. If a string read were added or dropped, ver_status would be taken
     * from the wrong bytes.
     */
    protected RegisterDataList(Parcel in) {
        this.scanResult = in.readString();
        this.deviceName = in.readString();
        this.deviceNumber = in.readString();
        this.yourEmail = in.readString();
        this.confirmEmail = in.readString();
        this.pass = in.readString();
        this.ver_status = in.readInt();
    }
}
