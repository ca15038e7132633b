/*
 * Covers an anchor changing their show cover. modifyShow opens the profile editor as an anchor and
 * taps through to ModifyShowActivity. With a room on the server, a picked picture replaces the
 * shown cover and is sent for review, stored as the viewer's pending cover. Without a room, the
 * screen only shows toasts and sends nothing.
 */
package com.cylaria.abroad.record.signUp

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.abroadlive.mine.EditProfileActivity
import com.cylaria.abroad.record.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import stub.server.State

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ModifyShowActivityTest {
    @get:Rule val app = AppRule()
    @get:Rule val folder = TemporaryFolder()

    /** The anchor's profile editor, its cover button tapped. */
    private fun modifyShow(): ModifyShowActivity {
        app.state.viewer.anchor = true
        app.launch()
        app.next(MainActivity::class.java)
        val profile = app.start<EditProfileActivity>(Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java))
        app.tap(profile, "修改秀场")
        return app.next(ModifyShowActivity::class.java)
    }

    @Test
    fun anAnchorSendsANewCoverForReview() {
        val anchor = app.state.viewer
        // The room the cover belongs to. The other test leaves it out and gets the missing-room
        // toast.
        app.state.rooms[anchor.id] = State.Room(anchor.id, "", 3)
        val picture = folder.newFile("cover.png").apply { outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val show = modifyShow()
        // Tapping the cover image opens the picker that pickPicture answers.
        show.findViewById<View>(R.id.imageView2)!!.performClick()
        app.pickPicture(show, picture)
        // A picked picture hides the current-cover view until a successful submission shows it
        // again.
        app.waitUntil { show.findViewById<View>(R.id.showNow)!!.visibility == View.GONE }
        app.tap(show, "提交")

        // The success dialog is awaited as the sign that the submission went through.
        app.dialog(show, SubmitSucceededDialog::class.java)
        assertEquals(View.VISIBLE, show.findViewById<View>(R.id.showNow)!!.visibility)
        val cover = app.state.images[anchor.pendingCover]!!
        // The stored image decodes back to the picked picture's 90-pixel width.
        assertEquals(90, android.graphics.BitmapFactory.decodeByteArray(cover, 0, cover.size).width)
    }

    @Test
    fun withoutARoomTheScreenStaysAndSendsNoCoverUntilOneIsPicked() {
        val show = modifyShow()
        app.waitUntil { app.toast() == "房间不存在" }
        app.tap(show, "提交")
        // Submitting without a picked cover is refused with a toast, and the server keeps no
        // pending cover.
        app.waitUntil { app.toast() == "请选择封面图" }
        assertNull(app.state.viewer.pendingCover)
    }
}
