/*
 * Binds a rank header whose only data-driven view is the title, set from the String variable Text.
 * The other twelve views are mapped by id into fields for callers to fill. setText stores the
 * string, marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2. executeBindings
 * writes mText to the title when either bit is pending, so the title follows the latest setText
 * and is repainted on a full refresh.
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

public class IncludeRankFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Numbering starts at 2 because slot 1 belongs to the title, which is found without an id
        // and has its tag cleared in the constructor.
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.no1_avatar, 3);
        sViewsWithIds.put(R.id.no1_name, 4);
        sViewsWithIds.put(R.id.no2_avatar, 5);
        sViewsWithIds.put(R.id.no2_name, 6);
        sViewsWithIds.put(R.id.no3_avatar, 7);
        sViewsWithIds.put(R.id.no3_name, 8);
        sViewsWithIds.put(R.id.textView32, 9);
        sViewsWithIds.put(R.id.textView33, 10);
        sViewsWithIds.put(R.id.textView34, 11);
        sViewsWithIds.put(R.id.imageView16, 12);
        sViewsWithIds.put(R.id.icon, 13);
    }

    /**
     * Every bit starts set, so a pass is pending until the constructor's invalidateAll narrows the
     * flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView imageView16;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView no1Avatar;
    @NonNull
    public final TextView no1Name;
    @NonNull
    public final ImageView no2Avatar;
    @NonNull
    public final TextView no2Name;
    @NonNull
    public final ImageView no3Avatar;
    @NonNull
    public final TextView no3Name;
    @NonNull
    public final TextView textView32;
    @NonNull
    public final TextView textView33;
    @NonNull
    public final TextView textView34;
    /**
     * This stays null until setText is called. A null value is still written to the title on the
     * first pass.
     */
    @Nullable
    private String mText;
    @NonNull
    public final TextView title;

    public IncludeRankFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots are used: the root, the title, and the twelve ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bgImage = (ImageView) bindings[2];
        this.iconImage = (ImageView) bindings[13];
        this.imageView16 = (ImageView) bindings[12];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.no1Avatar = (ImageView) bindings[3];
        this.no1Name = (TextView) bindings[4];
        this.no2Avatar = (ImageView) bindings[5];
        this.no2Name = (TextView) bindings[6];
        this.no3Avatar = (ImageView) bindings[7];
        this.no3Name = (TextView) bindings[8];
        this.textView32 = (TextView) bindings[9];
        this.textView33 = (TextView) bindings[10];
        this.textView34 = (TextView) bindings[11];
        this.title = (TextView) bindings[1];
        // Clearing the title's tag here marks it as the view this binding updates.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces the title write even if setText has never been called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is handled. A value that is not a String throws ClassCastException on the
        // cast, and other ids return false.
        if (7 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable String Text) {
        // The string is stored before the flag is set, so the pass that the flag triggers reads
        // the new value.
        this.mText = Text;
        synchronized (this) {
            // ORing keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // The id passed here matches the one checked in setVariable, so listeners see the change
        // as the Text property.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags have been taken, so a setText that ran before the swap
        // is always included.
        String text = mText;
        // For example, setText("Weekly") sets 0x1, so 0x1 & 0x3 is non-zero and the title shows
        // the text. With flags at 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, text);
        }
    }

    @NonNull
    public static IncludeRankFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root carries this layout's tag. A null
        // tag fails too.
        if (!"layout/include_rank_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeRankFragmentBinding(bindingComponent, view);
    }

}
