/*
 * Maps SipContract objects to the three-column SIP_CONTRACT table through greenDAO's AbstractDao.
 * The primary key, username, is the second column rather than the first. So readKey reads offset+1
 * and bindValues binds the key at position 2, while status, at ordinal 0, takes bind position 1
 * and cursor column offset+0.
 */
package com.ixvitor.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvitor.app.model.sip.SipContract;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SIP_CONTRACT".
*/
public class SipContractDao extends AbstractDao<SipContract, String> {

    public static final String TABLENAME = "SIP_CONTRACT";

    /**
     * Properties of entity SipContract.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Status = new Property(0, int.class, "status", false, "STATUS");
        /**
         * The only primary-key property, at ordinal 1, so every key read and write uses index 1
         * rather than 0.
         */
        public final static Property Username = new Property(1, String.class, "username", true, "USERNAME");
        public final static Property Nick_name = new Property(2, String.class, "nick_name", false, "NICK_NAME");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands the DaoSession to the
     * base class.
     */
    public SipContractDao(DaoConfig config) {
        super(config);
    }
    
    public SipContractDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the ordinals, and each create needs it: STATUS first, USERNAME
        // second, NICK_NAME third.
        db.execSQL("CREATE TABLE " + constraint + "\"SIP_CONTRACT\" (" + //
                "\"STATUS\" INTEGER NOT NULL ," + // 0: status
                "\"USERNAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: username
                "\"NICK_NAME\" TEXT);"); // 2: nick_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIP_CONTRACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SipContract entity) {
        // Clearing first leaves skipped null Strings as NULL. status is then bound unconditionally
        // at position 1 since it is a primitive int.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStatus());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(3, nick_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SipContract entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStatus());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(3, nick_name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset+1 because username is the second column; offset+0 would return the status number
        // instead of the key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public SipContract readEntity(Cursor cursor, int offset) {
        // Arguments follow column order with status first, and its NOT NULL column is read with
        // getInt without a null check.
        SipContract entity = new SipContract( //
            cursor.getInt(offset + 0), // status
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // nick_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SipContract entity, int offset) {
        // Refills an existing instance in place using the same offsets as the constructor path.
        entity.setStatus(cursor.getInt(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SipContract entity, long rowId) {
        // The key is the entity's own username, so the insert's rowId is not used.
        return entity.getUsername();
    }
    
@Override
    public String getKey(SipContract entity) {
        if(entity != null) {
            return entity.getUsername();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SipContract entity) {
        // Requires a non-null entity; a null username means the entity has no key.
        return entity.getUsername() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated and refilled in place.
        return true;
    }
    
}
