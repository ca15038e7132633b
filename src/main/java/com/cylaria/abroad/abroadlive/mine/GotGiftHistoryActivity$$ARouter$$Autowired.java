/*
 * Fills GotGiftHistoryActivity's date field from the launching intent's "date" extra when
 * ARouter's inject is called on that activity.
 */
package com.cylaria.abroad.abroadlive.mine;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class GotGiftHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GotGiftHistoryActivity substitute = (GotGiftHistoryActivity)target;
    substitute.date = substitute.getIntent().getStringExtra("date");
  }
}
