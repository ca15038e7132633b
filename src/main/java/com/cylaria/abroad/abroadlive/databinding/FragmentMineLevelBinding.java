package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class FragmentMineLevelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Resource-id lookups fill slots 5 to 19. Slots 0 to 4 are the root ScrollView and the
        // four views with bound visibility, found by binding tag, which is why the array has 20
        // entries.
        sViewsWithIds.put(R.id.view16, 5);
        sViewsWithIds.put(R.id.level_bg, 6);
        sViewsWithIds.put(R.id.level_icon, 7);
        sViewsWithIds.put(R.id.next_level_icon, 8);
        sViewsWithIds.put(R.id.level_label, 9);
        sViewsWithIds.put(R.id.level_progress, 10);
        sViewsWithIds.put(R.id.level_values, 11);
        sViewsWithIds.put(R.id.description, 12);
        sViewsWithIds.put(R.id.constraintLayout, 13);
        sViewsWithIds.put(R.id.helper_title, 14);
        sViewsWithIds.put(R.id.helper_description, 15);
        sViewsWithIds.put(R.id.view19, 16);
        sViewsWithIds.put(R.id.textView39, 17);
        sViewsWithIds.put(R.id.view20, 18);
        sViewsWithIds.put(R.id.listView, 19);
    }

    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView helperDescription;
    @NonNull
    public final android.widget.TextView helperTitle;
    @NonNull
    public final android.widget.TextView labelB;
    @NonNull
    public final android.widget.ImageView levelBg;
    @NonNull
    public final android.widget.ImageView levelIcon;
    @NonNull
    public final android.widget.TextView levelLabel;
    @NonNull
    public final android.widget.ProgressBar levelProgress;
    @NonNull
    public final android.widget.TextView levelValues;
    @NonNull
    public final com.cylaria.abroad.component.widget.FixedHeightRecyclerView listView;
    @NonNull
    public final android.widget.ImageView nextLevelIcon;
    @NonNull
    public final com.cylaria.abroad.component.widget.FixedHeightRecyclerView rewardList;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView textView39;
    @NonNull
    public final android.view.View view16;
    @NonNull
    public final android.view.View view19;
    @NonNull
    public final android.view.View view20;
    @NonNull
    public final android.view.View view4;
    @NonNull
    public final android.view.View view5;

    /**
     * Starts with all bits set until the constructor's invalidateAll assigns 0x2. helperHidden
     * defaults to false, so that first pass leaves the four views visible.
     */
    private long dirtyFlags = -1;

    // variables
    @Nullable
    private boolean helperHidden;

    public FragmentMineLevelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[13];
        this.description = (android.widget.TextView) bindings[12];
        // The tag is cleared once the view is captured, as with the other views located by tag
        // here.
        this.rewardList = (com.cylaria.abroad.component.widget.FixedHeightRecyclerView) bindings[4];
        this.rewardList.setTag(null);
        this.helperDescription = (android.widget.TextView) bindings[15];
        this.helperTitle = (android.widget.TextView) bindings[14];
        this.levelBg = (android.widget.ImageView) bindings[6];
        this.levelIcon = (android.widget.ImageView) bindings[7];
        this.levelLabel = (android.widget.TextView) bindings[9];
        this.levelProgress = (android.widget.ProgressBar) bindings[10];
        this.levelValues = (android.widget.TextView) bindings[11];
        this.listView = (com.cylaria.abroad.component.widget.FixedHeightRecyclerView) bindings[19];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nextLevelIcon = (android.widget.ImageView) bindings[8];
        this.textView39 = (android.widget.TextView) bindings[17];
        this.labelB = (android.widget.TextView) bindings[2];
        this.labelB.setTag(null);
        this.view16 = (android.view.View) bindings[5];
        this.view4 = (android.view.View) bindings[1];
        this.view4.setTag(null);
        this.view5 = (android.view.View) bindings[3];
        this.view5.setTag(null);
        this.view19 = (android.view.View) bindings[16];
        this.view20 = (android.view.View) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 test in executeBindings, so a full refresh recomputes
            // visibility from the current field value.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is handled. The unboxing cast throws on null or a non-Boolean value, and any
        // other id returns false.
        if (4 == variableId) {
            setHelperHidden((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHelperHidden(boolean helperHidden) {
        // Writing the field before raising the bit ensures that the pass consuming 0x1 sees this
        // value.
        this.helperHidden = helperHidden;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        int rewardListVisibility = 0;
        long dirtyFlags = 0;
        boolean helperHidden = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read after the flags are taken, so the value used is the one stored by a setter that
        // raised its bit before the snapshot.
        helperHidden = this.helperHidden;
        // 0x3 covers a setHelperHidden call (0x1) and invalidateAll (0x2). For example,
        // setHelperHidden(true) leaves flags 0x1, rewardListVisibility becomes 8 and all four
        // views are hidden. A later setHelperHidden(false) shows them again with 0.
        if ((dirtyFlags & 0x3L) != 0) {

            if (helperHidden) {

                dirtyFlags |= 0x8L;
            }
            else {

                dirtyFlags |= 0x4L;
            }
            // 8 is View.GONE
            if (helperHidden) {
                rewardListVisibility = 8;
            }
        }

        // Uses the same 0x3 test as above, so the views change only when a value was computed.
        // Otherwise their visibility stays as other code left it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.labelB.setVisibility((rewardListVisibility));
            this.rewardList.setVisibility((rewardListVisibility));
            this.view4.setVisibility((rewardListVisibility));
            this.view5.setVisibility((rewardListVisibility));
        }
    }

    @NonNull
    public static FragmentMineLevelBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root binding tag, with a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_mine_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineLevelBinding(bindingComponent, view);
    }
}
