/*
 * HttpCallback that ignores every response, for requests whose outcome is not handled.
 */
package com.cylaria.abroad.component.profile

import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback
import java.io.IOException

internal object EmptyCallback : HttpCallback {
     override fun onResponse(success: Boolean, s: String?, e: IOException?) {
        /* Empty callback */
    }
}
