/*
 * Carries one immutable String name fixed at construction, possibly null.
 */
package com.cylaria.abroad.component.event;

public class NameEvent {


    public final String name;

    public NameEvent(String name) {

        this.name = name;
    }
}
