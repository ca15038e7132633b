/*
 * Takes a viewer through the anchor application in Robolectric. The first page takes phone, name
 * and QQ. The second takes a family picked through the search screen, an ID, a bank card, bank and
 * region dialogs and three photos, and is then submitted. The family search runs as a separately
 * built activity, and its result is handed back to the form by hand, because Robolectric records a
 * started-for-result intent rather than running the activity. The test then checks the form fields
 * the server stored and that each uploaded image is non-empty. Finally it checks that opening the
 * application again shows the under-review state.
 */
package com.cylaria.abroad.record.signUp

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import com.cylaria.abroad.AppRule
import com.cylaria.abroad.abroadlive.main.MainActivity
import com.cylaria.abroad.abroadlive.mine.EditProfileActivity
import com.cylaria.abroad.record.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CreateAnchorProfileActivityTest {
    @get:Rule val app = AppRule()
    /**
     * Holds the picture file that is picked for every photo slot.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Opens the profile editor and taps the apply button. The caller takes whichever screen
     * follows, and that screen depends on the viewer's application state.
     */
    private fun editProfile(): EditProfileActivity {
        val profile = app.start<EditProfileActivity>(Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java))
        // Waits until the apply button carries a tag before tapping it.
        app.waitUntil { profile.findViewById<View>(R.id.apply_anchor_button)!!.tag != null }
        app.tap(profile, "申请成为主播")
        return profile
    }

    @Test
    fun aViewerAppliesWithFamilyBankRegionAndPhotosAndSeesTheApplicationUnderReview() {
        val viewer = app.state.viewer
        // A 90 by 60 PNG written to the temporary folder, used as the picture for each photo slot.
        val picture = folder.newFile("me.png").apply { outputStream().use { Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        app.launch()
        app.next(MainActivity::class.java)
        editProfile()
        val create = app.next(CreateAnchorProfileActivity::class.java)
        create.findViewById<EditText>(R.id.phone)!!.setText("15412345678")
        create.findViewById<EditText>(R.id.name)!!.setText("张三")
        create.findViewById<EditText>(R.id.QQ)!!.setText("123456")
        // With a phone number the form rejects, next stays disabled and the error hint appears.
        // The different number set below then lets the tap through.
        assertFalse(create.findViewById<View>(R.id.next)!!.isEnabled)
        app.waitUntil { "请输入正确的手机号" in app.texts(create) }
        create.findViewById<EditText>(R.id.phone)!!.setText("15812345678")
        app.tap(create, "下一步")
        val form = app.next(CreateAnchorProfile2Activity::class.java)

        form.findViewById<View>(R.id.selectedFamily)!!.performClick()
        val searching = app.nextIntent()
        // buildActivity with the recorded intent, followed by setup, drives the search screen
        // through its lifecycle until it is resumed.
        val searchController = Robolectric.buildActivity(SearchFamilyActivity::class.java, searching).setup()
        val search = searchController.get()
        search.findViewById<EditText>(R.id.editText)!!.setText("星光")
        app.tap(search, "搜索")
        app.waitUntil { "星光家族" in app.texts(search) }
        app.tap(search, "星光家族")
        // The search finishes on the pick: the system destroys it, and the form is on top again.
        assertTrue(search.isFinishing)
        // The search is destroyed before its result is delivered, following the order a device
        // uses.
        searchController.pause().stop().destroy()
        // receiveResult hands the form the search's result code and intent, paired with the intent
        // the search was started with.
        shadowOf(form).receiveResult(searching, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        form.findViewById<EditText>(R.id.id)!!.setText("11010519491231002X")
        form.findViewById<EditText>(R.id.bank)!!.setText("6222020200112233445")
        form.findViewById<View>(R.id.bankParent)!!.performClick()
        val banks = app.dialog(form, SelectBankDialog::class.java).dialog!!.window!!.decorView
        app.waitUntil { "确定" in app.texts(banks) }
        app.tap(banks, "确定")
        form.findViewById<View>(R.id.provinceCityParent)!!.performClick()
        val cities = app.dialog(form, SelectProvinceCityDialog::class.java).dialog!!.window!!.decorView
        app.waitUntil { "确定" in app.texts(cities) }
        app.tap(cities, "确定")
        // All three picks now show on the form: the family from the search, and the bank and
        // region each dialog's confirm left selected.
        app.waitUntil { app.texts(form).containsAll(listOf("星光家族", "中国银行", "广东-广州")) }
        // Each photo view is paired with the name of the cache file its compressed picture is
        // written to.
        for ((photo, file) in listOf(R.id.id_icon to "idIcon", R.id.id_icon_background to "idIconBackground", R.id.face_icon to "faceIcon")) {
            form.findViewById<View>(photo)!!.performClick()
            app.pickPicture(form, picture)
            // As a user waits: the compression's loading dialog gone and the photo in its slot's file.
            app.waitUntil { form.findViewById<View>(photo)!!.tag == true && ShadowDialog.getLatestDialog()?.isShowing != true && File(form.cacheDir, file).exists() }
        }
        // Drags the form's single scroll view up by 1500 pixels so the submit button comes into
        // view.
        app.drag(app.views<ScrollView>(form.window.decorView).single(), -1500f)
        app.waitUntil { "提交" in app.texts(form) }
        app.tap(form, "提交")
        // Submitting shows an alert dialog, and the test goes on through its negative button.
        app.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // The application state the server holds for the viewer after submission; the state icon
        // checked below is the matching one.
        assertEquals(2, viewer.application)
        val sent = viewer.applicationForm!!
        // Each expected value lines up with the form key at the same index. The family id is the
        // one the server gave the picked family.
        assertEquals(listOf("张三", "123456", "15812345678", "1", "11010519491231002X", "6222020200112233445", "中国银行", "广东-广州"),
            listOf("real_name", "qq", "phone", "family_id", "identity_car", "bank_car", "bank_name", "bank_area").map { sent[it] })
        // The three image keys name images stored by the server, and each must hold bytes.
        assertTrue(listOf("identity_image", "identity_image2", "anchor_image").all { app.state.images[sent[it]]!!.isNotEmpty() })
        // After submission the app is back on the profile editor, where the apply button now opens
        // the state screen.
        app.next(EditProfileActivity::class.java)
        editProfile()
        val state = app.next(SignUpStateActivity::class.java)
        assertTrue("资料审核中，请耐心等待" in app.texts(state))
        assertEquals(R.mipmap.ic_anchor_sign_up_state_2, shadowOf(state.findViewById<ImageView>(R.id.state_icon)!!.drawable).createdFromResId)
    }
}
