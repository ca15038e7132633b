/*
 * Each check uses String.matches, so the whole string must fit. For example,
 * isValidPhone("10000000000") is true (a 1, then ten digits), and an empty string fails all three
 * checks.
 */
package com.cylaria.abroad.dongbysdk.utils

/**
 * Input patterns; callers check the lengths themselves.
 */
object ValidationUtils {
    @JvmStatic
    fun isValidPhone(phone: String): Boolean = phone.matches(Regex("1\\d{10}"))

    @JvmStatic
    fun isValidAccount(account: String): Boolean = account.matches(Regex("[A-Za-z0-9]+"))

    @JvmStatic
    fun isValidPassword(password: String): Boolean = password.matches(Regex("[A-Za-z0-9]+"))
}
