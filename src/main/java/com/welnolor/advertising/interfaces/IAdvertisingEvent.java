/*
 * Single callback through which providers report an Event to their listener.
 */
package com.welnolor.advertising.interfaces;

import com.welnolor.advertising.Event;

public interface IAdvertisingEvent {
    void CallbackResult(Event event);
}
