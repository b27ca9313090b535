package com.ixvitor.app.model.history;

/**
 * A row of the recordings list: a year header or a recording.
 */
public class BaseListenHistoryBean {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;

    protected int type = TYPE_HEADER;

    public int getType() {
        return type;
    }
}
