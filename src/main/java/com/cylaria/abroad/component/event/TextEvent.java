/*
 * Carries one immutable String text fixed at construction, possibly null.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   文本事件.
 */
public class TextEvent {


    public final String text;

    public TextEvent(String text) {

        this.text = text;
    }
}
