/*
 * Binds one list item to an AnchorBean by copying the bean's nick name, room description and
 * watch-count string into three text views. The constructor locates seven views and then calls
 * invalidateAll. setData and invalidateAll each record a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock, and writes the three
 * texts only when either bit was set. The avatar, show image and game icon views are only exposed
 * for callers to fill. bind wraps an already inflated view and refuses any view whose tag is not
 * this layout's marker.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.model.AnchorBean;

public class ItemMainListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private AnchorBean data;
    /**
     * Bit 1 marks a new data value and bit 2 a full invalidation. Starting at -1 sets every bit
     * until the constructor's invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView gameIcon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView showImage;
    @NonNull
    public final TextView watchCount;

    public ItemMainListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 to 3 are the bound text views. Slots 4 to 6 are the image
        // views found through the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.nickName = (TextView)bindings[1];
        // Clears the tag on each view that the bindings write to, leaving the tag slot empty for
        // other use.
        this.nickName.setTag((Object)null);
        this.avatar = (ImageView)bindings[4];
        this.description = (TextView)bindings[2];
        this.description.setTag((Object)null);
        this.gameIcon = (ImageView)bindings[6];
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.showImage = (ImageView)bindings[5];
        this.watchCount = (TextView)bindings[3];
        this.watchCount.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so an earlier data bit is replaced; bit 2 alone still
            // passes the mask of 3 in executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the data variable. A value that is not an AnchorBean fails the cast with
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            this.setData((AnchorBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable AnchorBean data) {
        this.data = data;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Observers of property 1 are told of the change before the rebind is scheduled.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AnchorBean data = this.data;
        String nickNameString = null;
        String watchCountStringString = null;
        String roomDescriptionString = null;
        // Mask 3 covers both the data bit and the invalidate bit. With null data the strings stay
        // null: setData(null) sets the flags to 1, 1 & 3 is nonzero, and all three texts are then
        // set to null.
        if ((dirtyFlags & 3L) != 0L && data != null) {
            watchCountStringString = data.getWatchCountString();
            nickNameString = data.getNickName();
            roomDescriptionString = data.getRoomDescription();
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nickName, nickNameString);
            TextViewBindingAdapter.setText(this.description, roomDescriptionString);
            TextViewBindingAdapter.setText(this.watchCount, watchCountStringString);
        }

    }

    @NonNull
    public static ItemMainListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different tag, or with a null tag, throws before any binding object is
        // built.
        if (!"layout/item_main_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemMainListBinding(bindingComponent, view);
        }
    }

    static {
        // Only the three image views are registered by id; the root and the text views are located
        // without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.showImage, 5);
        sViewsWithIds.put(R.id.gameIcon, 6);
    }
}
