/*
 * Gives one shared key-value store over MMKV's default instance, with typed setters writing
 * through an MMKV editor and typed getters reading MMKV directly, each getter with its own
 * default. Building the instance first moves every entry of the "paopao_share" SharedPreferences
 * file into MMKV and then empties that file, so later reads see the migrated values.
 */
package com.ixvitor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.pjsip.pjsua2.app.Apps;

/**
 * sharedpreference 管理类
 */

public class SPManager {
    public static final String FILE_NAME = "paopao_share";
    private static SPManager mSPManager;
    private SharedPreferences.Editor mEditor;
    private final MMKV mmkv;

    /**
     * Creates the store lazily on first call; each construction repeats the import and clear of
     * the old preferences file.
     */
    public static SPManager getInstance() {
        if (mSPManager == null) {
            synchronized (SPManager.class) {
                mSPManager = new SPManager();
            }
        }
        return mSPManager;
    }

    private SPManager() {
        mmkv = MMKV.defaultMMKV();
        SharedPreferences sharedPreferences = Apps.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(sharedPreferences);
        // The clear uses commit() right after the import, so the old file is already empty on any
        // later construction and its entries are not imported again.
        sharedPreferences.edit().clear().commit();
        mEditor = mmkv.edit();

    }

    public void setString(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public String getString(String key) {
        return mmkv.getString(key, "");
    }

    public void setBoolean(String key, Boolean isShow) {
        mEditor.putBoolean(key, isShow).apply();
    }

    public void setInteger(String key, Integer data) {
        mEditor.putInt(key, data).apply();
    }

    public Integer getIntegerForListen(String key) {
        return mmkv.getInt(key, 1);
    }
    public Integer getIntegerForStatus(String key) {
        return mmkv.getInt(key, 2);
    }
    public Integer getIntForShift(String key) {
        return mmkv.getInt(key, 50);
    }
    public Integer getInt( String  key) {
        return mmkv.getInt(key, 0);
    }

    /**
     * A stored 0 is treated as unset: 0 or a missing key gives 2, any other stored value comes
     * back as is, e.g. 5 gives 5.
     */
    public Integer getInteger(String  key) {
        int i = mmkv.getInt(key, 2);
        if(i != 0){
            return i;
        }else{
            return 2;//设置默认值
        }
    }

    public Boolean getBoolean(String key) {
        return mmkv.getBoolean(key, false);
    }

    public void setLong(String key, Long aLong) {
        mEditor.putLong(key, aLong).apply();
    }

    public Long getLong(String key) {
        return mmkv.getLong(key, 0L);
    }

    public void setFloat(String key, float data) {
        mEditor.putFloat(key, data).apply();
    }

    public float getFloat(String key) {
        return mmkv.getFloat(key, 20);
    }

    public float getFloatRight(String key) {
        return mmkv.getFloat(key, 1000);
    }

}
