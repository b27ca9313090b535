/*
 * Builds the app's greenDAO session on the first getInstance call, opening app.db writable with
 * the application instance from Apps. Every caller then gets that same session.
 */
package com.ixvitor.app.greendaodb;

import com.ixvitor.app.greendao.DaoMaster;
import com.ixvitor.app.greendao.DaoSession;

import org.pjsip.pjsua2.app.Apps;

/**
 * Opens the app's greenDAO database once and keeps the one DaoSession that every manager uses.
 */
public class DbHelper {
    private static final String DB_NAME = "app.db";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built helper, so
     * only one thread opens the database.
     */
    private static volatile DbHelper instance;
    private final DaoSession daoSession;

    private DbHelper() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Apps.getInstance(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
