/*
 * Checks ExchangeActivity for an anchor with an income of 600. Checking the second option and
 * pressing the balance button moves 500 from income to balance. An option checked twice exchanges
 * nothing, and the third option, asking for more than the 100 that remains, is refused with a
 * toast.
 */
package com.cylaria.abroad.abroadlive.mine

import android.view.View
import android.widget.CheckBox
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExchangeActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun theCheckedAmountMovesFromTheGiftIncomeToTheBalance() {
        val viewer = app.state.viewer
        viewer.anchor = true
        viewer.income = 600
        app.tap(app.openMineTab(), "兑换")
        val exchange = app.next(ExchangeActivity::class.java)
        // 1000 is the viewer's starting balance, shown once the screen has loaded.
        app.waitUntil { "1000" in app.texts(exchange) }

        val button = exchange.findViewById<View>(R.id.balance_button)!!
        exchange.findViewById<CheckBox>(R.id.second_option)!!.performClick()
        button.performClick()
        app.waitUntil { "1500" in app.texts(exchange) }
        // The second option moves 500: income 600 - 500 = 100, and balance 1000 + 500 = 1500.
        assertEquals(100L to 1500L, viewer.income to viewer.balance)

        // An option checked and unchecked again exchanges nothing; too little income is refused.
        exchange.findViewById<CheckBox>(R.id.first_option)!!.run { performClick(); performClick() }
        button.performClick()
        exchange.findViewById<CheckBox>(R.id.third_option)!!.performClick()
        button.performClick()
        app.waitUntil { app.toast() == "可兑换的星币不足" }
        // The unchanged pair shows that neither the empty press nor the refused one reached the
        // server.
        assertEquals(100L to 1500L, viewer.income to viewer.balance)
    }
}
