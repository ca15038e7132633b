/*
 * Marker event holding no data; instances differ only by identity.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   空事件.
 */
public class EmptyEvent {


    public EmptyEvent() {
        super();
    }
}
