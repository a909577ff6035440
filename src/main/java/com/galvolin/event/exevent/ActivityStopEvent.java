/*
 * Empty marker event for the game Activity's stop; handlers match it by type.
 */
package com.galvolin.event.exevent;

public class ActivityStopEvent {
}
