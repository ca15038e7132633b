/*
 * Carries an immutable int count fixed at construction.
 */
package com.cylaria.abroad.component.event;

public class CountEvent {


    public final int count;

    public CountEvent(int count) {

        this.count = count;
    }
}
