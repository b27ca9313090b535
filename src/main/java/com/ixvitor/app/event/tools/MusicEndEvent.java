package com.ixvitor.app.event.tools;

/**
 * A womb playback loop has ended.
 */
public class MusicEndEvent {
}
