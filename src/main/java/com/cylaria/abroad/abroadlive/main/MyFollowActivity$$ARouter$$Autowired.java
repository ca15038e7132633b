package com.cylaria.abroad.abroadlive.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFollowActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Fetched but not used for this int field.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyFollowActivity substitute = (MyFollowActivity) target;
        // Missing extra defaults to 0, which MyFollowActivity treats as the fan list.
        substitute.title = substitute.getIntent().getIntExtra("title", 0);
    }
}
