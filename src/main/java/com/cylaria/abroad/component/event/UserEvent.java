/*
 * Carries an AnchorBean in the public mutable field user, set at construction.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.AnchorBean;

/**
 * @title   用户事件.
 */
public class UserEvent {


    public AnchorBean user;

    public UserEvent(AnchorBean anchor) {

        this.user = anchor;
    }
}
