/*
 * Holds a UserBean in a public field that starts null.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.model.UserBean;

public class AnchorHolder {
    public UserBean user;
}
