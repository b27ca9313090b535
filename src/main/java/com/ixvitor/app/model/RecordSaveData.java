/*
 * Holds one saved record as a mutable bean and lets Android pass it between components as a
 * Parcelable. The record is made of strings, two int ids, time fields of type String, long, float
 * and double, and an upload flag. writeToParcel lays out twenty fields in a fixed sequence. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 * Those two methods and the full constructor's parameter order must therefore change together.
 */
package com.ixvitor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class RecordSaveData implements Parcelable {
    public String currentYear;
    public String currentTime;
    public int imageBodyId;
    public int imageModeId;
    public String stringTime;
    public long longTime;
    public float floatTime;
    public double doubleTime;
    private String url;
    public String pass;
    private String note;
    private String pointName;
    private String modeHzName;
    private String startTimer;
    private String videoUrl;
    private String mp4Address;
    private String stemoName;
    private boolean isUpload;
    private String noteJson;
    // not written to the parcel
    private Map<Float, String> noteMap;
    private String stemImgPath;

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getStemoName() {
        return stemoName;
    }

    public void setStemoName(String stemoName) {
        this.stemoName = stemoName;
    }

    public String getMp4Address() {
        return mp4Address;
    }

    public void setMp4Address(String mp4Address) {
        this.mp4Address = mp4Address;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStartTimer() {
        return startTimer;
    }

    public void setStartTimer(String startTimer) {
        this.startTimer = startTimer;
    }

    public String getNoteJson() {
        return noteJson;
    }

    public void setNoteJson(String noteJson) {
        this.noteJson = noteJson;
    }

    /**
     * Returns the stored map itself, not a copy, so changes the caller makes show up in this
     * record. It stays null until setNoteMap is called, and it is also null on any instance
     * rebuilt from a parcel.
     */
    public Map<Float, String> getNoteMap() {
        return noteMap;
    }

    public void setNoteMap(Map<Float, String> noteMap) {
        this.noteMap = noteMap;
    }

    public String getModeHzName() {
        return modeHzName;
    }

    public void setModeHzName(String modeHzName) {
        this.modeHzName = modeHzName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getStemImgPath() {
        return stemImgPath;
    }

    public void setStemImgPath(String stemImgPath) {
        this.stemImgPath = stemImgPath;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getImageBodyId() {
        return imageBodyId;
    }

    public void setImageBodyId(int imageBodyId) {
        this.imageBodyId = imageBodyId;
    }

    public int getImageModeId() {
        return imageModeId;
    }

    public void setImageModeId(int imageModeId) {
        this.imageModeId = imageModeId;
    }

    public String getStringTime() {
        return stringTime;
    }

    public void setStringTime(String stringTime) {
        this.stringTime = stringTime;
    }

    public long getLongTime() {
        return longTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public float getFloatTime() {
        return floatTime;
    }

    public void setFloatTime(float floatTime) {
        this.floatTime = floatTime;
    }

    public double getDoubleTime() {
        return doubleTime;
    }

    public void setDoubleTime(double doubleTime) {
        this.doubleTime = doubleTime;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the same field as isUpload(), and setIsUpload writes the same field as setUpload, so a
     * change made through either pair is seen by the other.
     */
    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * Leaves every field at its Java default: null strings and map, zero numbers, and isUpload
     * false.
     */
    public RecordSaveData() {

    }


    /**
     * Parameters follow the parcel layout, with url first, rather than the field declaration
     * order. noteMap has no parameter and stays null.
     */
    public RecordSaveData(String url, String currentYear, String currentTime, int imageBodyId, int imageModeId, String stringTime, long longTime, float floatTime, double doubleTime, String pass, String note, String pointName, String modeHzName, String startTimer, String videoUrl, String mp4Address, String stemoName, boolean isUpload, String noteJson, String stemImgPath) {
        this.url = url;
        this.currentYear = currentYear;
        this.currentTime = currentTime;
        this.imageBodyId = imageBodyId;
        this.imageModeId = imageModeId;
        this.stringTime = stringTime;
        this.longTime = longTime;
        this.floatTime = floatTime;
        this.doubleTime = doubleTime;
        this.pass = pass;
        this.note = note;
        this.pointName = pointName;
        this.modeHzName = modeHzName;
        this.startTimer = startTimer;
        this.videoUrl = videoUrl;
        this.mp4Address = mp4Address;
        this.stemoName = stemoName;
        this.isUpload = isUpload;
        this.noteJson = noteJson;
        this.stemImgPath = stemImgPath;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array whose slots are
     * all null.
     */
    public static final Creator<RecordSaveData> CREATOR = new Creator<RecordSaveData>() {
        @Override
        public RecordSaveData createFromParcel(Parcel in) {
            return new RecordSaveData(in);
        }

        @Override
        public RecordSaveData[] newArray(int size) {
            return new RecordSaveData[size];
        }
    };

    /**
     * Zero means the parcel contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.currentYear);
        dest.writeString(this.currentTime);
        dest.writeInt(this.imageBodyId);
        dest.writeInt(this.imageModeId);
        dest.writeString(this.stringTime);
        dest.writeLong(this.longTime);
        dest.writeFloat(this.floatTime);
        dest.writeDouble(this.doubleTime);
        dest.writeString(this.pass);
        dest.writeString(this.note);
        dest.writeString(this.pointName);
        dest.writeString(this.modeHzName);
        dest.writeString(this.startTimer);
        dest.writeString(this.videoUrl);
        dest.writeString(this.mp4Address);
        dest.writeString(this.stemoName);
        // The flag is stored as one byte, 1 for true and 0 for false, to match the nonzero check
        // in the Parcel constructor.
        dest.writeByte(this.isUpload ? (byte) 1 : (byte) 0);
        dest.writeString(this.noteJson);
        dest.writeString(this.stemImgPath);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. For example, swapping the readInt calls
     * for imageBodyId and imageModeId would silently exchange the two ids, and a type mismatch
     * shifts every later value.
     */
    protected RecordSaveData(Parcel in) {
        this.url = in.readString();
        this.currentYear = in.readString();
        this.currentTime = in.readString();
        this.imageBodyId = in.readInt();
        this.imageModeId = in.readInt();
        this.stringTime = in.readString();
        this.longTime = in.readLong();
        this.floatTime = in.readFloat();
        this.doubleTime = in.readDouble();
        this.pass = in.readString();
        this.note = in.readString();
        this.pointName = in.readString();
        this.modeHzName = in.readString();
        this.startTimer = in.readString();
        this.videoUrl = in.readString();
        this.mp4Address = in.readString();
        this.stemoName = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true.
        this.isUpload = in.readByte() != 0;
        this.noteJson = in.readString();
        this.stemImgPath = in.readString();
    }
}
