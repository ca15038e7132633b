/*
 * Chat message whose content is chosen on each read: the R.string.dajiaguanglin text when the
 * sender's wealth level reaches the welcome-effect threshold in the cached SessionBean, otherwise
 * the R.string.laile text.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.CacheManager
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils

class GreetingItem : ChatMessage() {

    private var text = ResourceUtils.getString(R.string.laile)
        get() = if (hasWelcomeEffect()) ResourceUtils.getString(R.string.dajiaguanglin) else ResourceUtils.getString(R.string.laile)

    override fun getContent(): String {
        return text
    }

    fun hasWelcomeEffect(): Boolean {
        if (SessionBean.sessionBeanCache == null) {
            SessionBean.sessionBeanCache = CacheManager.getInstance().get(SessionBean.TAG) as? SessionBean
        }
        val sessionBean: SessionBean? = SessionBean.sessionBeanCache
        // A missing sender gives -1, and a missing session or permission gives a threshold of 0.
        // So wealth level 0 passes, but no sender fails.
        val level = sender?.wealthLevel ?: -1
        val welcomeEffectLevel =
                if (sessionBean == null) 0
                else sessionBean.levelPermission?.welcomeEffectLevel ?: 0
        return level >= welcomeEffectLevel
    }
}
