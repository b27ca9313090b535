/*
 * Creates and opens the greenDAO schema for five entity tables. createAllTables and dropAllTables
 * call each DAO's static create or drop in one fixed order. OpenHelper runs the create pass when a
 * database is first made, while DevOpenHelper answers any version change by dropping every table
 * and creating it again, which discards all stored rows. The constructor registers each DAO class
 * so its DaoConfig lands in daoConfigMap, and newSession passes that map to a DaoSession, which
 * reads the configs back by class.
 */
package com.ixvitor.app.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 29): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helpers store this as the database version, so raising it sends an existing database
     * through onUpgrade, which under DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 29;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is true, each statement carries IF NOT EXISTS and does nothing on an
        // existing table; when it is false, as when called from onCreate, an existing table makes
        // the statement fail.
        RecordSaveDataDao.createTable(db, ifNotExists);
        RegisterDataListDao.createTable(db, ifNotExists);
        DeviceMsgDao.createTable(db, ifNotExists);
        SipContractDao.createTable(db, ifNotExists);
        UserSipDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        RecordSaveDataDao.dropTable(db, ifExists);
        RegisterDataListDao.dropTable(db, ifExists);
        DeviceMsgDao.dropTable(db, ifExists);
        SipContractDao.dropTable(db, ifExists);
        UserSipDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name){
        // Each call builds a new helper and opens the writable database at once; the returned
        // session uses the Session identity scope through newSession().
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true keeps the drop from failing when a table is missing, and onCreate then
            // rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class must be registered here; otherwise DaoSession's lookup of its config
        // returns null and fails at clone.
        registerDaoClass(RecordSaveDataDao.class);
        registerDaoClass(RegisterDataListDao.class);
        registerDaoClass(DeviceMsgDao.class);
        registerDaoClass(SipContractDao.class);
        registerDaoClass(UserSipDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
