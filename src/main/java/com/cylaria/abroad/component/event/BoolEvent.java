/*
 * Carries one boolean, read through isEnabled. The no-arg constructor leaves it false.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   boolean事件.
 */
public class BoolEvent {


    private boolean enabled;

    public BoolEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public BoolEvent() {
    }

    public boolean isEnabled() {

        return enabled;
    }
}
