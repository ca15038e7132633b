/*
 * Declares what a child component implements, typed by its ViewDataBinding subclass VM. Because it
 * extends ConnectionListener, every child also receives onNetworkChanged alongside the lifecycle
 * calls and events.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callbacks;

import android.databinding.ViewDataBinding;

import com.cylaria.abroad.dongbysdk.core.framework.BaseBindingActivity;
import com.cylaria.abroad.dongbysdk.core.framework.MessageReceiver;

import java.lang.ref.WeakReference;

/**
 * A node of a screen's lifecycle tree. The host's BaseLifecycleComponent hands each child its
 * chunk and activity reference when the child is added, then forwards network changes, events and
 * the host's start, resume (onForeground), pause (onInvisible), stop and destroy to it.
 */
public interface BindingView<VM extends ViewDataBinding> extends ConnectionListener {

    boolean dispatchEvent(Object message);

    void setChunk(MessageReceiver chunk);

    /**
     * The reference is weak, so a child holding it does not keep the activity alive.
     */
    void setActivityRef(WeakReference<BaseBindingActivity<?>> activityRef);

    void onStart2();

    void onForeground();

    void onInvisible();

    void onStop2();

    void onDestroyDelegate();
}
