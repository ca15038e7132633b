/*
 * Lifecycle component that holds optional start and end callbacks and builds AnimationChain
 * instances. The setters return this so calls can be chained. dispatchStart and dispatchEnd pass
 * this item to the stored callback, and do nothing if none was set.
 */
package com.cylaria.abroad.live.animation

import android.databinding.ViewDataBinding
import com.cylaria.abroad.dongbysdk.core.framework.BaseLifecycleComponent

open class AnimationItem : BaseLifecycleComponent<ViewDataBinding>() {


    private var onEnd: ((AnimationItem) -> Unit)? = null

    private var onStart: ((AnimationItem) -> Unit)? = null

    /**
     * Creates a new chain and configures it with the block. The chain is not started here, so the
     * caller must call start.
     */
    fun forEachChild(block: AnimationChain.() -> Unit): AnimationChain {
        val children = AnimationChain()
        children.block()
        return children
    }

    fun setOnEnd(end: (AnimationItem) -> Unit): AnimationItem {
        onEnd = end
        return this
    }

    fun setOnStart(start: (AnimationItem) -> Unit): AnimationItem {
        onStart = start
        return this
    }

    fun dispatchEnd() {
        onEnd?.invoke(this)
    }

    fun dispatchStart() {
        onStart?.invoke(this)
    }

}
