/*
 * Checks the anchor's settlement screen. Two broadcasts, each with one gift, are seeded: one today
 * and one on the 3rd of last month. The screen opens with today's length and income and lists both
 * settlement periods by year and month. Picking the earlier day in the date dialog switches the
 * day figures to that broadcast, and the gift-record screen then shows that day's gift.
 */
package com.cylaria.abroad.abroadlive.mine

import android.app.DatePickerDialog
import android.content.DialogInterface
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.component.utils.RoomNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.server.State
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class BeginLiveSettlementActivityTest {
    @get:Rule val app = AppRule()

    /**
     * Turns a local wall-clock time into epoch millis in the device zone, so each seeded time
     * lands on the intended local day.
     */
    private fun at(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun theSettlementOfTheChosenDayAndItsPeriodsAndTheGiftsReceivedThatDay() {
        val viewer = app.state.viewer
        viewer.anchor = true
        val fan = app.state.addUser("fan", "123456", "阿强")
        val today = LocalDate.now()
        // The 3rd exists in every month, and one month back always lies in a different year-month
        // period from today.
        val before = today.minusMonths(1).withDayOfMonth(3)
        app.state.broadcasts.add(State.Broadcast(viewer.id, at(before.atTime(20, 0)), at(before.atTime(21, 30))))
        app.state.giftsSent.add(State.GiftSent(fan.id, viewer.id, "4", 1, 99, at(before.atTime(20, 30))))
        app.state.broadcasts.add(State.Broadcast(viewer.id, at(today.atTime(10, 0)), at(today.atTime(12, 0))))
        app.state.giftsSent.add(State.GiftSent(fan.id, viewer.id, "5", 1, 520, at(today.atTime(10, 30))))
        val main = app.openMineTab()
        // The anchor's close screen opens it by its route.
        RoomNavigator.buildRoute("/mine/live_settlement").navigation(main)
        val settlement = app.next(BeginLiveSettlementActivity::class.java)
        app.waitUntil { "2小时0分钟" in app.texts(settlement) }
        // substring(0, 7) of the ISO form yyyy-MM-dd keeps only the year and month, which is how
        // the periods are labelled; 2小时0分钟 is today's 10:00 to 12:00 broadcast.
        assertTrue(app.texts(settlement).containsAll(listOf("当日收益", "520", "本期有效天数", "1", "结算期数：" + today.toString().substring(0, 7),
            "结算期数：" + before.toString().substring(0, 7), "1小时30分钟", "99")))

        // The date button's label is the chosen day with dashes turned into dots, inside
        // full-width brackets.
        app.tap(settlement, "日期（" + today.toString().replace('-', '.') + "）")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, hence monthValue - 1.
        picker.updateDate(before.year, before.monthValue - 1, before.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil { "2小时0分钟" !in app.texts(settlement) }
        // The four texts starting at 当日直播时长 are label and value pairs for the chosen day: 20:00 to
        // 21:30 gives 1小时30分钟, and that day's gift gives 99.
        assertEquals(listOf("当日直播时长", "1小时30分钟", "当日收益", "99"), app.texts(settlement).dropWhile { it != "当日直播时长" }.take(4))

        app.tap(settlement, "收礼记录")
        val gifts = app.next(GotGiftHistoryActivity::class.java)
        app.waitUntil { "阿强" in app.texts(gifts) }
        // 20:30 is the local time of the gift seeded on the earlier day, and 99 is its value.
        assertTrue(app.texts(gifts).containsAll(listOf("99星币", "送出了爱心x1", "99", "20:30")))
    }
}
