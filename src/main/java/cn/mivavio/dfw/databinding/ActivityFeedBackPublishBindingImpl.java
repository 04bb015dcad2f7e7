/*
 * Maps the publish layout's thirteen id views plus the root into fields and binds no values. The
 * two-argument constructor builds a 14-slot array from sViewsWithIds. The second constructor casts
 * the slots into the superclass parameter order and then marks the binding dirty. mDirtyFlags is
 * guarded by the object's lock, and executeBindings only clears it.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmeno.core.R;

public class ActivityFeedBackPublishBindingImpl extends ActivityFeedBackPublishBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13 follow the id list. Slot 0 is reserved for the root LinearLayout.
        sViewsWithIds.put(R.id.feed_back_publish_category_layout, 1);
        sViewsWithIds.put(R.id.feed_back_publish_category_content, 2);
        sViewsWithIds.put(R.id.feed_back_publish_content_num, 3);
        sViewsWithIds.put(R.id.feed_back_publish_edit_content, 4);
        sViewsWithIds.put(R.id.feed_back_publish_image_num, 5);
        sViewsWithIds.put(R.id.feed_publish_image01, 6);
        sViewsWithIds.put(R.id.feed_publish_add_image01, 7);
        sViewsWithIds.put(R.id.feed_publish_image02, 8);
        sViewsWithIds.put(R.id.feed_publish_add_image02, 9);
        sViewsWithIds.put(R.id.feed_publish_image03, 10);
        sViewsWithIds.put(R.id.feed_publish_add_image03, 11);
        sViewsWithIds.put(R.id.feed_back_publish_commit_btn, 12);
        sViewsWithIds.put(R.id.feed_back_publish_tips_text, 13);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityFeedBackPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the root plus thirteen id views. A new id entry needs this size raised to its
        // index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityFeedBackPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are ordered for the superclass signature, not by slot. For example, slot 12
        // (the commit button) is the third argument and slot 13 (the tips text) is the seventh.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[7]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[9]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[11]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[6]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[8]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag leaves setRootTag as the only tag written on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. Setting it makes hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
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
            // The result is true for any id, although no variable is stored.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The result is false because no observable fields are registered, so no change can
        // trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps the read and write of
            // mDirtyFlags consistent across threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
