/*
 * A mutable row model for ToolsAdapter, filled in through setters.
 */
package com.ixvitor.app.model.tools;

/**
 * A row of the tools list: which tool (type), its picture, name and description.
 */
public class ToolsBean {
    /**
     * Not shown in the row; ToolsAdapter passes it to OnToolListener when the row is tapped, so it
     * is what tells the tools apart.
     */
    private int type;
    /**
     * A drawable resource id, handed to GlideUtils for the row's icon.
     */
    private int resId;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
