/*
 * Copies three string extras from the intent that launched CreateAnchorProfile2Activity into its
 * fields when ARouter injects it.
 */
package com.cylaria.abroad.record.signUp;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateAnchorProfile2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateAnchorProfile2Activity substitute = (CreateAnchorProfile2Activity)target;
    // The keys "QQ", "phone" and "name" must match what the sender uses; a missing extra leaves
    // its field null.
    substitute.qq = substitute.getIntent().getStringExtra("QQ");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.realName = substitute.getIntent().getStringExtra("name");
  }
}
