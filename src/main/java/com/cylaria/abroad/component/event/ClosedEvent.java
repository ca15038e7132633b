/*
 * Marker event with no data; only its type carries meaning.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   不存任何数据的标识事件.
 */
public class ClosedEvent {


    public ClosedEvent() {
        super();
    }
}
