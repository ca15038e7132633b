/*
 * Wraps the star and wealth header so callers reach its rule line, own-row views and three podium
 * places through typed fields, and the three podium places are themselves nested bindings. The
 * static block tells mapBindings which slots hold includes and which hold plain views; the
 * constructor casts each slot and registers the includes with this binding. mDirtyFlags records
 * which include reported a change, and every invalidate, pending check and pass also reaches the
 * three includes. executeBindings resets the flags first, then runs each include's pending pass.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

/**
 * Binds the star and wealth board header: the rule line, the top three places (three
 * include_head_star_wealth includes) and the current user's own row. It has no variables of its
 * own, so invalidating, checking pending work and executing cascade to the includes.
 */
public class HeadStarWealthRankBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The includes sit under slot 1 in layout order, second place first: slot 9 is top2, 8 is
        // top1 and 10 is top3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The first argument is the slot of the parent view the includes sit in, which is
        // mboundView1; the three arrays line up by position, giving each include a layout name, a
        // slot and a layout id.
        sIncludes.setIncludes(1,
            new String[] {"include_head_star_wealth", "include_head_star_wealth", "include_head_star_wealth"},
            new int[] {9, 8, 10},
            new int[] {R.layout.include_head_star_wealth, R.layout.include_head_star_wealth, R.layout.include_head_star_wealth});
        // Plain views take slots 2 to 7, after the two unnamed LinearLayouts in slots 0 and 1 and
        // before the include slots 8 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rank_icon, 2);
        sViewsWithIds.put(R.id.rule_text, 3);
        sViewsWithIds.put(R.id.self_layout, 4);
        sViewsWithIds.put(R.id.self_avatar, 5);
        sViewsWithIds.put(R.id.self_name, 6);
        sViewsWithIds.put(R.id.self_text, 7);
    }

    /**
     * Bits 0x1 to 0x4 each stand for one include and 0x8 for a full invalidate.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final TextView ruleText;
    @NonNull
    public final ImageView selfAvatar;
    @NonNull
    public final LinearLayout selfLayout;
    @NonNull
    public final TextView selfName;
    @NonNull
    public final TextView selfText;
    @NonNull
    public final IncludeHeadStarWealthBinding top1;
    @NonNull
    public final IncludeHeadStarWealthBinding top2;
    @NonNull
    public final IncludeHeadStarWealthBinding top3;

    public HeadStarWealthRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observed local fields: top1, top2 and top3, matching onFieldChange.
        super(bindingComponent, root, 3);
        // Eleven slots: roots 0 and 1, views 2 to 7 and includes 8 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Both unnamed layouts lose their layout marker once mapped, so that marker is left on no
        // view.
        this.mboundView1.setTag(null);
        this.rankIcon = (ImageView) bindings[2];
        this.ruleText = (TextView) bindings[3];
        this.selfAvatar = (ImageView) bindings[5];
        this.selfLayout = (LinearLayout) bindings[4];
        this.selfName = (TextView) bindings[6];
        this.selfText = (TextView) bindings[7];
        this.top1 = (IncludeHeadStarWealthBinding) bindings[8];
        // Registers top1 as contained in this binding, so a rebind it asks for is routed through
        // this binding; top2 and top3 are registered the same way below.
        setContainedBinding(this.top1);
        this.top2 = (IncludeHeadStarWealthBinding) bindings[9];
        setContainedBinding(this.top2);
        this.top3 = (IncludeHeadStarWealthBinding) bindings[10];
        setContainedBinding(this.top3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidate bit, set apart from the three include bits 0x1 to 0x4.
            mDirtyFlags = 0x8L;
        }
        // Each include is invalidated as well, so the next pass refreshes all three places and not
        // only this binding.
        top1.invalidateAll();
        top2.invalidateAll();
        top3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flags are checked first under the lock; the includes are asked only when
            // none is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True if any of the three places still has work, even when this binding has none.
        return top1.hasPendingBindings() || top2.hasPendingBindings() || top3.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are top1, top2 and top3; field 0 means the whole include
        // changed.
        if (localFieldId >= 0 && localFieldId <= 2 && fieldId == 0) {
            synchronized (this) {
                // Example: a change reported for top3 has localFieldId 2, so 1L << 2 = 0x4 is
                // OR-ed into the flags and the other bits are kept.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the caller the change was taken and a rebind is needed.
            return true;
        }
        // Any other field id, or a local field outside 0 to 2, is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before the includes run, so a change they report during their pass sets fresh
            // bits and is not wiped by this reset.
            mDirtyFlags = 0;
        }
        // Runs each include's own pass in top1, top2, top3 order; an include with no pending work
        // skips it.
        executeBindingsOn(top1);
        executeBindingsOn(top2);
        executeBindingsOn(top3);
    }

    @NonNull
    public static HeadStarWealthRankBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes; anything else, including a root
        // already bound here, throws a RuntimeException that names the tag.
        if (!"layout/head_star_wealth_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadStarWealthRankBinding(bindingComponent, view);
    }
}
