package com.ixvitor.app.util.audio;

/**
 * Type of AudioPlayManger's unused sound-stream field; it holds nothing.
 */
public class DynamicInPutStream {
}
