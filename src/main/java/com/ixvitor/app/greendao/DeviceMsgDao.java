/*
 * Maps DeviceMsg objects to rows of the DEVICE_MSG table, which has three TEXT columns with
 * DEVICE_STR as a string primary key. The same column order appears in the Properties ordinals 0
 * to 2, the CREATE TABLE statement, the bind indexes 1 to 3 and the cursor offsets offset+0 to
 * offset+2. Adding or moving a column therefore means changing all four together. AbstractDao
 * calls bindValues when writing and readKey or readEntity when reading, and tracks entities by
 * deviceStr through getKey, hasKey and updateKeyAfterInsert.
 */
package com.ixvitor.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvitor.app.model.devices.DeviceMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_MSG".
*/
public class DeviceMsgDao extends AbstractDao<DeviceMsg, String> {

    public static final String TABLENAME = "DEVICE_MSG";

    /**
     * Properties of entity DeviceMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes deviceStr the key used by load and by the
         * identity scope.
         */
        public final static Property DeviceStr = new Property(0, String.class, "deviceStr", true, "DEVICE_STR");
        public final static Property Random6 = new Property(1, String.class, "random6", false, "RANDOM6");
        public final static Property Random12 = new Property(2, String.class, "random12", false, "RANDOM12");
    }


    public DeviceMsgDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because DEVICE_STR is NOT NULL, saving an entity whose deviceStr is null leaves that
        // parameter unbound (NULL), and the insert fails on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MSG\" (" + //
                "\"DEVICE_STR\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceStr
                "\"RANDOM6\" TEXT," + // 1: random6
                "\"RANDOM12\" TEXT);"); // 2: random12
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it, dropping a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceMsg entity) {
        // The statement is reused across entities, so clearing first makes a null field go in as
        // NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        String deviceStr = entity.getDeviceStr();
        if (deviceStr != null) {
            // Bind index 1 is column 0, since statement parameters start at 1 while cursor offsets
            // start at 0.
            stmt.bindString(1, deviceStr);
        }
 
        String random6 = entity.getRandom6();
        if (random6 != null) {
            stmt.bindString(2, random6);
        }
 
        String random12 = entity.getRandom12();
        if (random12 != null) {
            stmt.bindString(3, random12);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceMsg entity) {
        // Same binding as the overload above, but for the plain Android statement type.
        stmt.clearBindings();
 
        String deviceStr = entity.getDeviceStr();
        if (deviceStr != null) {
            stmt.bindString(1, deviceStr);
        }
 
        String random6 = entity.getRandom6();
        if (random6 != null) {
            stmt.bindString(2, random6);
        }
 
        String random12 = entity.getRandom12();
        if (random12 != null) {
            stmt.bindString(3, random12);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the same code can read
        // entities out of wider or joined result rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceMsg readEntity(Cursor cursor, int offset) {
        DeviceMsg entity = new DeviceMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceStr
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // random6
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // random12
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceMsg entity, int offset) {
        // Overwrites all three fields of an existing instance, setting a field to null when its
        // column is NULL.
        entity.setDeviceStr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRandom6(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRandom12(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DeviceMsg entity, long rowId) {
        // rowId is ignored because the key is the deviceStr string, not the SQLite row id.
        return entity.getDeviceStr();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DeviceMsg entity) {
        if(entity != null) {
            return entity.getDeviceStr();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceMsg entity) {
        // Unlike getKey, this dereferences entity directly, so it must be called with a non-null
        // entity.
        return entity.getDeviceStr() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity.
        return true;
    }
    
}
