/*
 * Maps the reply row's root layout and two text views from tags and writes the reply text and date
 * strings into them. Three dirty bits are used: 0x1 for the text, 0x2 for the date, and 0x4, set
 * by invalidateAll, for everything. Each text view is rewritten only when its own bit or 0x4 is
 * set.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFeedBackInfoReplyKefuLayoutBindingImpl extends ItemFeedBackInfoReplyKefuLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedBackInfoReplyKefuLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFeedBackInfoReplyKefuLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root layout is held privately here because the parent has no field for it, and its
        // tag is cleared along with the others.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemKfReplyData.setTag(null);
        this.itemKfReplyDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Variable ids 8 and 9 are matched as bare numbers, and the setters notify with the same
        // numbers, so the two places must stay in step.
        if (8 == variableId) {
            setKf_reply_data((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setKf_reply_date((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKf_reply_data(@Nullable java.lang.String Kf_reply_data) {
        this.kf_reply_data = Kf_reply_data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setKf_reply_date(@Nullable java.lang.String Kf_reply_date) {
        this.kf_reply_date = Kf_reply_date;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a setter that runs mid-bind from
            // being lost: it sets its bit again and requests another bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x5 is the text bit plus the full-rebind bit. After only setKf_reply_data the flags
        // are 0x1, so 0x1 & 0x5 = 0x1 writes the text, while 0x1 & 0x6 = 0 leaves the date
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // TextView.setText shows a null string as empty text.
            this.itemKfReplyData.setText(this.kf_reply_data);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.itemKfReplyDate.setText(this.kf_reply_date);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kf_reply_data
        flag 1 (0x2L): kf_reply_date
        flag 2 (0x4L): null
    flag mapping end*/
}
