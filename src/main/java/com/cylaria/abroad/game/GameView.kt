/*
 * Runs a betting game inside a room panel, with one of two layouts chosen by game type and a
 * TransparentWebView (or, for the room owner, a cover image) that hosts the game. Room socket
 * responses are forwarded into the page through onGameResponse, and the page calls back through
 * the "android" JavaScript bridge to send game requests. Construction inflates the panel and sets
 * up the bet buttons. onActivityReady then builds the content, registers the socket callbacks and
 * starts the checkTimeout loop, whose first run loads the page. gameInit marks the game as loaded,
 * and unregisterAll destroys the web view. Flags such as gameLoaded, playing, roomEntered and
 * guideShown are shared between these callbacks, and the main thread applies them through
 * messageQueue.
 */
package com.cylaria.abroad.game

import android.databinding.ViewDataBinding
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.support.annotation.Keep
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.cylaria.abroad.component.event.GameRoomEvent
import com.cylaria.abroad.component.event.MessageEvent
import com.cylaria.abroad.component.event.PlainEvent
import com.cylaria.abroad.component.event.RefreshEvent
import com.cylaria.abroad.component.event.SerializableEvent
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.model.EventTypeBean
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.component.utils.SpanUtils
import com.cylaria.abroad.component.widget.BreathingImageView
import com.cylaria.abroad.component.widget.TransparentWebView
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent
import com.cylaria.abroad.dongbysdk.http.RequestParams
import com.cylaria.abroad.dongbysdk.socket.ApiCallback
import com.cylaria.abroad.dongbysdk.socket.ResponseData
import com.cylaria.abroad.dongbysdk.socket.RoomChatManager
import com.cylaria.abroad.dongbysdk.socket.RoomRequests
import com.cylaria.abroad.dongbysdk.stats.Analytics
import com.cylaria.abroad.dongbysdk.stats.LoginEvent
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.dongbysdk.utils.ImageLoader
import com.cylaria.abroad.dongbysdk.utils.JsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.game.model.GameResult2
import com.cylaria.abroad.live.game.GamePanel
import com.welraro.sdk.util.DimenUtils
import com.example.liveview.livestream
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * isShowing always reports true, so the panel never reports itself hidden.
 */
class GameView(private val gameEventBean: GameRoomEvent) : BaseLifecycleComponent<ViewDataBinding>(), GamePanel {
    private var webView: TransparentWebView? = null
    /**
     * Type 1 picks layout_game and any other type picks the dragon layout. The same type check
     * also selects the reward dialog, the web view paint effect and the response-timeout branch.
     */
    private val layoutRes = if (gameEventBean.gameBean.type == 1) R.layout.layout_game else R.layout.layout_game_fighting_dragon
    /**
     * Inflated with no parent at construction time, so every findViewById in the initializers
     * below works before attachTo. The web view or cover image is inserted later at child index 3.
     */
    private val panelView = LayoutInflater.from(BaseApplication.appComponent).inflate(layoutRes, null) as ViewGroup
    private val balanceView = panelView.findViewById<View>(R.id.balance) as TextView
    /**
     * Lazy with a non-null assertion, so the first access throws if the layout has no goto_top_up
     * view.
     */
    private val topUpView = lazy { panelView.findViewById<TextView>(R.id.goto_top_up)!! }
    /**
     * May resolve to null, so every use goes through a safe call.
     */
    private val gameHistoryView = lazy { panelView.findViewById<TextView>(R.id.game_history) }
    private val redPoint: ImageView
    private val yellowPoint: ImageView
    private val gameStartIconView: ImageView
    /**
     * Maps each visible bet button to the background view shown while it is selected. Only bet
     * columns shown by setupBetButtons get an entry.
     */
    private val betViewMap = HashMap<View, View?>()

    init {
        // These views must exist in both layouts, because the non-null assertions throw during
        // construction otherwise.
        redPoint = panelView.findViewById(R.id.redPoint)!!
        yellowPoint = panelView.findViewById(R.id.yellowPoint)!!
        gameStartIconView = panelView.findViewById(R.id.gameStartIcon)!!
    }

