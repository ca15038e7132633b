package com.cylaria.abroad.dongbysdk.stats;

/**
 * Posted when an action needs a logged-in user and there is none.
 */
public class LoginEvent {
}
