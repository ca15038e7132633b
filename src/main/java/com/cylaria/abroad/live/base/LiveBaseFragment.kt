/*
 * Base for fragments hosted in LiveRoomActivity that need the room's anchor; initData and
 * onDestroyView are @CallSuper, so subclasses must call through.
 */
package com.cylaria.abroad.live.base

import android.databinding.ViewDataBinding
import android.support.annotation.CallSuper
import com.cylaria.abroad.component.model.AnchorBean
import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingFragment
import com.cylaria.abroad.dongbysdk.utils.ToastUtils

open class LiveBaseFragment<VM : ViewDataBinding> : BaseBindingFragment<VM>() {
    /**
     * When there is no anchor, this posts an error toast, finishes the activity and returns an
     * empty AnchorBean, so callers never get null.
     */
    fun requireAnchor(): AnchorBean {
        val context = this.context
        if (context is LiveRoomActivity) {
            val anchor = context.anchor
            if (anchor != null) {
                return anchor
            }
        }
        getTaskQueue().post { ToastUtils.showToast("主播信息错误") }
        if (context is LiveRoomActivity) {
            context.finish()
        }
        return AnchorBean()
    }


    @CallSuper
    override fun initData() {
        super.initData()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
