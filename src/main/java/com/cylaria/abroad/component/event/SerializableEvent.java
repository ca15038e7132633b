/*
 * Data-free marker event that implements Serializable, so it can be serialized.
 */
package com.cylaria.abroad.component.event;

import java.io.Serializable;

/**
 * @title   序列化事件.
 */
public class SerializableEvent implements Serializable {


    public SerializableEvent() {
        super();
    }
}
