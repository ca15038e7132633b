/*
 * Gives the follow header's count text and three avatar images to callers as typed fields. The
 * constructor maps the inflated tree into a five-slot array, with the root in slot 0 and the ids
 * from the static block in slots 1 to 4, then casts each slot to its field. There are no variables
 * or observed fields, so the dirty flag goes from the constructor's invalidate to 0 after one
 * scheduled pass. The images and count are filled by callers, not by this class.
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
 * Holds the views of head_fragment_main_list_follow: the follow count and the first three
 * followed anchors' avatars.
 */
public class HeadFragmentMainListFollowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds -1 until the constructor's invalidateAll sets 0x1; executeBindings resets it to 0, and
     * hasPendingBindings reads only this value under the same lock.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView avatarFirst;
    @NonNull
    public final ImageView avatarSecond;
    @NonNull
    public final ImageView avatarThird;
    @NonNull
    public final TextView countText;
    @NonNull
    private final LinearLayout mboundView0;

    public HeadFragmentMainListFollowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus count_text and the three avatars, matching the static block's
        // entries 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarFirst = (ImageView) bindings[2];
        this.avatarSecond = (ImageView) bindings[3];
        this.avatarThird = (ImageView) bindings[4];
        this.countText = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root after mapping, so binding the same view again
        // throws in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only asks for a later pass; the views keep whatever callers last set, because the pass
        // writes nothing to them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Synchronized like the writes in invalidateAll and executeBindings, so a reader on
            // another thread sees the latest flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else happens here, since no layout expression reads a variable or field.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HeadFragmentMainListFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including one already bound, makes this
        // throw a RuntimeException that names the tag found.
        if (!"layout/head_fragment_main_list_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadFragmentMainListFollowBinding(bindingComponent, view);
    }

    static {
        // avatar_first, avatar_second and avatar_third take slots 2, 3 and 4, which the
        // constructor casts to avatarFirst, avatarSecond and avatarThird in that order.
        sViewsWithIds.put(R.id.count_text, 1);
        sViewsWithIds.put(R.id.avatar_first, 2);
        sViewsWithIds.put(R.id.avatar_second, 3);
        sViewsWithIds.put(R.id.avatar_third, 4);
    }
}
