/*
 * Checks TopUpActivity and its order flow. Products and a free amount are ordered on the Alipay
 * channel, and the orders are recorded in server state but stay unpaid, with the balance kept at
 * 1000. The web channel opens the payment page, and the page's pay bridge reporting an unpaid
 * result closes it. The history lists only paid orders.
 */
package com.cylaria.abroad.abroadlive.mine

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.EditText
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.popup.WebPayment
import com.cylaria.abroad.component.widget.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.State
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TopUpActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun aProductOrAFreeAmountIsOrderedAtTheChannelAndBillingAnswersUnpaid() {
        // A seeded banner is what makes the banner view turn visible below.
        app.state.banners.add(State.Banner("1", "http://localhost/active"))
        app.tap(app.openMineTab(), "充值")
        val topUp = app.next(TopUpActivity::class.java)
        app.waitUntil { "¥98" in app.texts(topUp) }
        // The products show coins, price and bonus texts side by side, and Alipay is the channel
        // selected at first.
        assertTrue(app.texts(topUp).containsAll(listOf("1000", "支付宝", "网页支付", "已选择：支付宝", "6000星币", "¥6", "多送2000", "100000星币")))
        app.waitUntil { topUp.findViewById<View>(R.id.banner)!!.visibility == View.VISIBLE }

        app.tap(topUp, "¥30")
        // The ¥30 tap creates an order that is then reported as failed, and the order list below
        // still counts it.
        app.waitUntil { app.toast() == "支付失败" }
        topUp.findViewById<EditText>(R.id.price)!!.setText("25")
        // 25 becomes 25000 coins, the same rate as ¥6 for 6000 and ¥30 for 30000.
        app.waitUntil { "(25000)星币" in app.texts(topUp) }
        topUp.findViewById<View>(R.id.topUp)!!.performClick()
        app.waitUntil { app.state.orders.size == 2 }
        // Both orders use aliPay, in the order they were placed.
        assertEquals(listOf("aliPay" to 30000L, "aliPay" to 25000L), app.state.orders.map { it.channel to it.coins })
        assertTrue(app.state.orders.none { it.paid })
        // No order was paid, so the balance text keeps its starting 1000.
        assertEquals("1000", topUp.findViewById<TextView>(R.id.balance_text)!!.text.toString())
    }

    @Test
    fun theWebChannelOpensThePaymentPageWhichReportsTheOrderUnpaid() {
        app.tap(app.openMineTab(), "充值")
        val topUp = app.next(TopUpActivity::class.java)
        app.waitUntil { "网页支付" in app.texts(topUp) }
        app.tap(topUp, "网页支付")
        app.tap(topUp, "¥6")
        val web = app.next(WebActivity::class.java)
        val page = shadowOf(app.views<WebView>(web.window.decorView).first())
        // oid=1 because this is the first order created in the test.
        assertTrue(page.lastLoadedUrl.startsWith("http://${app.address}/pay/web_page.php?oid=1&uid=${app.state.viewer.id}"))

        // What the page's script does with the stand-in's answer for an unpaid order, on the bridge thread.
        val pay = page.getJavascriptInterface("pay") as WebPayment.PayJsBridge
        // result(0, "未支付") is run on the bridge thread the way the page's script would call it,
        // and the web screen must then finish.
        Handler(HandlerThread("JavaBridge").apply { start() }.looper).runWithScissors({ pay.result(0, "未支付") }, 0)
        app.waitUntil { web.isFinishing }
        assertEquals(listOf("webPay" to 6000L), app.state.orders.map { it.channel to it.coins })
        assertEquals("1000", topUp.findViewById<TextView>(R.id.balance_text)!!.text.toString())
    }

    @Test
    fun theHistoryListsThePaidTopUps() {
        val day = System.currentTimeMillis() - 86400000L
        // Both orders are from a day ago, but only the first is marked paid.
        app.state.orders.add(State.Order("1", app.state.viewer.id, "aliPay", "30", 30000, "30", day).apply { paid = true })
        app.state.orders.add(State.Order("2", app.state.viewer.id, "aliPay", "6", 6000, "6", day))
        app.tap(app.openMineTab(), "充值")
        app.tap(app.next(TopUpActivity::class.java), "充值记录")
        val history = app.next(TopUpHistoryActivity::class.java)
        app.waitUntil { "充值30000星币" in app.texts(history) }
        // day / 1000 * 1000 drops the milliseconds, and the time is then formatted to the minute
        // as the history shows it.
        assertTrue(app.texts(history).containsAll(listOf(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(day / 1000 * 1000)), "支付宝")))
        // The unpaid ¥6 order must not be listed.
        assertTrue("充值6000星币" !in app.texts(history))
    }
}