    private var selectedBet: RadioButton? = null
    private var rootContainer: ViewGroup? = null
    private var gameStarted: Boolean = false
    /**
     * Set true only once, by the first gameInit. Until then checkTimeout keeps reloading the page
     * and the guide stays hidden.
     */
    private var gameLoaded: Boolean = false
    /**
     * Becomes true when dispatchEvent receives the livestream PLAYING state. It is one of the
     * preconditions for showing the guide.
     */
    private var playing: Boolean = false
    private var guideShown = false
    /**
     * Set by the room event with eventType 1. Together with a detail ratio of 1, it makes a game
     * response post a PlainEvent.
     */
    private var roomEntered = false
    private var touchEnabled = false
    /**
     * Starts at 0, so the first type 1 timeout check always counts as stale and calls startGame.
     */
    private var lastResponseTime: Long = 0
    /**
     * Starts at 0, so the first checkTimeout run always passes the one-minute test and performs
     * the initial page load.
     */
    private var lastLoadTime: Long = 0
    /**
     * True only for the first load, which lets that load happen without the restart message.
     */
    private var canRetry = true
    private val winRewardDialog = lazy {
        // Type 1 gets WinRewardDialog and other types get DragonWinRewardDialog. Both are used
        // through RewardListener when shown.
        if (gameEventBean.gameBean.type == 1) WinRewardDialog() else DragonWinRewardDialog()
    }
    private val historyDialog = lazy { HistoryDialog() }
    private val helpDialog = lazy { GameHelpDialog() }

    init {
        // Runs after selectedBet and betViewMap are initialized, because Kotlin runs initializers
        // in textual order. The first bet's performClick reaches selectBet here, and its
        // sendBetScore does nothing because webView is still null.
        setupBetButtons()
    }

    // Reloads the game page when it did not start in time and re-requests the game state when responses stop.
    private val checkTimeout = Runnable {
        // Example: on the first run lastLoadTime is 0, gameLoaded is false and canRetry is true.
        // The page URL is loaded with no message, and canRetry becomes false. From then on, a
        // minute later, if gameInit still has not been called, the message is posted and the page
        // is reloaded.
        if (System.currentTimeMillis() - lastLoadTime > 1000 * 60) {
            if (!gameLoaded) {
                if (!canRetry) {
                    postEvent(MessageEvent(ResourceUtils.getString(R.string.youxiqidongshibai_zhengzaichongxinqidong)))
                }
                canRetry = false
                webView?.loadUrl(gameEventBean.gameBean.mainUrl)
            }
            // Reset whether or not the page loaded, so reloads happen at most once per minute.
            lastLoadTime = System.currentTimeMillis()
        }
        if (gameEventBean.gameBean.type == 1) {
            // Applies only to type 1 games: more than 30 seconds without a socket response counts
            // as an interruption.
            if (System.currentTimeMillis() - lastResponseTime > 1000 * 30) {
                if (gameLoaded) {
                    postEvent(MessageEvent(ResourceUtils.getString(R.string.youxibeizhongduan_zhengzaichangshichongxinlianjie)))
                    // The reqInit request is sent only once the page has loaded, so the game state
                    // is asked for again. Its response is ignored here and arrives through the
                    // callback registered in onActivityReady.
                    RoomRequests.requestWithParams(gameEventBean.roomId, ".gameRequest", RequestParams.newSessionParams().setHandler(gameEventBean.gameBean.handler)
                            .addParam("cmd", "reqInit"), object : ApiCallback<ResponseData> {
                        override fun onResponse(d: ResponseData?) {
                        }
                    })
                }
                // Called whenever responses are stale, loaded or not. It sends a request only for
                // the room owner.
                startGame()
            }
        }
        // Reschedules itself every time, so the check repeats every 10 seconds for the life of the
        // panel.
        scheduleTimeout()
    }

    override fun attachTo(view: View?) {
        // The cast throws if the host view is not a ViewGroup. The container is kept as the anchor
        // for finding the guide's root view.
        rootContainer = view as ViewGroup
        showGuideIfNeeded()
        if (gameLoaded) {
            // Hides the loading indicators if gameInit already ran before the panel was attached.
            hideGamePoints()
        }
    }

