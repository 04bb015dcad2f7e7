/*
 * Binds the feedback detail layout: the title and date go into two TextViews, and the status
 * decides whether the reply button is shown. Each setter stores its value, sets its own dirty bit
 * under the lock and requests a rebind. executeBindings takes a snapshot of the bits, clears them,
 * and updates only the views whose mask overlaps the snapshot. setVariable routes the three
 * variable ids to the setters, so a layout variable can be set either by id or directly.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmeno.core.R;
import com.zenreren.libcommon.BR;

public class ActivityFeedBackDetailBindingImpl extends ActivityFeedBackDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 4 to 7 are listed by id. Slots 0 to 3 (root, title, date and reply button)
        // are filled by mapBindings without an id entry.
        sViewsWithIds.put(R.id.feed_back_info_user_prb_image1, 4);
        sViewsWithIds.put(R.id.feed_back_info_user_prb_image2, 5);
        sViewsWithIds.put(R.id.feed_back_info_user_prb_image3, 6);
        sViewsWithIds.put(R.id.feedback_info_reply_list, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView dateText;

    public ActivityFeedBackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 covers slots 0 through 7. It has to match the highest index used by the second
        // constructor plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityFeedBackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[4]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[5]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        // The mapped views that take expressions have their tags cleared after lookup, so each one
        // keeps only its bound state.
        this.feedBackInfoReplyBtn.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[2];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It lies inside each of the masks 0xc, 0x9 and 0xa,
                // so the next executeBindings updates the button, the title and the date.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves variableSet false. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.feedback_desc == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.feedback_date == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (BR.feedback_status == variableId) {
            setStatus((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 0x1 falls in mask 0x9, so only the title TextView is updated for this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedback_desc);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.date = Date;
        synchronized(this) {
            // Bit 0x2 falls in mask 0xa, which limits the next pass to the date TextView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.feedback_date);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable java.lang.Integer Status) {
        this.status = Status;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, which recomputes the reply button's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.feedback_status);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs while the views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String date = this.date;
        java.lang.Integer status = this.status;
        boolean statusTodoEnableReplyViewGONEViewVISIBLE = false;
        int androidxDatabindingViewDataBindingSafeUnboxStatus = 0;
        int statusTodoEnableReplyViewGONEViewVISIBLE1 = 0;

        // 0xc means either a status change (0x4) or a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {


                // With a null status the unboxed value stays 0, so the comparison below is false
                // and the button stays visible.
                if (status != null) {
                    // read status
                    androidxDatabindingViewDataBindingSafeUnboxStatus = androidx.databinding.ViewDataBinding.safeUnbox(status);
                }


                // read status.equals(2)
                statusTodoEnableReplyViewGONEViewVISIBLE = 2 == (androidxDatabindingViewDataBindingSafeUnboxStatus);
            // The branch bits 0x10 and 0x20 are written only to the local copy and are not read
            // again in this method.
            if((dirtyFlags & 0xcL) != 0) {
                if(statusTodoEnableReplyViewGONEViewVISIBLE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read status.equals(2) ? View.GONE : View.VISIBLE
                statusTodoEnableReplyViewGONEViewVISIBLE1 = ((statusTodoEnableReplyViewGONEViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: status 2 gives View.GONE and hides the button; status 1, 3 or null gives
            // View.VISIBLE.
            this.feedBackInfoReplyBtn.setVisibility(statusTodoEnableReplyViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 matches a title change (0x1) or a full refresh (0x8). A null title is
            // passed through unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa matches a date change (0x2) or a full refresh (0x8).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, date);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): date
        flag 2 (0x4L): status
        flag 3 (0x8L): null
        flag 4 (0x10L): status.equals(2) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): status.equals(2) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
