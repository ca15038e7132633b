/*
 * Wraps profile HTTP calls made through RequestManager. Each callback-taking method builds
 * RequestParams and sends them to a fixed path, or to the given URL in getDynamicList. On success
 * it parses the JSON body with JsonUtils, then hands success, the bean or null, and any
 * IOException to a ResultCallback. editFollow and refreshUserInfo also write results into
 * UserManager.currentUser, and editFollow posts a TextEvent. Most methods return the Call from
 * sendRequest; sendSmsCode and updateToken return nothing.
 */
package com.cylaria.abroad.component.profile

import android.content.Context
import com.cylaria.abroad.component.event.TextEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.AuthToken
import com.cylaria.abroad.component.model.FollowActionBean
import com.cylaria.abroad.component.model.FollowBean
import com.cylaria.abroad.component.model.FollowListBean
import com.cylaria.abroad.component.model.SelfRankList
import com.cylaria.abroad.component.model.TempUserInfo
import com.cylaria.abroad.component.provider.FollowService
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.IOException

object ProfileApi {
    /**
     * The Call from sendRequest is not returned, so the caller has no handle to cancel this
     * request.
     */
    @JvmStatic
    fun sendSmsCode(context: Context?, type: Int, phone: String, code: String, callBack: ResultCallback<BaseResponse?>) {
        // Failed requests reach callBack with null data.
        RequestManager.sendRequest(context, "/myprofile/sendsms.php", RequestParams.newSyncParams()
                .addParam("phone", phone).addIntParam("type", type).addParam("code", code).removeVerification()) { success: Boolean, s: String?, e: IOException? ->
            // The callback is invoked whether or not the request succeeded
            val baseResponse = if (success) JsonUtils.fromJson(s, BaseResponse::class.java) else null
            callBack.onResult(success, baseResponse, e)
        }
    }

    @JvmStatic
    fun getFollowList(context: Context?, page: Int, needCount: Boolean,  callBack: ResultCallback<FollowBean?>): Call? {
        return requestFollowList(context,page,needCount,"follow",callBack)
    }

    @JvmStatic
    fun getFansList(context: Context?, page: Int,  callBack: ResultCallback<FollowBean?>): Call? {
        // Uses the same endpoint as getFollowList with act set to "fans", and needCount is always
        // false here.
        return requestFollowList(context,page,false,"fans",callBack)
    }

    /**
     * page is sent as page_index. The body is parsed as FollowBean only when success is true;
     * otherwise null is passed on.
     */
    @JvmStatic
    fun requestFollowList(context: Context?, page: Int, needCount: Boolean, act: String,  callBack: ResultCallback<FollowBean?>): Call? {
        return RequestManager.sendRequest(context, "/myprofile/follow_list.php", RequestParams.newSyncParams()
                .addIntParam("page_index", page)
                .addBoolParam("needCount", needCount)
                .addParam("act", act).removeVerification()) { success: Boolean, s: String?, e: IOException? ->
            callBack.onResult(success, if (success) JsonUtils.fromJson(s, FollowBean::class.java) else null, e)
        }
    }

    @JvmStatic
    fun editFollow(context: Context?, action: String, anchorList: String, callBack: ResultCallback<FollowActionBean?>): Call? {
        val params = RequestParams.newSyncParams()
        params.addParam("action", action)
        params.addParam("fid", anchorList)
        // Unlike the other requests here, these params do not call removeVerification.
        return RequestManager.sendRequest(context, "/myprofile/edit_follow.php", params
        ) { success: Boolean, s: String?, e: IOException? ->
            val followActionBean: FollowActionBean? = if (success) {
                val bean = JsonUtils.fromJson(s, FollowActionBean::class.java)
                // Only a bean with resultState true replaces the cached followList and notifies
                // listeners through TextEvent. A false state leaves the current user unchanged.
                if (bean.resultState) {
                    UserManager.currentUser.followList = bean.followList
                    EventBus.getDefault().post(TextEvent(bean.followList))
                }
                bean
            } else null
            // The success flag passed on is resultState, not the transport flag. A delivered reply
            // with resultState false gives onResult(false, bean, e), and a failed request gives
            // (false, null, e).
            callBack.onResult(followActionBean?.resultState ?: false, followActionBean, e)
        }
    }

