package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class FragmentMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Ids 10 to 36 cover views looked up by resource id. Slots 0 to 9 hold the root and the
        // nine views with bound visibility, which mapBindings finds by their binding tags instead.
        sViewsWithIds.put(R.id.parent, 10);
        sViewsWithIds.put(R.id.bg, 11);
        sViewsWithIds.put(R.id.avatar, 12);
        sViewsWithIds.put(R.id.wealth, 13);
        sViewsWithIds.put(R.id.name, 14);
        sViewsWithIds.put(R.id.id, 15);
        sViewsWithIds.put(R.id.setting, 16);
        sViewsWithIds.put(R.id.follow_count, 17);
        sViewsWithIds.put(R.id.follow_description, 18);
        sViewsWithIds.put(R.id.view3, 19);
        sViewsWithIds.put(R.id.fans_count, 20);
        sViewsWithIds.put(R.id.fans_description, 21);
        sViewsWithIds.put(R.id.view, 22);
        sViewsWithIds.put(R.id.textView17, 23);
        sViewsWithIds.put(R.id.signature, 24);
        sViewsWithIds.put(R.id.view2, 25);
        sViewsWithIds.put(R.id.balanceDescription, 26);
        sViewsWithIds.put(R.id.balance, 27);
        sViewsWithIds.put(R.id.charge, 28);
        sViewsWithIds.put(R.id.viewd, 29);
        sViewsWithIds.put(R.id.ll, 30);
        sViewsWithIds.put(R.id.mine_level, 31);
        sViewsWithIds.put(R.id.share, 32);
        sViewsWithIds.put(R.id.viewd2, 33);
        sViewsWithIds.put(R.id.followClick, 34);
        sViewsWithIds.put(R.id.fansClick, 35);
        sViewsWithIds.put(R.id.edit_profile, 36);
    }

    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView balance;
    @NonNull
    public final android.widget.TextView balanceDescription;
    @NonNull
    public final android.widget.ImageView bg;
    @NonNull
    public final android.widget.TextView charge;
    @NonNull
    public final android.widget.TextView editProfile;
    @NonNull
    public final android.view.View fansClick;
    @NonNull
    public final android.widget.TextView fansCount;
    @NonNull
    public final android.widget.TextView fansDescription;
    @NonNull
    public final android.view.View followClick;
    @NonNull
    public final android.widget.TextView followCount;
    @NonNull
    public final android.widget.TextView followDescription;
    @NonNull
    public final android.widget.TextView labelA;
    @NonNull
    public final android.widget.LinearLayout ll;
    @NonNull
    public final android.widget.TextView loginPromptA;
    @NonNull
    public final android.widget.TextView loginPromptB;
    @NonNull
    public final android.widget.TextView mineLevel;
    @NonNull
    public final android.widget.ImageView mineVip;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.support.constraint.ConstraintLayout parent;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.ImageView setting;
    @NonNull
    public final android.widget.TextView share;
    @NonNull
    public final com.cylaria.abroad.component.widget.AlwaysMarqueeTextView signature;
    @NonNull
    public final android.widget.TextView textView17;
    @NonNull
    public final android.widget.TextView userId;
    @NonNull
    private final android.view.View view;
    @NonNull
    public final android.view.View viewTop;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.view.View view3;
    @NonNull
    private final android.view.View view4;
    @NonNull
    private final android.view.View view5;
    @NonNull
    private final android.view.View view6;
    @NonNull
    public final android.view.View viewd;
    @NonNull
    public final android.view.View viewd2;
    @NonNull
    public final android.widget.TextView visitorLabel;
    @NonNull
    public final android.widget.ImageView wealth;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4 before
     * the first pass.
     */
    private long dirtyFlags = -1;

    // variables
    @Nullable
    private boolean ownProfile;
    /**
     * Both this and ownProfile default to false, so the first pass after construction computes 8
     * for both groups. That hides all nine bound views until a setter is called with true.
     */
    @Nullable
    private boolean visitor;

    public FragmentMineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[12];
        this.balance = (android.widget.TextView) bindings[27];
        this.balanceDescription = (android.widget.TextView) bindings[26];
        // Each view located through its binding tag then has that tag set to null, so the tag used
        // during mapping does not stay on the view.
        this.loginPromptA = (android.widget.TextView) bindings[8];
        this.loginPromptA.setTag(null);
        this.bg = (android.widget.ImageView) bindings[11];
        this.charge = (android.widget.TextView) bindings[28];
        this.editProfile = (android.widget.TextView) bindings[36];
        this.fansClick = (android.view.View) bindings[35];
        this.fansCount = (android.widget.TextView) bindings[20];
        this.fansDescription = (android.widget.TextView) bindings[21];
        this.loginPromptB = (android.widget.TextView) bindings[2];
        this.loginPromptB.setTag(null);
        this.followClick = (android.view.View) bindings[34];
        this.followCount = (android.widget.TextView) bindings[17];
        this.followDescription = (android.widget.TextView) bindings[18];
        this.userId = (android.widget.TextView) bindings[15];
        this.visitorLabel = (android.widget.TextView) bindings[7];
        this.visitorLabel.setTag(null);
        this.ll = (android.widget.LinearLayout) bindings[30];
        this.view = (android.view.View) bindings[3];
        this.view.setTag(null);
        this.view4 = (android.view.View) bindings[5];
        this.view4.setTag(null);
        this.view5 = (android.view.View) bindings[6];
        this.view5.setTag(null);
        this.view6 = (android.view.View) bindings[9];
        this.view6.setTag(null);
        this.mineLevel = (android.widget.TextView) bindings[31];
        this.labelA = (android.widget.TextView) bindings[4];
        this.labelA.setTag(null);
        this.mineVip = (android.widget.ImageView) bindings[1];
        this.mineVip.setTag(null);
        this.name = (android.widget.TextView) bindings[14];
        this.parent = (android.support.constraint.ConstraintLayout) bindings[10];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.setting = (android.widget.ImageView) bindings[16];
        this.share = (android.widget.TextView) bindings[32];
        this.signature = (com.cylaria.abroad.component.widget.AlwaysMarqueeTextView) bindings[24];
        this.textView17 = (android.widget.TextView) bindings[23];
        this.viewTop = (android.view.View) bindings[22];
        this.view2 = (android.view.View) bindings[25];
        this.view3 = (android.view.View) bindings[19];
        this.viewd = (android.view.View) bindings[29];
        this.viewd2 = (android.view.View) bindings[33];
        this.wealth = (android.widget.ImageView) bindings[13];
        // Storing this binding as the root's tag lets it be fetched again from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending variable bits. That is harmless,
            // because 0x4 alone passes both the 0x5 and 0x6 tests and refreshes both groups.
            dirtyFlags = 0x4L;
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
        // Ids 2 and 3 select ownProfile and visitor. The cast unboxes the value, so a null or
        // non-Boolean argument throws instead of returning false. An unknown id changes nothing
        // and returns false.
        if (2 == variableId) {
            setOwnProfile((boolean) variable);
        }
        else if (3 == variableId) {
            setVisitor((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOwnProfile(boolean ownProfile) {
        // The field is written before the bit is raised, so the pass that consumes bit 0x1 reads
        // the new value. notifyPropertyChanged(2) informs observers of this id before the rebind
        // is requested.
        this.ownProfile = ownProfile;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setVisitor(boolean visitor) {
        // Follows the same steps as setOwnProfile, with bit 0x2 and property id 3. If it is called
        // several times before the pass runs, the pass uses the last value stored.
        this.visitor = visitor;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        int visitorVisibility = 0;
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // raises its bit for a later pass, and that bit is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean ownProfile = this.ownProfile;
        boolean visitor = this.visitor;
        // visibility values: 0 is View.VISIBLE, 8 is View.GONE
        int ownProfileVisibility;
        // 0x5 is bit 0x1 (ownProfile changed) plus 0x4 (full refresh). For example, after
        // setOwnProfile(false) alone the flags are 0x1 and this branch yields 8. The visitor
        // branch below is skipped because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {

            if (ownProfile) {

                dirtyFlags |= 0x10L;
            }
            else {

                dirtyFlags |= 0x8L;
            }
            ownProfileVisibility = ownProfile ? 0 : 8;
        }
        else {
            // This value is never applied, because the setVisibility block below is guarded by the
            // same 0x5 test.
            ownProfileVisibility = 0;
        }
        // 0x6 is bit 0x2 (visitor changed) plus 0x4. visitorVisibility keeps its initial 0
        // (visible) unless visitor is false. For example, setVisitor(true) leaves flags 0x2 and
        // shows visitorLabel and view5.
        if ((dirtyFlags & 0x6L) != 0) {

            if (visitor) {

                dirtyFlags |= 0x40L;
            }
            else {

                dirtyFlags |= 0x20L;
            }
            if (!visitor) {
                visitorVisibility = 8;
            }
        }

        // Applied only when the group's input changed or a full refresh is pending. Otherwise the
        // views keep whatever visibility other code gave them.
        if ((dirtyFlags & 0x5L) != 0) {
            this.loginPromptA.setVisibility(ownProfileVisibility);
            this.loginPromptB.setVisibility(ownProfileVisibility);
            this.view.setVisibility(ownProfileVisibility);
            this.view4.setVisibility(ownProfileVisibility);
            this.view6.setVisibility(ownProfileVisibility);
            this.labelA.setVisibility(ownProfileVisibility);
            this.mineVip.setVisibility(ownProfileVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.visitorLabel.setVisibility(visitorVisibility);
            this.view5.setVisibility(visitorVisibility);
        }
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's root binding tag. A view from any other layout fails
        // here with a RuntimeException before the constructor's casts run.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
