/*
 * Maps RecordSaveData objects to rows of the RECORD_SAVE_DATA SQLite table through greenDAO's
 * AbstractDao, keyed by the url string. Four places follow the same twenty-column order: the
 * static Properties list, the column list in createTable, the bind positions in bindValues and the
 * cursor offsets in readEntity. So property ordinal n is bind position n+1 and cursor column
 * offset+n. The base class calls bindValues to fill insert and update statements, and calls
 * readKey and readEntity to build objects from query rows. The key methods let it look up and
 * track entities by url, and changing a column means editing all four places together.
 */
package com.ixvitor.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvitor.app.model.RecordSaveData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_SAVE_DATA".
*/
public class RecordSaveDataDao extends AbstractDao<RecordSaveData, String> {

    /**
     * Table name that the quoted identifiers in createTable and dropTable repeat literally, so a
     * rename must touch those SQL strings too.
     */
    public static final String TABLENAME = "RECORD_SAVE_DATA";

    /**
     * Properties of entity RecordSaveData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Only url is true here, which matches the TEXT
         * PRIMARY KEY NOT NULL column and the DAO's String key type.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property CurrentYear = new Property(1, String.class, "currentYear", false, "CURRENT_YEAR");
        public final static Property CurrentTime = new Property(2, String.class, "currentTime", false, "CURRENT_TIME");
        /**
         * Primitive-typed properties (int, long, float, double, boolean) map to NOT NULL columns,
         * since the Java field can never hold null.
         */
        public final static Property ImageBodyId = new Property(3, int.class, "imageBodyId", false, "IMAGE_BODY_ID");
        public final static Property ImageModeId = new Property(4, int.class, "imageModeId", false, "IMAGE_MODE_ID");
        public final static Property StringTime = new Property(5, String.class, "stringTime", false, "STRING_TIME");
        public final static Property LongTime = new Property(6, long.class, "longTime", false, "LONG_TIME");
        public final static Property FloatTime = new Property(7, float.class, "floatTime", false, "FLOAT_TIME");
        public final static Property DoubleTime = new Property(8, double.class, "doubleTime", false, "DOUBLE_TIME");
        public final static Property Pass = new Property(9, String.class, "pass", false, "PASS");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property PointName = new Property(11, String.class, "pointName", false, "POINT_NAME");
        public final static Property ModeHzName = new Property(12, String.class, "modeHzName", false, "MODE_HZ_NAME");
        public final static Property StartTimer = new Property(13, String.class, "startTimer", false, "START_TIMER");
        public final static Property VideoUrl = new Property(14, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Mp4Address = new Property(15, String.class, "mp4Address", false, "MP4_ADDRESS");
        public final static Property StemoName = new Property(16, String.class, "stemoName", false, "STEMO_NAME");
        /**
         * Stored as an INTEGER 1 or 0 rather than a separate boolean type; see bindValues and
         * readEntity for the encoding.
         */
        public final static Property IsUpload = new Property(17, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property NoteJson = new Property(18, String.class, "noteJson", false, "NOTE_JSON");
        public final static Property StemImgPath = new Property(19, String.class, "stemImgPath", false, "STEM_IMG_PATH");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands the DaoSession to the
     * base class.
     */
    public RecordSaveDataDao(DaoConfig config) {
        super(config);
    }
    
    public RecordSaveDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "RECORD_SAVE_DATA", so running it against an existing table does nothing. With false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_SAVE_DATA\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"CURRENT_YEAR\" TEXT," + // 1: currentYear
                "\"CURRENT_TIME\" TEXT," + // 2: currentTime
                "\"IMAGE_BODY_ID\" INTEGER NOT NULL ," + // 3: imageBodyId
                "\"IMAGE_MODE_ID\" INTEGER NOT NULL ," + // 4: imageModeId
                "\"STRING_TIME\" TEXT," + // 5: stringTime
                "\"LONG_TIME\" INTEGER NOT NULL ," + // 6: longTime
                "\"FLOAT_TIME\" REAL NOT NULL ," + // 7: floatTime
                "\"DOUBLE_TIME\" REAL NOT NULL ," + // 8: doubleTime
                "\"PASS\" TEXT," + // 9: pass
                "\"NOTE\" TEXT," + // 10: note
                "\"POINT_NAME\" TEXT," + // 11: pointName
                "\"MODE_HZ_NAME\" TEXT," + // 12: modeHzName
                "\"START_TIMER\" TEXT," + // 13: startTimer
                "\"VIDEO_URL\" TEXT," + // 14: videoUrl
                "\"MP4_ADDRESS\" TEXT," + // 15: mp4Address
                "\"STEMO_NAME\" TEXT," + // 16: stemoName
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 17: isUpload
                "\"NOTE_JSON\" TEXT," + // 18: noteJson
                "\"STEM_IMG_PATH\" TEXT);"); // 19: stemImgPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no table present, execSQL raises an SQL error; with true,
        // dropping a missing table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_SAVE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordSaveData entity) {
        // Clearing first makes every parameter NULL. A null String field is skipped below, so it
        // is written as NULL instead of keeping a value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        // Bind positions are 1-based and equal the property ordinal plus one, so url, ordinal 0,
        // goes to position 1.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String currentYear = entity.getCurrentYear();
        if (currentYear != null) {
            stmt.bindString(2, currentYear);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(3, currentTime);
        }
        // Primitive fields are bound unconditionally because they have no null state; int values
        // widen to long for bindLong.
        stmt.bindLong(4, entity.getImageBodyId());
        stmt.bindLong(5, entity.getImageModeId());
 
        String stringTime = entity.getStringTime();
        if (stringTime != null) {
            stmt.bindString(6, stringTime);
        }
        stmt.bindLong(7, entity.getLongTime());
        // floatTime is widened to double for the REAL column. For example, 0.1f is stored as
        // 0.10000000149011612 and narrows back to 0.1f through getFloat in readEntity.
        stmt.bindDouble(8, entity.getFloatTime());
        stmt.bindDouble(9, entity.getDoubleTime());
 
        String pass = entity.getPass();
        if (pass != null) {
            stmt.bindString(10, pass);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
 
        String pointName = entity.getPointName();
        if (pointName != null) {
            stmt.bindString(12, pointName);
        }
 
        String modeHzName = entity.getModeHzName();
        if (modeHzName != null) {
            stmt.bindString(13, modeHzName);
        }
 
        String startTimer = entity.getStartTimer();
        if (startTimer != null) {
            stmt.bindString(14, startTimer);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
 
        String mp4Address = entity.getMp4Address();
        if (mp4Address != null) {
            stmt.bindString(16, mp4Address);
        }
 
        String stemoName = entity.getStemoName();
        if (stemoName != null) {
            stmt.bindString(17, stemoName);
        }
        // The boolean becomes 1L for true and 0L for false, the form readEntity decodes with
        // getShort != 0.
        stmt.bindLong(18, entity.getIsUpload() ? 1L: 0L);
 
        String noteJson = entity.getNoteJson();
        if (noteJson != null) {
            stmt.bindString(19, noteJson);
        }
 
        String stemImgPath = entity.getStemImgPath();
        if (stemImgPath != null) {
            stmt.bindString(20, stemImgPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordSaveData entity) {
        // Same binding as the DatabaseStatement overload above, for the path that supplies a raw
        // Android SQLiteStatement. The two must stay identical, or stored rows would depend on
        // which statement type was used.
        stmt.clearBindings();
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
 
        String currentYear = entity.getCurrentYear();
        if (currentYear != null) {
            stmt.bindString(2, currentYear);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(3, currentTime);
        }
        stmt.bindLong(4, entity.getImageBodyId());
        stmt.bindLong(5, entity.getImageModeId());
 
        String stringTime = entity.getStringTime();
        if (stringTime != null) {
            stmt.bindString(6, stringTime);
        }
        stmt.bindLong(7, entity.getLongTime());
        stmt.bindDouble(8, entity.getFloatTime());
        stmt.bindDouble(9, entity.getDoubleTime());
 
        String pass = entity.getPass();
        if (pass != null) {
            stmt.bindString(10, pass);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
 
        String pointName = entity.getPointName();
        if (pointName != null) {
            stmt.bindString(12, pointName);
        }
 
        String modeHzName = entity.getModeHzName();
        if (modeHzName != null) {
            stmt.bindString(13, modeHzName);
        }
 
        String startTimer = entity.getStartTimer();
        if (startTimer != null) {
            stmt.bindString(14, startTimer);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
 
        String mp4Address = entity.getMp4Address();
        if (mp4Address != null) {
            stmt.bindString(16, mp4Address);
        }
 
        String stemoName = entity.getStemoName();
        if (stemoName != null) {
            stmt.bindString(17, stemoName);
        }
        stmt.bindLong(18, entity.getIsUpload() ? 1L: 0L);
 
        String noteJson = entity.getNoteJson();
        if (noteJson != null) {
            stmt.bindString(19, noteJson);
        }
 
        String stemImgPath = entity.getStemImgPath();
        if (stemImgPath != null) {
            stmt.bindString(20, stemImgPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0 because url is the first column. The offset lets the caller
        // read this table's columns from a wider row that begins elsewhere.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecordSaveData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match column order.
        // String columns are null-checked so SQL NULL becomes Java null, while primitive columns
        // are read directly since the schema forbids NULL there.
        RecordSaveData entity = new RecordSaveData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentYear
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentTime
            cursor.getInt(offset + 3), // imageBodyId
            cursor.getInt(offset + 4), // imageModeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stringTime
            cursor.getLong(offset + 6), // longTime
            cursor.getFloat(offset + 7), // floatTime
            cursor.getDouble(offset + 8), // doubleTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pass
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pointName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modeHzName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // startTimer
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mp4Address
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // stemoName
            cursor.getShort(offset + 17) != 0, // isUpload
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // noteJson
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // stemImgPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordSaveData entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructor path, so
        // code holding this object sees the row's current values.
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrentYear(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageBodyId(cursor.getInt(offset + 3));
        entity.setImageModeId(cursor.getInt(offset + 4));
        entity.setStringTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongTime(cursor.getLong(offset + 6));
        entity.setFloatTime(cursor.getFloat(offset + 7));
        entity.setDoubleTime(cursor.getDouble(offset + 8));
        entity.setPass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPointName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModeHzName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStartTimer(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVideoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMp4Address(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStemoName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsUpload(cursor.getShort(offset + 17) != 0);
        entity.setNoteJson(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStemImgPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RecordSaveData entity, long rowId) {
        // The key is the url the entity already carries, not a generated row id. So the rowId from
        // the insert is not used, and the entity's own url is returned unchanged.
        return entity.getUrl();
    }
    
@Override
    public String getKey(RecordSaveData entity) {
        // A null entity yields a null key instead of a failure.
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordSaveData entity) {
        // Unlike getKey, this calls a getter on the entity without a null check, so callers must
        // pass a non-null entity. An entity whose url is null counts as having no key.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that instances may have their fields rewritten in
        // place, as the three-argument readEntity does.
        return true;
    }
    
}