    @JvmStatic
    fun findAnchor(context: Context?, pageIndex: Int, range: Int, findData: String?, callBack: ResultCallback<FollowListBean?>): Call? {
        // withDialog is added only on this search request, and results parse into FollowListBean.
        return RequestManager.sendRequest(context, "/user/find_anchor.php", RequestParams.newSyncParams()
                .addIntParam("page_index", pageIndex)
                .addIntParam("range", range)
                .addParam("find_data", findData)
                .removeVerification()
                .withDialog()
        ) { success: Boolean, s: String?, e: IOException? ->
            callBack.onResult(success, if (success) JsonUtils.fromJson(s, FollowListBean::class.java) else null, e)
        }
    }

    @JvmStatic
    fun getDynamicList(context: Context?, url: String, timePassage: String, callBack: ResultCallback<SelfRankList?>): Call? {
        // This is the only call here built with newAsyncParams. pageIndex is fixed at 0, so only
        // the first page is requested.
        val params = RequestParams.newAsyncParams()
        params.addIntParam("pageIndex", 0)
        params.addParam("time_passage", timePassage)
        return RequestManager.sendRequest(context, url,
                params.removeVerification()) { success: Boolean, s: String?, e: IOException? ->
            val selfRank = if (success)  JsonUtils.fromJson(s, object: TypeToken<SelfRankList?>() {}.type) as SelfRankList? else null
            callBack.onResult(success, selfRank, e)
        }
    }

    @JvmStatic
    fun refreshUserInfo(context: Context?, callBack: ResultCallback<Void?>): Call? {
        // The callback never gets data. result becomes true only when the reply parsed,
        // resultState is true and tempUserData is present.
        return RequestManager.sendRequest(context, "/myprofile/person_followdynamics.php",
                RequestParams.newSyncParams().removeVerification()
        ) { success: Boolean, s: String?, e: IOException? ->
            var result = false
            if (success) {
                val temp = JsonUtils.fromJson(s, TempUserInfo::class.java)
                if (temp.resultState && temp.tempUserData != null) {
                    // Fields are copied one by one into the existing current user, so any field
                    // not listed here keeps its old value.
                    val userInfo = UserManager.currentUser
                    userInfo.balance = temp.tempUserData!!.balance
                    userInfo.wealthLevel = temp.tempUserData!!.wealthLevel
                    userInfo.wealthIntegral = temp.tempUserData!!.wealthIntegral
                    userInfo.wealthPreIntegral = temp.tempUserData!!.wealthPreIntegral
                    userInfo.wealthNextIntegral = temp.tempUserData!!.wealthNextIntegral
                    userInfo.starLevel = temp.tempUserData!!.starLevel
                    userInfo.starIntegral = temp.tempUserData!!.starIntegral
                    userInfo.starBeginIntegral = temp.tempUserData!!.starBeginIntegral
                    userInfo.starNextIntegral = temp.tempUserData!!.starNextIntegral
                    userInfo.followNum = temp.tempUserData!!.followNum
                    userInfo.atFollowCount = temp.tempUserData!!.atFollowCount
                    userInfo.avatar = temp.tempUserData!!.avatar
                    userInfo.birthday = temp.tempUserData!!.birthday
                    userInfo.isBoundPhone = temp.tempUserData!!.isBoundPhone
                    userInfo.phone = temp.tempUserData!!.phone
                    userInfo.sex = temp.tempUserData!!.sex
                    userInfo.birthdayDate = temp.tempUserData!!.birthdayDate
                    userInfo.signature = temp.tempUserData!!.signature
                    userInfo.mail = temp.tempUserData!!.mail
                    userInfo.isLoginBinding = temp.tempUserData!!.isLoginBinding
                    userInfo.guardNum = temp.tempUserData!!.guardNum
                    result = true
                }
            }
            // When the server answers with resultState false, the callback gets false with null
            // data and whatever e the transport passed.
            callBack.onResult(result, null, e)
        }
    }

    @JvmStatic
    fun updateToken() {
        // Falls back to AuthToken(0, null) when no FollowService is found at "/share/main" or it
        // has no authToken, so the request is still sent, with token_type 0.
        val authToken = RoomNavigator.getService<FollowService>("/share/main")?.authToken
                ?: AuthToken(0, null)
        // context is null and EmptyCallback discards the response, so nothing observes the
        // outcome.
        RequestManager.sendRequest(null, "/myprofile/update_token.php",
                RequestParams.newSyncParams().removeVerification()
                        .addParam("token", authToken.token)
                        .addIntParam("token_type", authToken.type), EmptyCallback
        )
    }

    /**
     * data is null when a request failed, but editFollow can pass a bean together with success
     * false.
     */
    interface ResultCallback<T> {
        fun onResult(success: Boolean, data: T?, e: IOException?)
    }
}
