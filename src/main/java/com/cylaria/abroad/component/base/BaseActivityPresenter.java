/*
 * Base for lifecycle components tied to an Activity. The constructor keeps the activity and
 * registers itself through addLifecycleObserver only when it is a BaseBindingActivity. Subclasses
 * supply login().
 */
package com.cylaria.abroad.component.base;

import android.app.Activity;
import android.databinding.ViewDataBinding;

import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent;

/**
 * @title   Activity组件.
 */
public abstract class BaseActivityPresenter extends BaseLifecycleComponent<ViewDataBinding> {
    protected Activity activity;

    public BaseActivityPresenter(Activity activity) {
        this.activity = activity;
        if (activity instanceof BaseBindingActivity) {
            ((BaseBindingActivity) activity).addLifecycleObserver(this);
        }
    }

    public abstract void login();
}
