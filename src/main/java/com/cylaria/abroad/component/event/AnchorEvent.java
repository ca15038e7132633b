/*
 * Carries a UserBean in a public mutable field set at construction.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.UserBean;

public class AnchorEvent {
    public UserBean user;

    public AnchorEvent(UserBean user) {
        this.user = user;
    }
}
