package com.ixvitor.app.model.tools;

/**
 * A nature sound to play along: its name and its file in the assets.
 */
public class RawMusicBean {
    private final String name;
    private final String fileName;

    public RawMusicBean(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }
}
