/*
 * Drives SearchActivity, reached through MainActivity's search button. A keyword sent to the
 * anchor search lists the matching nicknames with follow buttons, and those buttons change the
 * viewer's follows in the server state. A tap on a name starts LiveActivity. Cancel with a cleared
 * field goes back to the keyword history instead of closing the screen. The second test wraps the
 * search endpoint's handler, so it records every keyword that the screen actually sends.
 */
package com.cylaria.abroad.abroadlive.main

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.live.room.LiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.ShowArea

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun aKeywordFindsAnchorsToFollowAndUnfollowAndATapEntersTheRoom() {
        val search = open()
        search.findViewById<EditText>(R.id.edit_text)!!.setText("小")
        app.tap(search, "搜索")
        // "小" matches 小美 and 小雨 but not 阿杰, as the next line checks.
        app.waitUntil { app.texts(search).containsAll(listOf("小美", "小雨")) }
        assertFalse("阿杰" in app.texts(search))

        app.tap(app.row(search.window.decorView, "小雨"), "关注")
        app.waitUntil { "取消" in app.texts(app.row(search.window.decorView, "小雨")) }
        // The viewer starts with no follows, so a single follow leaves the set holding exactly 小雨.
        assertEquals(setOf(id("小雨")), app.state.followsOf(app.state.viewer.id))
        app.tap(app.row(search.window.decorView, "小雨"), "取消")
        app.waitUntil { "关注" in app.texts(app.row(search.window.decorView, "小雨")) }
        assertTrue(app.state.followsOf(app.state.viewer.id).isEmpty())

        app.tap(search, "小美")
        val live = app.nextIntent()
        assertEquals(LiveActivity::class.java.name, live.component!!.className)
        assertEquals("小美", (live.getSerializableExtra("anchor") as AnchorBean).nickName)

        // With the text cleared, cancel goes back from the results to the history, which lists the keyword.
        search.findViewById<View>(R.id.clear)!!.performClick()
        app.tap(search, "取消")
        // The history shows the earlier keyword "小" as its own text, while the results with 小美 are
        // gone.
        app.waitUntil { "小美" !in app.texts(search) && "小" in app.texts(search) }
        assertFalse(search.isFinishing)
    }

    @Test
    fun anEmptyKeywordSearchesNothing() {
        val asked = ArrayList<String>()
        // Records find_data and then hands the request on to ShowArea.findAnchor, so results still
        // come back as usual.
        app.server.on("/user/find_anchor.php") { request, state -> asked.add(request.param("find_data")); ShowArea.findAnchor(request, state) }
        val search = open()
        val editText = search.findViewById<EditText>(R.id.edit_text)!!
        // A search with the field still empty must send no request, which leaves "阿" as the only
        // entry in asked.
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        editText.setText("阿")
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waiting for 阿杰 makes sure the second request has been served before asked is compared.
        app.waitUntil { "阿杰" in app.texts(search) }
        assertEquals(listOf("阿"), asked)
    }

    private fun open(): SearchActivity {
        app.launch()
        val main = app.next(MainActivity::class.java)
        app.waitUntil { "小美" in app.texts(main) }
        main.findViewById<View>(R.id.search_button)!!.performClick()
        return app.next(SearchActivity::class.java)
    }


    private fun id(nickname: String) = app.state.users.values.first { it.nickname == nickname }.id
}
