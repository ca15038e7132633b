/*
 * Carries one immutable String label fixed at construction, possibly null.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   标签事件.
 */
public class LabelEvent {


    public final String label;

    public LabelEvent(String label) {

        this.label = label;
    }
}
