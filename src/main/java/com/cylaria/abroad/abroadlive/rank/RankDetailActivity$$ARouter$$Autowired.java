/*
 * Fills a RankDetailActivity's title and type fields from the extras of the Intent that started
 * it; ARouter calls inject with the activity as target, and a missing type extra becomes 0.
 */
package com.cylaria.abroad.abroadlive.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankDetailActivity substitute = (RankDetailActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.type = substitute.getIntent().getIntExtra("type", 0);
  }
}
