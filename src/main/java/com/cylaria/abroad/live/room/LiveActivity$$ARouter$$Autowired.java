/*
 * inject fills a LiveActivity's routePath from its launch intent, after looking up ARouter's
 * SerializationService.
 */
package com.cylaria.abroad.live.room;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a LiveActivity; any other object makes this cast throw
    // ClassCastException.
    LiveActivity substitute = (LiveActivity)target;
    // RoomNavigator puts the info page's route under "target"; it stays null when absent.
    substitute.routePath = substitute.getIntent().getStringExtra("target");
  }
}
