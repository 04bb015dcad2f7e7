/*
 * Maps the article content layout's eight id views and its root FrameLayout into fields, and binds
 * no values. The two-argument constructor collects a nine-slot array with sViewsWithIds. The
 * second constructor casts the slots into the superclass parameter order, clears the root's tag
 * and marks the binding dirty. The dirty bit is the only state, is kept under the object's lock,
 * and is cleared by executeBindings.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmeno.core.R;

public class FragmentArticleContentBindingImpl extends FragmentArticleContentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot indexes start at 1 because slot 0 always holds the root.
        sViewsWithIds.put(R.id.spring_refresh_view, 1);
        sViewsWithIds.put(R.id.article_content_list_view, 2);
        sViewsWithIds.put(R.id.article_content_upload_tips_layout, 3);
        sViewsWithIds.put(R.id.article_content_upload_tips_desc_text, 4);
        sViewsWithIds.put(R.id.article_content_upload_tips_button, 5);
        sViewsWithIds.put(R.id.article_content_progress_bar, 6);
        sViewsWithIds.put(R.id.article_content_change_art_source_view, 7);
        sViewsWithIds.put(R.id.article_content_go_top, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FragmentArticleContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the root plus eight id views. An index at or above this size would not fit in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentArticleContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass signature. For example, slot 7 (the
        // change-source image) comes first and slot 1 (the SpringView) comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.liaoinstan.springview.widget.SpringView) bindings[1]
            );
        // The root is cast to FrameLayout. The cast fails if the layout's root element is of
        // another type.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 overwrites the all-ones starting value with the single flag this
                // binding uses.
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
            // It returns true for every id without storing anything.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated here. The method only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
