/*
 * Carries a fixed String tag plus an optional Boolean flag. setFlag returns this for chaining, and
 * getFlag returns null until it is set.
 */
package com.cylaria.abroad.component.event;

/**
 * @title   带标签的事件.
 */
public class TagEvent {


    public final String tag;
    private Boolean flag;

    public TagEvent(String tag) {
        this.tag = tag;
    }

    public TagEvent setFlag(Boolean flag) {
        this.flag = flag;
        return this;
    }

    public Boolean getFlag() {
        return flag;
    }
}
