/*
 * Maps UserSip to the USER_SIP table through greenDAO, as five text columns with the user name as
 * a text primary key instead of a row id. Column positions 0 to 4 match across Properties, the
 * CREATE TABLE statement, both bindValues overloads and readEntity. A new column has to be added
 * at the same position in all of them.
 */
package com.ixvitor.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvitor.app.model.sip.UserSip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SIP".
*/
public class UserSipDao extends AbstractDao<UserSip, String> {

    public static final String TABLENAME = "USER_SIP";

    public static class Properties {
        /**
         * The fourth argument, true, marks this property as the primary key; the ordinals are the
         * cursor offsets that readEntity adds to offset.
         */
        public final static Property UserName = new Property(0, String.class, "userName", true, "USER_NAME");
        public final static Property Psw = new Property(1, String.class, "psw", false, "PSW");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
    }

    public UserSipDao(DaoConfig config) {
        super(config);
    }

    public UserSipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SIP\" (" + //
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: userName
                "\"PSW\" TEXT," + // 1: psw
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"EMAIL\" TEXT," + // 3: email
                "\"TOKEN\" TEXT);"); // 4: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSip entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value in a null field's slot instead of SQL
        // NULL.
        stmt.clearBindings();
        String[] values = {entity.getUserName(), entity.getPsw(), entity.getNickName(), entity.getEmail(), entity.getToken()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQLite bind indexes start at 1, so array index i binds to parameter i + 1; for
                // example, the token at index 4 binds to parameter 5.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSip entity) {
        // Same binding as the DatabaseStatement overload, for greenDAO's raw SQLiteStatement path;
        // the two must keep the same order.
        stmt.clearBindings();
        String[] values = {entity.getUserName(), entity.getPsw(), entity.getNickName(), entity.getEmail(), entity.getToken()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserSip readEntity(Cursor cursor, int offset) {
        UserSip entity = new UserSip();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSip entity, int offset) {
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPsw(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(UserSip entity, long rowId) {
        // The key is the user name, not the SQLite row id, so rowId is ignored and the entity's
        // own name is returned.
        return entity.getUserName();
    }

    @Override
    public String getKey(UserSip entity) {
        return entity != null ? entity.getUserName() : null;
    }

    @Override
    public boolean hasKey(UserSip entity) {
        return entity.getUserName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
