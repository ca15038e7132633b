/*
 * Plays view animations one after another. Each step is a factory that builds its
 * ViewPropertyAnimatorCompat only when that step's turn comes. start launches index 0, and each
 * step's end listener launches the next index. After the last step ends, endAction runs once.
 */
package com.cylaria.abroad.live.animation

import android.support.v4.view.ViewPropertyAnimatorCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.view.View

class AnimationChain {

    //动画链
    val animations: ArrayList<() -> ViewPropertyAnimatorCompat> = arrayListOf()

    //动画结束事件
    var endAction: (() -> Unit)? = null
        private set


    /**
     * addAnimation, appendAnimation, queueAnimation and enqueueAnimation all append to the end, so
     * steps run in the order they were added.
     */
    fun addAnimation(block: () -> ViewPropertyAnimatorCompat) {
        animations.add(block)
    }

    fun appendAnimation(block: () -> ViewPropertyAnimatorCompat) {
        animations.add(block)
    }

    fun queueAnimation(block: () -> ViewPropertyAnimatorCompat) {
        animations.add(block)
    }

    fun enqueueAnimation(block: () -> ViewPropertyAnimatorCompat) {
        animations.add(block)
    }

    fun setEndAction(block: () -> Unit) {
        endAction = block
    }

    //执行动画
    fun start() {
        // An empty chain starts nothing and never calls endAction.
        animations.getOrNull(0)?.run {
            startAnimation(0, this)
        }
    }

    private fun startAnimation(index:Int, function: () -> ViewPropertyAnimatorCompat) {
        function.invoke().apply {
            // This replaces any listener the factory set on the same animator, so this listener is
            // the one that advances the chain.
            setListener(object :ViewPropertyAnimatorListenerAdapter(){
                override fun onAnimationEnd(view: View) {
                    animations.getOrNull(index + 1)?.apply {
                        startAnimation(index+1,this)
                    }?:kotlin.run {
                        //所有动画结束完毕
                        endAction?.invoke()
                    }
                }
            })
        }.start()
    }

}