    override fun getView(): View {
        return panelView
    }

    override fun onActivityReady() {
        super<BaseLifecycleComponent>.onActivityReady()
        // Must run before the callbacks and checkTimeout below, because they reach the web view
        // that it creates.
        setupContent()
        balanceView.text = "${UserManager.currentUser.balance}"
        if (gameEventBean.gameBean.type == 1) {
            // Only type 1 games underline the existing top-up text.
            topUpView.value.text = SpanUtils().append(topUpView.value.text).setUnderline().create()
        }
        topUpView.value.setOnClickListener {
            Analytics.onEvent(context2, "gift_charge")
            RoomNavigator.buildRoute("/mine/top_up").navigation(context2)
        }
        setupHistory()

        // Receives codes -1 to -7. Every response is forwarded to the page, which also refreshes
        // lastResponseTime for the timeout check.
        RoomChatManager.addExtraCallback(gameEventBean.roomId, object : ApiCallback<ResponseData> {

            override fun onResponse(d: ResponseData?) {
                d?.also {
                    if (d.code == -3) {
                        postEvent(MessageEvent(ResourceUtils.getString(R.string.zifuchuang_youxilianjiechenggong, gameEventBean.gameBean.name)))
                    }
                    sendGameResponse(d.data)
                    val body = d.data.get("body")
                    // Only -4, -6 and -7 carry a GameResult2 body. -6 refreshes history. -7, or
                    // -4 with status 1, updates the balance. -4 with status 2 to 5 maps to a
                    // refresh or a toast.
                    if (d.code == -4 || d.code == -6 || d.code == -7) {
                        // When the body has no detail, nothing further is done with the response.
                        val result = JsonUtils.fromJson(body?.toString(), GameResult2::class.java)
                        result.detail?.also {
                            // A missing ratio counts as 0, so only an exact ratio of 1 in an
                            // entered room posts the event.
                            if ((result.detail?.ratio ?: 0F) == 1F && roomEntered) {
                                postEvent(PlainEvent())
                            }
                            if (d.code == -6) {
                                historyDialog.value.refreshHistory()
                            }
                            if (d.code == -7 || (d.code == -4 && it.status == 1)) {
                                UserManager.currentUser.balance = it.balance
                                balanceView.text = "${UserManager.currentUser.balance}"
                                dispatchLocal("updateGiftBalance")
                            }
                            if (d.code == -7) {
                                if (it.showWinDialog) {
                                    // The win dialog appears 8 seconds after the result arrives.
                                    messageQueue.postDelayed(Runnable {
                                        (winRewardDialog.value as RewardListener).show(gameEventBean.roomId, result)
                                    }, 8000L)
                                }
                            }
                            if (d.code == -4 && it.status == 2) {
                                postEvent(RefreshEvent())
                            } else if (d.code == -4 && it.status == 3) {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.xiazhujinedadaoshangxian))
                            } else if (d.code == -4 && it.status == 4) {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.xiazhushibai))
                            } else if (d.code == -4 && it.status == 5) {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.youxizanshiguanbi))
                            }
                        }

                    }
                }
            }
        }, -1, -2, -3, -4, -5, -6, -7)
        // Only viewers who are not the room owner listen for event 21. For games other than type
        // 1, eventType 1 posts a PlainEvent at once.
        if (gameEventBean.roomId != UserManager.getUserId()) {
            RoomChatManager.addExtraCallback(gameEventBean.roomId, object : ApiCallback<EventTypeBean> {
                override fun onResponse(j: EventTypeBean?) {
                    j?.also {
                        if (j.eventType == 1) {
                            roomEntered = true
                            if (gameEventBean.gameBean.type != 1) {
                                postEvent(PlainEvent())
                            }
                        }
                    }
                }
            }, 21)
        }
        RoomChatManager.addExtraCallback(gameEventBean.roomId, object : ApiCallback<Int> {

            override fun onResponse(integer: Int?) {
                // Only code -1200 disables touch. A -1000 or a null value enables it again.
                touchEnabled = integer == null || integer != -1200
                // The owner's web view is left alone, because setupWebView already disabled its
                // touch permanently.
                if (gameEventBean.roomId != UserManager.currentUser.id) {
                    webView?.setTouchEnabled(touchEnabled) {
                        ToastUtils.showToastLater("网络已断开")
                    }
                }
            }
        }, -1200, -1000)
        val isAnchor = gameEventBean.roomId == UserManager.currentUser.id
        // INVISIBLE rather than GONE, so the owner's layout keeps the space of the button.
        topUpView.value.visibility = if (isAnchor) View.INVISIBLE else View.VISIBLE
        // Runs the first check right away, which performs the first page load and starts the
        // 10-second loop.
        checkTimeout.run()
        showGamePoints()
    }

    override fun onForeground() {
        super.onForeground()
        // JavaScript is turned back on when returning to the foreground, reversing onStop2.
        webView?.settings?.setJavaScriptEnabled(true)
    }

    override fun onStop2() {
        super.onStop2()
        // Turning JavaScript off stops page scripts while the screen is stopped.
        webView?.settings?.setJavaScriptEnabled(false)
    }

    private fun setupHistory() {
        // An empty historyAction hides the history button and also stops showGuideIfNeeded from
        // ever showing the guide.
        if (gameEventBean.gameBean.historyAction.isNotEmpty()) {
            gameHistoryView.value?.setOnClickListener {
                Analytics.onEvent(context2, "game_history")
                historyDialog.value.setHistory(gameEventBean.gameBean, gameEventBean.roomId)
            }
        } else {
            gameHistoryView.value?.visibility = View.GONE
        }
        // With no bets, the bar that holds the history button loses its background.
        if (gameEventBean.gameBean.bets.isNullOrEmpty()) {
            (gameHistoryView.value?.parent as? View)?.setBackgroundColor(0)
        }
    }

    private fun showGamePoints() {
        redPoint.visibility = View.VISIBLE
        yellowPoint.visibility = View.VISIBLE
        gameStartIconView.visibility = View.VISIBLE
        // Each point starts a looping animation that runs until hideGamePoints cancels it.
        animatePoint(redPoint)
        animatePoint(yellowPoint)
    }

    private fun computeTranslationX(view: View): Float {
        // Toggles between rest and an 11dp offset: the red point moves right and the yellow point
        // moves left. Example: red at 0 goes to 11dp, and red at 11dp goes back to 0.
        return if (view == redPoint) (if (view.translationX == 0F) DimenUtils.dp2px(11F).toFloat() else 0F)
        else (if (view.translationX == 0F) -DimenUtils.dp2px(11F).toFloat() else 0F)
    }

    private fun animatePoint(view: View) {
        // The end action restarts the animation in the opposite direction. Cancelling skips the
        // end action, which ends the loop.
        ViewCompat.animate(view).translationX(computeTranslationX(view))
                .setDuration(500)
                .withEndAction({ animatePoint(view) })
                .start()
    }

    private fun hideGamePoints() {
        // Cancelling first stops the loops before the points are hidden.
        redPoint.animate().cancel()
        yellowPoint.animate().cancel()
        redPoint.visibility = View.GONE
        yellowPoint.visibility = View.GONE
        gameStartIconView.visibility = View.GONE
    }

    private fun setupWebView() {
        (webView?.parent as? ViewGroup)?.removeView(webView)
        webView = TransparentWebView(BaseApplication.appComponent)
        val settings = webView?.settings
        settings?.setJavaScriptEnabled(true)
        settings?.setUserAgentString("${webView?.settings?.userAgentString}test001")
        settings?.defaultTextEncodingName = "GBK"
        settings?.domStorageEnabled = true
        // The paint effect is enabled only for type 1 games.
        webView?.needPaintEffect = gameEventBean.gameBean.type == 1
        webView?.setBackgroundColor(0)
        // Exposes gameInit, gameRequest and onError to the page under the name "android".
        webView?.addJavascriptInterface(this, "android")
        // The view is added on a later message-queue turn at index 3, so it is drawn above the
        // first three layout children.
        messageQueue.post {
            (webView?.parent as? ViewGroup)?.removeView(webView)
            panelView.addView(webView, 3, ViewGroup.LayoutParams(-1, -1))
        }
        // The room owner cannot touch the game. Any touch shows a toast instead.
        webView?.setTouchEnabled(gameEventBean.roomId != UserManager.currentUser.id) {
            ToastUtils.showToastLater(ResourceUtils.getString(R.string.zhubobunengwanyouxi))
        }
    }

    /**
     * Used only for the room owner when the show image is not a page.
     */
    private fun showCoverImage() {
        val view = ImageView(context2)
        view.setOnClickListener({
            ToastUtils.showToastLater(ResourceUtils.getString(R.string.zhubobunengwanyouxi))
        })
        panelView.addView(view, 3, ViewGroup.LayoutParams(-1, -1))
        ImageLoader.load(BaseApplication.appComponent, gameEventBean.gameBean.anchorGameShowImageUrl, view, R.mipmap.ic_game_loading_bg, object : ImageLoader.ImageLoadCallback {

            override fun onComplete(success: Boolean, drawable: Drawable?) {
                // Runs whether or not the image loaded, so the owner's game is started without a
                // web page.
                gameInit()
            }
        })
    }

    private fun setupContent() {
        val url = gameEventBean.gameBean.anchorGameShowImageUrl
        // Example: for the owner, "x.png" shows the cover, while "x.html" becomes the main URL and
        // a web view is used. A viewer, or an empty URL, always gets a web view with the original
        // main URL.
        var show = !url.isEmpty() && gameEventBean.roomId == UserManager.currentUser.id
        if (url.endsWith(".html") && gameEventBean.roomId == UserManager.currentUser.id) {
            gameEventBean.gameBean.mainUrl = url
            show = false
        }
        if (show) {
            showCoverImage()
        } else {
            setupWebView()
        }
    }

    override fun dispatchEvent(eventType: Any?): Boolean {
        // The balance update is handled here and not passed on. The PLAYING state, by contrast,
        // also goes to super.
        if ("updateGameBalance" == eventType) {
            balanceView.text = "${UserManager.currentUser.balance}"
            return true
        } else if (eventType == livestream.State.PLAYING) {
            playing = true
            showGuideIfNeeded()
        }
        return super.dispatchEvent(eventType)
    }

    /**
     * The four bet buttons take bets at indices 0 to 3. They are shown only to viewers when bets
     * exist. A missing entry gives empty text and a tag of 0.
     */
    private fun setupBetButtons() {
        val listener = View.OnClickListener {
            it as RadioButton
            selectBet(it)
        }
        panelView.findViewById<View>(R.id._10)?.also { bet ->
            val columnVisible = !gameEventBean.gameBean.bets.isNullOrEmpty() && gameEventBean.roomId != UserManager.currentUser.id
            bet.visibility = if (columnVisible) View.VISIBLE else View.INVISIBLE
            if (columnVisible) {
                (bet as TextView).text = gameEventBean.gameBean.bets?.getOrNull(0)?.betText ?: ""
                (bet as TextView).tag = gameEventBean.gameBean.bets?.getOrNull(0)?.betValue ?: 0
                // The map entry is added before performClick, so the first bet's background is
                // found when it is selected by default.
                betViewMap[bet] = panelView.findViewById(R.id._10_bg)
                bet.setOnClickListener(listener)
                // Only the first bet is clicked programmatically, which makes it the default
                // selection.
                bet.performClick()
            }
        }
        panelView.findViewById<View>(R.id._100)?.also { bet ->
            val columnVisible = !gameEventBean.gameBean.bets.isNullOrEmpty() && gameEventBean.roomId != UserManager.currentUser.id
            bet.visibility = if (columnVisible) View.VISIBLE else View.INVISIBLE
            if (columnVisible) {
                (bet as TextView).text = gameEventBean.gameBean.bets?.getOrNull(1)?.betText ?: ""
                (bet as TextView).tag = gameEventBean.gameBean.bets?.getOrNull(1)?.betValue ?: 0
                bet.setOnClickListener(listener)
                betViewMap[bet] = panelView.findViewById(R.id._100_bg)
            }
        }
        panelView.findViewById<View>(R.id._1000)?.also { bet ->
            val columnVisible = !gameEventBean.gameBean.bets.isNullOrEmpty() && gameEventBean.roomId != UserManager.currentUser.id
            bet.visibility = if (columnVisible) View.VISIBLE else View.INVISIBLE
            if (columnVisible) {
                (bet as TextView).text = gameEventBean.gameBean.bets?.getOrNull(2)?.betText ?: ""
                (bet as TextView).tag = gameEventBean.gameBean.bets?.getOrNull(2)?.betValue ?: 0
                bet.setOnClickListener(listener)
                betViewMap[bet] = panelView.findViewById(R.id._1000_bg)
            }
        }
        panelView.findViewById<View>(R.id._10000)?.also { bet ->
            val columnVisible = !gameEventBean.gameBean.bets.isNullOrEmpty() && gameEventBean.roomId != UserManager.currentUser.id
            bet.visibility = if (columnVisible) View.VISIBLE else View.INVISIBLE
            if (columnVisible) {
                (bet as TextView).text = gameEventBean.gameBean.bets?.getOrNull(3)?.betText ?: ""
                (bet as TextView).tag = gameEventBean.gameBean.bets?.getOrNull(3)?.betValue ?: 0
                bet.setOnClickListener(listener)
                betViewMap[bet] = panelView.findViewById(R.id._10000_bg)
            }
        }
    }

    override fun onNetworkChanged(connected: Boolean, type: Int) {
        if (connected) {
            // Regaining the network triggers an immediate check instead of waiting for the next
            // 10-second tick.
            checkTimeout.run()
        }
    }

    override fun unregisterAll() {
        super.unregisterAll()
        // Any exception during teardown is swallowed.
        try {
            (webView?.parent as? ViewGroup)?.removeView(webView)
            webView?.removeAllViews()
            webView?.destroy()
        } catch (ignored: Exception) {
        }
    }

    override fun showHelp() {
        // Passes the game's help image to the help dialog.
        helpDialog.value.setImageUrl(gameEventBean.gameBean.helperImage)
    }

    override fun isShowing(): Boolean {
        return true
    }

    private fun startGame() {
        // Only the room owner sends startGame. The response is ignored.
        if (gameEventBean.roomId == UserManager.currentUser.id) {
            RoomRequests.requestWithParams(gameEventBean.roomId, ".gameRequest", RequestParams.newSessionParams().setHandler(gameEventBean.gameBean.handler)
                    .addParam("cmd", "startGame"), object : ApiCallback<ResponseData> {
                override fun onResponse(d: ResponseData?) {
                }
            })
        }
    }


    /**
     * Every call hides the loading points and sends startGame and reqInit. The load bookkeeping
     * below happens only on the first call.
     */
    @Keep
    @JavascriptInterface
    fun gameInit() {
        // The page calls this on the web view's bridge thread; views are touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            messageQueue.post { gameInit() }
            return
        }
        hideGamePoints()
        gameStarted = true
        startGame()

        RoomRequests.requestWithParams(gameEventBean.roomId, ".gameRequest", RequestParams.newSessionParams().setHandler(gameEventBean.gameBean.handler)
                .addParam("cmd", "reqInit"), object : ApiCallback<ResponseData> {
            override fun onResponse(d: ResponseData?) {
            }
        })
        if (!gameLoaded) {
            // Stamping the time here keeps the type 1 timeout from treating the game as
            // interrupted right after it loads.
            lastResponseTime = System.currentTimeMillis()
            EventBus.getDefault().post(SerializableEvent())
            gameLoaded = true
            // Posted, so the guide check runs after the current main-thread work.
            messageQueue.post {
                showGuideIfNeeded()
            }
        }
    }

    @Keep
    @JavascriptInterface
    fun gameRequest(params: String) {
        // Without a user id this asks for login but does not return, so a viewer's request is
        // still forwarded.
        if (!UserManager.hasUserId()) {
            postEvent(LoginEvent())
        }
        if (gameEventBean.roomId != UserManager.currentUser.id) {
            // Runs on the bridge thread. JSONObject throws if params is not a JSON object, and the
            // response is ignored because results arrive through the socket callback.
            RoomRequests.requestWithJson(gameEventBean.roomId, gameEventBean.gameBean.handler, ".gameRequest", JSONObject(params), object : ApiCallback<ResponseData> {
                override fun onResponse(d: ResponseData?) {
                }
            })
        }
    }

    @JavascriptInterface
    fun onError(error: String) {
    }

    private fun selectBet(z: RadioButton) {
        // Deselects the previous bet first, so at most one bet shows its selected background.
        if (selectedBet != null) {
            setBetSelected(selectedBet as View, false)
        }
        selectedBet = z
        setBetSelected(z, true)
        z.tag?.also {
            // Sends the bet's tag to the page. A bet with a null tag changes only the visual
            // selection.
            sendBetScore(it)
        }
        (z.background as? StateListDrawable)?.also { drawable ->
            drawable.current?.also { drawable ->
                if (drawable is LayerDrawable) {
                    (drawable.getDrawable(0) as? AnimationDrawable)?.also { drawable ->
                        if (!drawable.isRunning) {
                            drawable.start()
                        }
                    }
                }
            }
        }
    }

    private fun setBetSelected(view: View, i: Boolean) {
        if (view is RadioButton) {
            view.isChecked = i
        }
        // Only backgrounds that are BreathingImageView are shown or hidden. Any other background
        // type is ignored.
        val background = betViewMap[view] as? BreathingImageView
        if (i) {
            background?.visibility = View.VISIBLE
            background?.startBreathing()
        } else {
            background?.visibility = View.GONE
        }
    }

    private fun sendGameResponse(obj: JSONObject?) {
        // The time is stamped even when there is no payload, so any response counts for the
        // timeout.
        lastResponseTime = System.currentTimeMillis()
        if (obj != null) {
            // The payload is passed as an escaped string literal so its content cannot break out of the script.
            webView?.loadUrl("javascript:onGameResponse(${JSONObject.quote(obj.toString())})")
        }
    }

    private fun sendBetScore(o: Any) {
        // The value is passed as a single-quoted string. This does nothing while webView is null,
        // as with the cover image.
        webView?.loadUrl("javascript:betScore('$o')")
    }

    private fun scheduleTimeout() {
        // Removing the pending copy first keeps extra calls, such as onNetworkChanged, from
        // starting a second loop.
        messageQueue.remove(checkTimeout)
        messageQueue.postDelayed(checkTimeout, 10000L)
    }

    private fun showGuideIfNeeded() {
        // Called from attachTo, gameInit and PLAYING, so the guide appears once the last of these
        // conditions holds.
        if (gameEventBean.roomId != UserManager.currentUser.id && rootContainer != null
                && gameLoaded && !gameEventBean.gameBean.historyAction.isEmpty() && playing && !guideShown) {
            // Set even when the cache shows the guide was already seen, so the cache is checked
            // once per panel.
            guideShown = true
            // The cache key makes the guide appear at most once, as long as the cached entry
            // remains.
            if (CacheManager.getInstance().get("gameGuide") == null) {
                CacheManager.getInstance().put("gameGuide", "showed")
                (rootContainer?.rootView?.findViewById<View>(R.id.root) as? ViewGroup)?.addView(guideView.value)
            }
        }
    }

    private val guideView = lazy {
        // Example: count starts at 1 and is incremented before the switch. The first tap shows
        // guide 2, the second tap shows guide 3, and the third tap reaches 4 and removes the
        // guide.
        var count = 1
        object : ImageView(context2) {
            init {
                this.setBackgroundResource(R.mipmap.game_guide_1)
                this.setOnClickListener({
                    count += 1
                    when (count) {
                        1 -> this.setBackgroundResource(R.mipmap.game_guide_1)
                        2 -> this.setBackgroundResource(R.mipmap.game_guide_2)
                        3 -> this.setBackgroundResource(R.mipmap.game_guide_3)
                        else -> {
                            (rootContainer?.rootView?.findViewById<View>(R.id.root) as? ViewGroup)?.removeView(this)
                        }
                    }
                })
            }
        }
    }
}
