/*
 * Sends the update request synchronously. Every entry of entity.c(), or none when it is null,
 * becomes a request parameter, and the raw body text is returned. An IOException propagates to the
 * caller, and a null body throws.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.dongbysdk.http.RequestManager
import com.cylaria.abroad.dongbysdk.http.RequestParams
import java.io.IOException
import java.util.HashMap

class UpdateRequester : org.lzh.framework.updatepluginlib.a.g() {
  @Throws(IOException::class)
  override fun a(entity: org.lzh.framework.updatepluginlib.d.a_2): String {
    val params = RequestParams.newSyncParams()
    val map = entity.c() ?: HashMap()
    for (s in map.keys) {
      params.addParam(s, map[s])
    }
    val url = entity.b()
    return RequestManager.sendActionRequest(url, params).execute().body()!!.string()
  }
}
