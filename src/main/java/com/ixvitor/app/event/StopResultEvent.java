/*
 * Field-less event class whose type alone is its whole payload.
 */
package com.ixvitor.app.event;

public class StopResultEvent {
}
