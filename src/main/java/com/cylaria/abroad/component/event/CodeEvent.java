package com.cylaria.abroad.component.event;

/**
 * @title   状态码事件.
 */
public class CodeEvent {


    public int type;
    public String data;

    public CodeEvent(int code) {
        this.type = code;
    }

    /**
     * The no-arg form leaves type at 0 and data null until assigned.
     */
    public CodeEvent() {
    }
}
