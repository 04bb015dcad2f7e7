/*
 * Maps the row's three views from layout tags alone, since no id table is given, and writes the
 * bean's title and selection state into them when bound. setMCategoryBean sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears both under the lock and applies the
 * bean only when a bit was set and the bean is non-null.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.libcommon.BR;

public class ItemFeedBackCategoryLayoutBindingImpl extends ItemFeedBackCategoryLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemFeedBackCategoryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With sViewsWithIds null, all three slots 0 to 2 must be filled by tagged views, and the
        // 3 is that slot count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFeedBackCategoryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the check box, 1 the title and 0 the row layout, in the parent constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.itemFeedBackCategoryCheck.setTag(null);
        this.itemFeedBackCategoryTitle.setTag(null);
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.mCategoryBean == variableId) {
            // A value of another type for this id fails the cast with ClassCastException.
            setMCategoryBean((com.selmeno.core.model.FeedbackCategoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMCategoryBean(@Nullable com.selmeno.core.model.FeedbackCategoryBean MCategoryBean) {
        this.mCategoryBean = MCategoryBean;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mCategoryBean);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selmeno.core.model.FeedbackCategoryBean mCategoryBean = this.mCategoryBean;
        // Right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so a bean set by
        // then is shown in full. A null bean writes nothing, and the row keeps its last title and
        // check state.
        if ((dirtyFlags & 0x3L) != 0 && mCategoryBean != null) {
            this.itemFeedBackCategoryTitle.setText(mCategoryBean.getTitle());
            // CheckBox.setChecked notifies an attached OnCheckedChangeListener when the state
            // changes, so such a listener also runs during a bind.
            this.itemFeedBackCategoryCheck.setChecked(mCategoryBean.isSelect());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mCategoryBean
        flag 1 (0x2L): null
    flag mapping end*/
}
