/*
 * Maps RegisterDataList objects to the seven-column REGISTER_DATA_LIST table through greenDAO's
 * AbstractDao, keyed by the scanResult string. Properties, the createTable column list, the
 * 1-based bind positions and the cursor offsets share one order, so ordinal n is bind position n+1
 * and cursor column offset+n. The base class uses bindValues for writes, readKey and readEntity
 * for reads, and the key methods to identify rows by scanResult.
 */
package com.ixvitor.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvitor.app.model.RegisterDataList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGISTER_DATA_LIST".
*/
public class RegisterDataListDao extends AbstractDao<RegisterDataList, String> {

    public static final String TABLENAME = "REGISTER_DATA_LIST";

    /**
     * Properties of entity RegisterDataList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only scanResult is flagged as primary key, which matches the TEXT PRIMARY KEY NOT NULL
         * column and the DAO's String key type.
         */
        public final static Property ScanResult = new Property(0, String.class, "scanResult", true, "SCAN_RESULT");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceNumber = new Property(2, String.class, "deviceNumber", false, "DEVICE_NUMBER");
        public final static Property YourEmail = new Property(3, String.class, "yourEmail", false, "YOUR_EMAIL");
        public final static Property ConfirmEmail = new Property(4, String.class, "confirmEmail", false, "CONFIRM_EMAIL");
        public final static Property Pass = new Property(5, String.class, "pass", false, "PASS");
        /**
         * The one primitive property, so its column is INTEGER NOT NULL and bindValues always
         * binds it.
         */
        public final static Property Ver_status = new Property(6, int.class, "ver_status", false, "VER_STATUS");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands the DaoSession to the
     * base class.
     */
    public RegisterDataListDao(DaoConfig config) {
        super(config);
    }
    
    public RegisterDataListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "REGISTER_DATA_LIST", so
        // running it when the table exists does nothing. With false, an existing table makes
        // execSQL fail.
        db.execSQL("CREATE TABLE " + constraint + "\"REGISTER_DATA_LIST\" (" + //
                "\"SCAN_RESULT\" TEXT PRIMARY KEY NOT NULL ," + // 0: scanResult
                "\"DEVICE_NAME\" TEXT," + // 1: deviceName
                "\"DEVICE_NUMBER\" TEXT," + // 2: deviceNumber
                "\"YOUR_EMAIL\" TEXT," + // 3: yourEmail
                "\"CONFIRM_EMAIL\" TEXT," + // 4: confirmEmail
                "\"PASS\" TEXT," + // 5: pass
                "\"VER_STATUS\" INTEGER NOT NULL );"); // 6: ver_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table succeeds silently; with false it raises an
        // SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGISTER_DATA_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegisterDataList entity) {
        // Clearing first means skipped null Strings are written as NULL, rather than carrying over
        // values from a previous bind on a reused statement.
        stmt.clearBindings();
 
        // Bind position is ordinal plus one, so scanResult, ordinal 0, is position 1.
        String scanResult = entity.getScanResult();
        if (scanResult != null) {
            stmt.bindString(1, scanResult);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceNumber = entity.getDeviceNumber();
        if (deviceNumber != null) {
            stmt.bindString(3, deviceNumber);
        }
 
        String yourEmail = entity.getYourEmail();
        if (yourEmail != null) {
            stmt.bindString(4, yourEmail);
        }
 
        String confirmEmail = entity.getConfirmEmail();
        if (confirmEmail != null) {
            stmt.bindString(5, confirmEmail);
        }
 
        String pass = entity.getPass();
        if (pass != null) {
            stmt.bindString(6, pass);
        }
        // ver_status is ordinal 6 and so bind position 7. It is bound without a null check because
        // an int cannot be null.
        stmt.bindLong(7, entity.getVer_status());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegisterDataList entity) {
        // Mirrors the DatabaseStatement overload for the raw SQLiteStatement path; both must bind
        // the same values at the same positions.
        stmt.clearBindings();
 
        String scanResult = entity.getScanResult();
        if (scanResult != null) {
            stmt.bindString(1, scanResult);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String deviceNumber = entity.getDeviceNumber();
        if (deviceNumber != null) {
            stmt.bindString(3, deviceNumber);
        }
 
        String yourEmail = entity.getYourEmail();
        if (yourEmail != null) {
            stmt.bindString(4, yourEmail);
        }
 
        String confirmEmail = entity.getConfirmEmail();
        if (confirmEmail != null) {
            stmt.bindString(5, confirmEmail);
        }
 
        String pass = entity.getPass();
        if (pass != null) {
            stmt.bindString(6, pass);
        }
        stmt.bindLong(7, entity.getVer_status());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // scanResult is the first column, so the key sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RegisterDataList readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order. String columns turn SQL NULL into null, and
        // ver_status is read with getInt directly since its column is NOT NULL.
        RegisterDataList entity = new RegisterDataList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scanResult
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // yourEmail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // confirmEmail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pass
            cursor.getInt(offset + 6) // ver_status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RegisterDataList entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor path.
        entity.setScanResult(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYourEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfirmEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPass(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVer_status(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RegisterDataList entity, long rowId) {
        // The key comes from the entity itself, so the insert's rowId is not used.
        return entity.getScanResult();
    }
    
@Override
    public String getKey(RegisterDataList entity) {
        // A null entity yields a null key instead of a failure.
        if(entity != null) {
            return entity.getScanResult();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RegisterDataList entity) {
        // Calls a getter on the entity without a null check, so it must be non-null. A null
        // scanResult means the entity has no key.
        return entity.getScanResult() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated and refilled in place.
        return true;
    }
    
}
