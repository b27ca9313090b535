package com.ixvitor.app.model.history;

/**
 * The header row of a year in the recordings list.
 */
public class ListenHistoryHeader extends BaseListenHistoryBean {
    private final String time;

    public ListenHistoryHeader(String time) {
        this.time = time;
        type = TYPE_HEADER;
    }

    public String getTime() {
        return time;
    }
}
