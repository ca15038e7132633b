/*
 * Carries one immutable String title fixed at construction, possibly null.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   标题事件.
 */
public class TitleEvent {


    public final String title;

    public TitleEvent(String title) {

        this.title = title;
    }
}
