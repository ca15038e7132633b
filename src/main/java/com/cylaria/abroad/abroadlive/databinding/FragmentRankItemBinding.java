/*
 * Fills a rank card from one TitledUserList, showing its title and up to three user names. setItem
 * stores the list, marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2.
 * executeBindings runs when either bit is set. It counts the users, turns the counts 0, 1 and 2
 * into visibility and name-read flags, reads only the users that exist, and pushes the title,
 * names and visibilities to the views in a single block. Only the go_to image is mapped by id. The
 * other seven slots come from the layout and have their tags cleared in the constructor.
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
import com.cylaria.abroad.component.model.TitledUserList;

import java.util.ArrayList;

public class FragmentRankItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 8 is the only view located by id. Slots 1 to 7 are the views this binding writes
        // to.
        sViewsWithIds.put(R.id.go_to, 8);
    }

    /**
     * The value -1 keeps hasPendingBindings true until invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TitledUserList mItem;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final TextView firstName;
    @NonNull
    public final ImageView goToImage;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final TextView secondName;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final TextView thirdName;

    public FragmentRankItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots are used: the root, the title, three icon and name pairs, and the go_to
        // image.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.goToImage = (ImageView) bindings[8];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.firstIcon = (ImageView) bindings[2];
        this.firstIcon.setTag(null);
        this.firstName = (TextView) bindings[3];
        this.firstName.setTag(null);
        this.thirdIcon = (ImageView) bindings[6];
        this.thirdIcon.setTag(null);
        this.thirdName = (TextView) bindings[7];
        this.thirdName.setTag(null);
        this.secondIcon = (ImageView) bindings[4];
        this.secondIcon.setTag(null);
        this.secondName = (TextView) bindings[5];
        this.secondName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means refresh everything. Together with the item bit 0x1 it forms the 0x3
            // mask that executeBindings tests.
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
        // Id 1 is the only id this binding accepts. Any other id returns false, and so does a
        // value that is not a TitledUserList, which throws ClassCastException on the cast.
        if (1 == variableId) {
            setItem((TitledUserList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable TitledUserList Item) {
        // The field is written outside the lock. Only the flag update is synchronized, which is
        // enough because executeBindings reads mItem after it has taken the flags.
        this.mItem = Item;
        synchronized (this) {
            // The bit is ORed in so that an invalidateAll bit that is still pending is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        String itemUsersIndex1Name = null;
        String itemUsersIndex0Name = null;
        TitledUserList item = mItem;
        ArrayList<TitledUserList.UserBrief> itemUsers;
        String itemTitle;
        boolean itemUsersSizeInt1;
        boolean itemUsersSizeInt2;
        boolean itemUsersSizeInt0;
        int secondVisibility;
        int thirdVisibility;
        int firstVisibility;
        // Anything other than bits 0x1 or 0x2 leaves the views untouched, because the final write
        // block tests the same mask.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.users
                itemUsers = item.getUsers();
                // read item.title
                itemTitle = item.getTitle();
            } else {
                itemTitle = null;
                itemUsers = null;
            }
            int itemUsersSize;
            if (itemUsers != null) {
                // read item.users.size()
                itemUsersSize = itemUsers.size();
            } else {
                // A null item or a null user list counts as zero users, so every row is hidden and
                // the title becomes null.
                itemUsersSize = 0;
            }
            // read item.users.size() > 1
            itemUsersSizeInt1 = itemUsersSize > 1;
            // read item.users.size() > 2
            itemUsersSizeInt2 = itemUsersSize > 2;
            // read item.users.size() > 0
            itemUsersSizeInt0 = itemUsersSize > 0;
            // mark which users have to be read below
            if ((dirtyFlags & 0x3L) != 0) {
                // For example, with two users the count is above 0 and above 1 but not above 2.
                // That sets bits 0x20 and 0x200 but not 0x800, so users[0] and users[1] are read
                // and users[2] is skipped.
                if (itemUsersSizeInt1) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemUsersSizeInt2) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemUsersSizeInt0) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // read item.users.size() > n ? View.VISIBLE : View.GONE
            secondVisibility = itemUsersSizeInt1 ? View.VISIBLE : View.GONE;
            thirdVisibility = itemUsersSizeInt2 ? View.VISIBLE : View.GONE;
            firstVisibility = itemUsersSizeInt0 ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the write block below is skipped under the
            // same condition.
            firstVisibility = 0;
            itemUsers = null;
            itemUsersSizeInt1 = false;
            itemTitle = null;
            thirdVisibility = 0;
            itemUsersSizeInt2 = false;
            itemUsersSizeInt0 = false;
            secondVisibility = 0;
        }
        // Bit 0x200 is set only when the count exceeds 1, so get(1) cannot run past the end of the
        // list.
        if ((dirtyFlags & 0x200L) != 0) {
            // read item.users[1].name
            TitledUserList.UserBrief itemUsersIndex1;
            if (itemUsers != null) {
                itemUsersIndex1 = itemUsers.get(1);
            } else {
                itemUsersIndex1 = null;
            }
            if (itemUsersIndex1 != null) {
                itemUsersIndex1Name = itemUsersIndex1.getName();
            }
        }
        // Bit 0x20 guards get(0) in the same way, being set only for a non-empty list.
        if ((dirtyFlags & 0x20L) != 0) {
            // read item.users[0].name
            TitledUserList.UserBrief itemUsersIndex0;
            if (itemUsers != null) {
                itemUsersIndex0 = itemUsers.get(0);
            } else {
                itemUsersIndex0 = null;
            }
            if (itemUsersIndex0 != null) {
                itemUsersIndex0Name = itemUsersIndex0.getName();
            }
        }
        String itemUsersIndex2Name;
        // Bit 0x800 is set only when there are at least three users, which keeps get(2) in range.
        // Below that count the third name stays null.
        if ((dirtyFlags & 0x800L) != 0) {
            // read item.users[2].name
            TitledUserList.UserBrief itemUsersIndex2;
            if (itemUsers != null) {
                itemUsersIndex2 = itemUsers.get(2);
            } else {
                itemUsersIndex2 = null;
            }
            if (itemUsersIndex2 != null) {
                itemUsersIndex2Name = itemUsersIndex2.getName();
            } else {
                itemUsersIndex2Name = null;
            }
        } else {
            itemUsersIndex2Name = null;
        }
        String firstNameText;
        String secondNameText;
        String thirdNameText;
        // Each name is also gated on its count, so a hidden row never keeps a stale name. A user
        // whose entry is null also gives a null name.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item.users.size() > n ? item.users[n].name : null
            firstNameText = itemUsersSizeInt0 ? itemUsersIndex0Name : null;
            secondNameText = itemUsersSizeInt1 ? itemUsersIndex1Name : null;
            thirdNameText = itemUsersSizeInt2 ? itemUsersIndex2Name : null;
        } else {
            thirdNameText = null;
            secondNameText = null;
            firstNameText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each row's icon and name share one visibility value, so they are shown or hidden
            // together.
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            this.firstIcon.setVisibility(firstVisibility);
            TextViewBindingAdapter.setText(this.firstName, firstNameText);
            this.firstName.setVisibility(firstVisibility);
            this.thirdIcon.setVisibility(thirdVisibility);
            TextViewBindingAdapter.setText(this.thirdName, thirdNameText);
            this.thirdName.setVisibility(thirdVisibility);
            this.secondIcon.setVisibility(secondVisibility);
            TextViewBindingAdapter.setText(this.secondName, secondNameText);
            this.secondName.setVisibility(secondVisibility);
        }
    }

    @NonNull
    public static FragmentRankItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name can be bound. Any other tag, including null,
        // throws with the tag in the message.
        if (!"layout/item_fragment_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankItemBinding(bindingComponent, view);
    }

}
