/*
 * A banner strip that shows remote images in an auto-playing ImageSlider with a dot indicator
 * below them. setData stores the banners in items, and refreshData turns them into image URLs for
 * the slider and a dot count for the navigator. The slider forwards page changes to the navigator.
 * A click looks up the same items list by position, opens the banner's link and logs an event
 * chosen by the firstCharge flag. Autoplay starts when the view is attached and stops when it is
 * detached.
 */
package com.cylaria.abroad.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.model.BannerBean;
import com.cylaria.abroad.component.utils.CircleNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseApplication;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.welraro.sdk.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BannerView extends RelativeLayout{
    private ArrayList<BannerBean> items;
    private ImageSlider slider;
    private CircleNavigator navigator;
    private BannerChangeListener listener;
    /**
     * Set by setData; it chooses which analytics event a click sends.
     */
    private boolean firstCharge;

    private int screenWidth;

    public BannerView(Context context) {
        super(context);
        initViews();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Must run after items is filled; autoplay starts here only when there are at least two images
     * to cycle.
     */
    private void refreshData(){
        List<String> list = new ArrayList<>();
        for(BannerBean bean : items){
            list.add(bean.getPicNew());
        }

        slider.setUrls(list);
        if(list.size()>1) {
            slider.startAutoPlay();
        }
        //指示器
        navigator.setCircleCount(items.size());
        navigator.refresh();
    }

    private void initViews() {
        // The screen width sets the slider height below.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        slider = new ImageSlider(getContext());
        slider.setMode(ImageSlider.Mode.REMOTE);
        items = new ArrayList<>();
        slider.setDisplayer(new ImageSlider.Displayer() {
            @Override
            public void displayLocal(int resId, ImageView imageView) {

            }

            @Override
            public void displayRemote(String url, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.load(BaseApplication.getAppComponent(), url, imageView, R.mipmap.ic_banner_defualt);
                imageView.setBackgroundColor(Color.parseColor("#aabbcc"));
            }
        });
        slider.setOnItemClickListener(new ImageSlider.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Positions outside the current list are ignored.
                if (position<items.size() && !items.isEmpty()) {
                    BannerBean item = items.get(position);
                    // Items without a link open nothing and log no event.
                    if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                        WebActivity.launch(getContext(), item.getUrl(), null);
                        if (firstCharge) {
                            Analytics.onEvent(getContext(), "home_banner_firstcharge");
                        } else {
                            Analytics.onEvent(getContext(), "charge_banner_firstcharge");
                        }
                    }
                }
            }
        });
        slider.setClickable(true);
        slider.setPagerSelector(new ImageSlider.PagerSelector() {
            @Override
            public void onPageSelected(int position) {
                navigator.b(position);
            }
        });

        // The slider is a quarter of the screen width tall, for example 270 px on a 1080 px wide
        // screen.
        addView(slider, ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenWidth*0.25f));
        //指示器
        MagicIndicator indicator = new MagicIndicator(getContext());
        navigator = new CircleNavigator(getContext());
        indicator.setNavigator(navigator);
        navigator.setSelectedColor(ColorUtils.getColor2(R.color.main_color_ff5777));
        navigator.setCircleSpacing(DimenUtils.dp2px(7));
        navigator.setRadius(DimenUtils.dp2px(3));
        // The indicator sits at the bottom centre over the slider, 12 dp tall with 6 dp of bottom
        // padding.
        LayoutParams epm = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(12));
        epm.addRule(ALIGN_PARENT_BOTTOM);
        epm.addRule(CENTER_HORIZONTAL);
        indicator.setPadding(0,0,0,DimenUtils.dp2px(6));
        addView(indicator, epm);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null list is ignored. An empty current list always counts as changed, so the first call
     * fills it. When ids match, the stored item takes the new picture and link in place and no
     * refresh runs. Once a differing id is found, the list is replaced as a whole and the slider
     * and indicator are rebuilt.
     */
    public void setData(List<BannerBean> banners,boolean firstCharge){
        if(banners!=null){
            this.firstCharge = firstCharge;
            boolean hasDiff = items.isEmpty();
            for (int i = 0; i < banners.size(); i++) {
                for (BannerBean item : items) {
                    BannerBean newItem = banners.get(i);
                    if(!newItem.getBannerId().equals(item.getBannerId())){
                        hasDiff = true;
                        break;
                    }else{
                        item.setPicNew(newItem.getPicNew());
                        item.setUrl(newItem.getUrl());
                    }
                }
                // Leaves the outer loop as soon as a difference is found.
                if(hasDiff) break;
            }
            if(hasDiff){
                items.clear();
                items.addAll(banners);
                refreshData();
            }
        }
    }

    public void setBannarChangeListener(BannerChangeListener listener){
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec += getPaddingBottom();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops autoplay so the slider does not keep cycling after the view leaves the window.
        clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the autoplay that onDetachedFromWindow stopped.
        slider.startAutoPlay();
    }

    public void clear(){
        slider.stopAutoPlay();
    }

    public interface BannerChangeListener{
    }
}
