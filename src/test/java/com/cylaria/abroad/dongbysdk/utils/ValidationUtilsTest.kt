/*
 * Checks ValidationUtils on sample inputs; each list of expected booleans lines up with its inputs
 * in order.
 */
package com.cylaria.abroad.dongbysdk.utils

import com.cylaria.abroad.dongbysdk.utils.ValidationUtils.isValidAccount
import com.cylaria.abroad.dongbysdk.utils.ValidationUtils.isValidPassword
import com.cylaria.abroad.dongbysdk.utils.ValidationUtils.isValidPhone
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidationUtilsTest {
    @Test
    fun aPhoneIsElevenDigitsStartingWithOne() {
        // Only eleven digits starting with 1 pass. Another first digit, ten or twelve digits, or a
        // letter all fail.
        assertEquals(listOf(true, false, false, false, false),
            listOf("13800000000", "23800000000", "1380000000", "138000000001", "1380000000a").map { isValidPhone(it) })
    }

    @Test
    fun accountsAndPasswordsAreLettersAndDigitsOnly() {
        assertEquals(listOf(true, false, false, false),
            listOf("abc123", "abc 123", "abc_123", "账号123").map { isValidAccount(it) })
        // Passwords accept mixed case but reject spaces and hyphens.
        assertEquals(listOf(true, false, false), listOf("Abc123", "abc 123", "abc-123").map { isValidPassword(it) })
    }
}
