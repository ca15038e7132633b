/*
 * Exercises EditProfileActivity, opened from the Mine tab. Nickname, signature, mail, sex and
 * birthday are each changed in their own dialog, and the test waits for the server's viewer record
 * to change before it checks that the screen shows every value. An album pick is answered with a
 * generated PNG, which must be scaled, uploaded and become the current user's avatar. The
 * apply-anchor button opens either sign-up or the application-state screen, depending on the
 * viewer's application value.
 */
package com.cylaria.abroad.abroadlive.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.R
import com.cylaria.abroad.component.dialog.DateWheelDialog
import com.cylaria.abroad.component.dialog.EditMailDialog
import com.cylaria.abroad.component.dialog.EditNameDialog
import com.cylaria.abroad.component.dialog.EditSignatureDialog
import com.cylaria.abroad.component.dialog.ImagePickerDialog
import com.cylaria.abroad.component.dialog.SexWheelDialog
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.record.signUp.CreateAnchorProfileActivity
import com.cylaria.abroad.record.signUp.SignUpStateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    @get:Rule val app = AppRule()

    @Test
    fun eachFieldEditedInItsDialogIsKeptByTheServerAndShown() {
        val viewer = app.state.viewer
        app.tap(app.openMineTab(), "编辑资料")
        val profile = app.next(EditProfileActivity::class.java)

        app.tap(profile, "昵称")
        val name = app.dialog(profile, EditNameDialog::class.java)
        // The hint text is awaited first, so the dialog has finished loading before anything is
        // typed.
        app.waitUntil { "（可免费修改一次昵称）" in app.texts(name.dialog!!.window!!.decorView) }
        name.binding.editText.setText("小明")
        name.binding.confirmButton.performClick()
        // The test also waits for the dialog to be detached, which shows that the confirm both
        // saved the name and closed the dialog.
        app.waitUntil { viewer.nickname == "小明" && !name.isAdded }

        app.tap(profile, "签名")
        app.dialog(profile, EditSignatureDialog::class.java).binding.run { editText.setText("今天开心"); confirmButton.performClick() }
        app.waitUntil { viewer.signature == "今天开心" }

        app.tap(profile, "邮箱")
        val mail = app.dialog(profile, EditMailDialog::class.java)
        mail.binding.run { editText.setText("xm@example.com"); confirm.performClick() }
        app.waitUntil { viewer.mail == "xm@example.com" }
        // A dialog that is null counts as not showing, just like a dismissed one.
        assertFalse(mail.dialog?.isShowing == true)

        app.tap(profile, "性别")
        val sex = app.dialog(profile, SexWheelDialog::class.java)
        // A downward drag of a third of the wheel's height moves the picker one row back from 未知;
        // the server then holds sex 2, which the screen shows as 女.
        app.drag(sex.binding.sexPicker, sex.binding.sexPicker.height / 3f) // from 未知 one row back
        sex.binding.confirmText.performClick()
        app.waitUntil { viewer.sex == 2 }

        app.tap(profile, "生日")
        val birthday = app.dialog(profile, DateWheelDialog::class.java)
        // An upward drag of a seventh of the wheel's height moves the month wheel one row, and the
        // saved birthday is awaited as 1960-2-1.
        app.drag(birthday.binding.monthPicker, -birthday.binding.monthPicker.height / 7f)
        birthday.binding.confirmText.performClick()
        app.waitUntil { viewer.birthdayDate == "1960-2-1" }
        app.waitUntil { app.texts(profile).containsAll(listOf("小明", "今天开心", "xm@example.com", "女", "1960-2-1")) }
    }

    @Test
    fun anAvatarPickedInTheAlbumIsCroppedAndUploaded() {
        // The permission is granted through Robolectric's shadow application, so the storage
        // permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.tap(app.openMineTab(), "编辑资料")
        val profile = app.next(EditProfileActivity::class.java)
        app.tap(profile, "头像")
        app.dialog(profile, ImagePickerDialog::class.java).binding.albumButton.performClick()
        val pick = app.nextIntent()
        assertEquals(Intent.ACTION_PICK, pick.action)
        val photo = File(profile.cacheDir, "photo.png")
        // Writes a 300x200 picture; PNG is lossless, so the quality argument of 100 has no effect.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Delivers the pick result as a gallery would, with the file's URI as data.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Both sides must match and the server's avatar must be non-empty, so an upload really
        // happened and the local user took its result.
        app.waitUntil { UserManager.currentUser.avatar == app.state.viewer.avatar && app.state.viewer.avatar.isNotEmpty() }
        val image = app.state.images.values.single()
        // The server holds exactly one image, and its height of 144 rather than 200 shows that the
        // picture was resized before upload.
        assertEquals(144, BitmapFactory.decodeByteArray(image, 0, image.size).height)
    }

    @Test
    fun applyingToBeAnAnchorOpensTheSignUpOrTheApplicationsState() {
        app.tap(app.openMineTab(), "编辑资料")
        val profile = app.next(EditProfileActivity::class.java)
        assertEquals(CreateAnchorProfileActivity::class.java.name, apply(profile).component!!.className)

        app.state.viewer.application = 2
        // A new EditProfileActivity is started, so that the screen reads application 2 and not the
        // state loaded earlier.
        val state = apply(app.start(Intent(profile, EditProfileActivity::class.java)))
        assertEquals(SignUpStateActivity::class.java.name, state.component!!.className)
        // The description comes from the BaseResponse passed as the "result" extra, matching
        // application 2.
        assertEquals("资料审核中，请耐心等待", (state.getSerializableExtra("result") as BaseResponse).description)
    }

    /** Taps "apply to be an anchor" once the screen has the application's state: the intent it starts. */
    private fun apply(profile: EditProfileActivity): Intent {
        val button = profile.findViewById<View>(R.id.apply_anchor_button)!!
        // The tag is polled instead of sleeping, so the click happens as soon as the screen has
        // the application's state.
        app.waitUntil { button.tag != null }
        button.performClick()
        return app.nextIntent()
    }
}
