/*
 * Carries one immutable String url fixed at construction, possibly null.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   链接事件.
 */
public class UrlEvent {


    public final String url;

    public UrlEvent(String url) {

        this.url = url;
    }
}
