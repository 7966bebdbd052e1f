/*
 * Immutable event holding a message, a date string and a position, all fixed when constructed.
 */
package com.sysato.module;

public class MessageEvent {
    public final String message;
    public String getDate() {
        return date;
    }
    public final int pos;
    public final String date;

    public MessageEvent(String message, String date, int pos) {
        this.message = message;
        this.pos=pos;
        this.date=date;
    }
}
