/*
 * Read-only pair of an integer token type and a token string that may be null.
 */
package com.cylaria.abroad.component.model

class AuthToken(val type: Int, val token: String?)
