/*
 * Builds placeholder views for empty or failed lists. Each factory inflates a layout with no
 * parent, so the caller must attach the returned view, and the root's layout_ attributes are not
 * applied. Most factories set a fixed string on the layout's description TextView. The list-style
 * factories share createEmptyView, which keeps the layout's own text when given null.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

/**
 * @title   空视图.
 * @module  空视图
 */
public class EmptyViews {

    /**
     * 关注空界面
     */
    public static View createHotFollowEmpty(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_hot_follow_empty_view, null);
        // Hides the goto_login view in this layout. createHotFollowNoLive reuses the same layout
        // and hides it too.
        emptyView.findViewById(R.id.goto_login).setVisibility(View.GONE);
        return emptyView;
    }
    /**
     * 暂未有主播开播
     */
    public static View createHotFollowNoLive(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_hot_follow_empty_view, null);
        // The cast assumes the layout's description view is a TextView; a mismatched layout fails
        // here.
        TextView descriptionView = (TextView) emptyView.findViewById(R.id.description);
        descriptionView.setText(R.string.zanshihaimeiyouzhubokaiboo);
        emptyView.findViewById(R.id.goto_login).setVisibility(View.GONE);
        return emptyView;
    }
    /**
     * 榜单空
     */
    public static View createRankEmpty(Context context, boolean isWeek) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_rank_empty_view, null);
        TextView descriptionView = (TextView) emptyView.findViewById(R.id.description);
        // true picks zanwuzhouxingliwushangbangshuju and false picks zanwupaihangbandanshujuyo;
        // both go into the same description view.
        if (isWeek) {
            descriptionView.setText(R.string.zanwuzhouxingliwushangbangshuju);
        } else {
            descriptionView.setText(R.string.zanwupaihangbandanshujuyo);
        }
        return emptyView;
    }

    /**
     * 异常容错显示
     */
    public static View createExceptionView(Context context) {
        // Uses excetpion_view rather than empty_view, with the same description id.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.excetpion_view, null);
        TextView descriptionView = (TextView) emptyView.findViewById(R.id.description);
        descriptionView.setText(R.string.haosangxin_meiyousousuodaonixiangyaode);
        return emptyView;
    }

    //全局空
    public static View createEmptyView(Context context, String text) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        TextView descriptionView = (TextView) emptyView.findViewById(R.id.description);
        // null leaves in place whatever text empty_view defines.
        if (text != null) {
            descriptionView.setText(text);
        }
        return emptyView;
    }

    public static View createNoWatchHistory(Context context) {
        // These helpers differ only in the string resource they resolve through ResourceUtils and
        // pass to createEmptyView.
        return createEmptyView(context, ResourceUtils.getString(R.string.muyouliuxiazuji_kuaiquguankanzhiboba));
    }

    public static View createNoFollowFans(Context context) {
        return createEmptyView(context, ResourceUtils.getString(R.string.ha_kuaiquguanzhurannixindongzhirenba));
    }

    public static View createNoFavorite(Context context) {
        return createEmptyView(context, ResourceUtils.getString(R.string.xianzaihaimeiyoushouhunidetiefenyo));
    }

    public static View createNoQueue(Context context) {
        return createEmptyView(context, ResourceUtils.getString(R.string.nideqishizhengzaikuaimajiabiandeganlai));
    }

    public static View createNoAnchorsRecheck(Context context) {
        return createEmptyView(context, ResourceUtils.getString(R.string.kongdangdang_kuaiquchongxinniaidezhuboba));
    }

    public static View createGiftEmpty(Context context) {
        // Inflated as is, with no text change and no parent.
        return LayoutInflater.from(context).inflate(R.layout.layout_got_gift_empty_view, null);
    }


}
