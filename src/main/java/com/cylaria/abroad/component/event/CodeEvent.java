package com.cylaria.abroad.component.event;

/**
 * @title   状态码事件.
 */
public class CodeEvent {


    public int code;
    public String message;

    public CodeEvent(int code) {
        this.code = code;
    }

    /**
     * The no-arg form leaves code at 0 and message null until assigned.
     */
    public CodeEvent() {
    }
}
