/*
 * Serializable event carrying a message string, set in the constructor and read via getMessage.
 */
package com.cylaria.abroad.component.event;

import java.io.Serializable;

public class MessageEvent implements Serializable {
    String message;

    public String getMessage() {
        return message;
    }

    public MessageEvent(String message) {
        this.message = message;
    }
}
