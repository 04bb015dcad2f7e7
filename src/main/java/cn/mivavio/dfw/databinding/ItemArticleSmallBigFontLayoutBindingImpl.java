/*
 * Fills a seven-slot array from the inflated row, hands the slots to the parent as its views, and
 * writes three of the model's strings into the title, share text and share reward views. Two dirty
 * bits drive this: setArticleModel sets 0x1 and invalidateAll sets 0x2. executeBindings copies and
 * clears both under the lock before writing. setVariable routes only BR.articleModel to the setter
 * and returns false for any other id.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmeno.core.R;
import com.selmeno.core.model.ArticleModel;
import com.zenreren.libcommon.BR;

/**
 * One variable, articleModel: the title, share text and share profit are written from it.
 */
public class ItemArticleSmallBigFontLayoutBindingImpl extends ItemArticleSmallBigFontLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 are the tagged text views (binding_1..3), slot 0 the root row.
        sViewsWithIds.put(R.id.item_article_small_image, 4);
        sViewsWithIds.put(R.id.item_article_small_share_layout, 5);
        sViewsWithIds.put(R.id.item_article_small_share_image, 6);
    }

    public ItemArticleSmallBigFontLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is one more than the highest slot, 6, used by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemArticleSmallBigFontLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent's parameter order: 6 share image, 2 description, 3 reward, 4
        // article image, 0 row, 5 share strip, 1 title.
        super(bindingComponent, root, 0
            , (com.zenreren.libcommon.widget.JkImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.zenreren.libcommon.widget.JkImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the four tag-found views are cleared, and setRootTag then links the root to this
        // binding.
        this.itemArticleSmallLayout.setTag(null);
        this.itemArticleSmallShareDes.setTag(null);
        this.itemArticleSmallShareReward.setTag(null);
        this.itemArticleSmallTitle.setTag(null);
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
        if (BR.articleModel == variableId) {
            // A value of another type for this id fails the cast with ClassCastException, while
            // null is accepted.
            setArticleModel((ArticleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticleModel(@Nullable ArticleModel articleModel) {
        this.mArticleModel = articleModel;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll set instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.articleModel);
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
            // Because the flags are copied and zeroed under the lock, a setter that runs after
            // this point sets its bit again and requests another bind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleModel articleModel = mArticleModel;
        // Mask 0x3 covers both bits: right after construction the flags are 0x2, and 0x2 & 0x3 =
        // 0x2, so all three texts are written. A null model skips every write, and the views keep
        // their previous text.
        if ((dirtyFlags & 0x3L) != 0 && articleModel != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemArticleSmallTitle, articleModel.getArtTitle());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemArticleSmallShareDes, articleModel.getShareText());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemArticleSmallShareReward, articleModel.getShareProfit());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): articleModel
        flag 1 (0x2L): null
    flag mapping end*/
}
