/*
 * Wires MagicIndicator tab strips to a ViewPager and resizes the items of a BottomNavigationView.
 * Both bind methods build a CommonNavigator whose adapter reads titles and the page count from the
 * pager's adapter when asked, so the pager needs an adapter before binding. Clicking a title moves
 * the pager, and a page-change listener sends the pager's scroll and selection events back to the
 * indicator, which is how the indicator follows. That listener is kept in the indicator's tag, so
 * binding the same indicator again reuses it instead of adding another. setIconAndTextSize walks
 * the bottom bar's item views and sets the icon size and both label sizes.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ColorUtils
import com.welraro.sdk.util.DimenUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

object TabIndicatorHelper {
    @JvmStatic
    fun bindIndicator(tabLayout: MagicIndicator, pager: ViewPager) {
        val navigator = CommonNavigator(pager.context)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The colour shifts between normalColor and selectedColor as the pager scrolls.
                // The title comes from the pager adapter, and the !! throws if that adapter is
                // null.
                val view = ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = ColorUtils.getColor2(R.color.color_999999)
                    selectedColor = ColorUtils.getColor2(R.color.color_1d1d1d)
                    text = pager.adapter!!.getPageTitle(index)
                    textSize = 18f

                    // Only the left and right padding change, 20dp on each side. The top and
                    // bottom keep the view's current values.
                    setPadding(DimenUtils.dp2px(20f), paddingTop, DimenUtils.dp2px(20f), paddingBottom)

                    // The click only moves the pager. The indicator then follows through the
                    // page-change listener set up below.
                    setOnClickListener {
                        pager.currentItem = index
                    }
                }
                return view
            }

            override fun getCount(): Int {
                // This is read each time the navigator asks, so it gives the adapter's count at
                // that moment.
                return pager.adapter!!.count
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(navigator.context)
                indicator.run {
                    // dp2px returns an Int, and multiplying by 1f turns it into the Float these
                    // properties take.
                    roundRadius = DimenUtils.dp2px(3f) * 1f
                    lineHeight = DimenUtils.dp2px(3f) * 1f
                    setColors(ColorUtils.getColor2(R.color.main_color_ff5777))
                    yOffset = DimenUtils.dp2px(7f) * 1f
                    // MODE_WRAP_CONTENT makes the line as wide as the title's text, not the whole
                    // tab.
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                }
                return indicator
            }
        })

        // This replaces any navigator left from an earlier bind.
        tabLayout.navigator = navigator

        // The tag holds the forwarding listener from an earlier bind. A tag of any other type
        // counts as absent and is overwritten.
        var onPageChangeListener = tabLayout.tag as? ViewPager.OnPageChangeListener
        if (onPageChangeListener == null) {
            onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    tabLayout.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    tabLayout.onPageSelected(position)
                }
            }
            tabLayout.tag = onPageChangeListener
        }
        // Removing before adding keeps the listener registered once on this pager, even when
        // binding runs again. Removing a listener that was never added does nothing.
        pager.removeOnPageChangeListener(onPageChangeListener)
        pager.addOnPageChangeListener(onPageChangeListener)
    }

    @JvmStatic
    fun setIconAndTextSize(bottomNavigationBar: BottomNavigationView, iconSize: Float, textSize: Float) {
        // Child 0 must be the BottomNavigationMenuView and each of its children a
        // BottomNavigationItemView, or the casts throw. With 4 items the range is 0..3.
        for (i in 0..((bottomNavigationBar.getChildAt(0) as BottomNavigationMenuView).childCount - 1)) {
            val iconView = (bottomNavigationBar.getChildAt(0) as BottomNavigationMenuView).getChildAt(i) as BottomNavigationItemView
            val icon = iconView.findViewById<ImageView>(android.support.design.R.id.icon)!!
            // shiftAmount holds the small label and scaleUpFactor holds the large label. Both get
            // the same size below.
            val shiftAmount = iconView.findViewById<TextView>(android.support.design.R.id.smallLabel)!!
            val scaleUpFactor = iconView.findViewById<TextView>(android.support.design.R.id.largeLabel)!!
            val params = icon.layoutParams as FrameLayout.LayoutParams
            // The icon's width and height are both set to iconSize, converted from dp by dp2px.
            params.width = DimenUtils.dp2px(iconSize)
            params.height = DimenUtils.dp2px(iconSize)
            // Setting layoutParams again asks for a new layout, so the new size takes effect.
            icon.layoutParams = params
            // TextView.textSize is in sp, so textSize is applied as sp while iconSize is treated
            // as dp.
            scaleUpFactor.textSize = textSize
            shiftAmount.textSize = textSize
        }
    }

    /**
     * Does the same wiring as bindIndicator, with other colours, 15sp titles, 27.5dp side padding
     * and an indicator line of fixed width.
     */
    @JvmStatic
    fun bindScrollableIndicator(tabLayout: MagicIndicator, pager: ViewPager) {
        val navigator = CommonNavigator(pager.context)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = ColorTransitionPagerTitleView(navigator.context).apply {
                    normalColor = ColorUtils.getColor2(R.color.color_585858)
                    selectedColor = ColorUtils.getColor2(R.color.main_color_ff5777)
                    text = pager.adapter!!.getPageTitle(index)
                    textSize = 15f

                    setPadding(DimenUtils.dp2px(27.5f), paddingTop, DimenUtils.dp2px(27.5f), paddingBottom)

                    setOnClickListener {
                        pager.currentItem = index
                    }
                }
                return view
            }

            override fun getCount(): Int {
                return pager.adapter!!.count
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(navigator.context)
                indicator.run {
                    roundRadius = DimenUtils.dp2px(3f) * 1f
                    lineHeight = DimenUtils.dp2px(3f) * 1f
                    setColors(ColorUtils.getColor2(R.color.main_color_ff5777))
                    // MODE_EXACTLY draws a line lineWidth wide, 35dp here, whatever the title's
                    // width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = DimenUtils.dp2px(35f) * 1f

                }
                return indicator
            }

        })

        tabLayout.navigator = navigator

        // This uses the same tag slot as bindIndicator. A listener cached by either method is
        // reused by the other on the same indicator, since it only forwards events to tabLayout.
        var onPageChangeListener = tabLayout.tag as? ViewPager.OnPageChangeListener
        if (onPageChangeListener == null) {
            onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    tabLayout.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    tabLayout.onPageSelected(position)
                }
            }
            tabLayout.tag = onPageChangeListener
        }
        // Same remove-then-add step as in bindIndicator, so repeated binds do not stack listeners.
        pager.removeOnPageChangeListener(onPageChangeListener)
        pager.addOnPageChangeListener(onPageChangeListener)
    }
}
