package com.cylaria.abroad.component.event;

/**
 * @title   标识刷新事件.
 */
public class RefreshEvent {

}
