/*
 * Prepends a shared toolbar to the binding's root view after the base activity's onCreate. It
 * wires the back and right-menu buttons and keeps the title, right-menu and tab indicator views
 * for subclasses. A LinearLayout root is switched to vertical so the toolbar stacks above the
 * content.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylaria.abroad.dongbysdk.R
import net.lucode.hackware.magicindicator.MagicIndicator

open class ToolbarActivity<VM: ViewDataBinding>: BaseBindingActivity<VM>() {
    private lateinit var titleView:TextView
    private lateinit var rightMenu:TextView
    private lateinit var indicator: MagicIndicator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = layoutInflater.inflate(R.layout.include_toolbar,null) as ViewGroup
        // appBar.parent is the inflated toolbar itself. It is added to the root at index 0, ahead
        // of the existing content, and a root that is not a ViewGroup makes the cast throw.
        val appBar = toolbar.getChildAt(0) as ViewGroup

        (binding?.root as? LinearLayout)?.orientation = LinearLayout.VERTICAL

        (binding?.root as ViewGroup).addView(appBar.parent as View,0)


        titleView = appBar.findViewById(R.id.title)!!
        indicator = appBar.findViewById(R.id.tab)!!
        appBar.findViewById<View>(R.id.home)?.setOnClickListener {
            onBackPressed()
        }
        rightMenu = appBar.findViewById(R.id.rightMenu)!!
        rightMenu.setOnClickListener{
            onRightMenuClick(it as TextView)
        }

        // Passes a null menu, so any override must accept null.
        onCreateOptionsMenu(null)
    }

    /**
     * The lateinit views exist only after onCreate, so calling this or setRightMenuText earlier
     * throws.
     */
    fun showTitle(title:String) {
        titleView.setText(title)
    }

    fun setRightMenuText(text:Int) {
        rightMenu.setText(text)
    }

    fun getIndicator() = indicator

    /**
     * The click listener ignores the returned value.
     */
    open fun onRightMenuClick(item: TextView): Boolean {
        return false
    }

}
