/*
 * Binds a layout whose root LinearLayout holds an included tool bar layout, a WebView and a
 * ProgressBar. The title set here is forwarded to the nested tool bar binding. sIncludes places
 * the included layout in slot 1, and sViewsWithIds maps the other two views to slots 2 and 3.
 * Invalidation, pending-state checks, lifecycle owner and execution all run on both this binding
 * and the tool bar. So callers only need to work with this object.
 */
package cn.mivavio.dfw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmeno.core.R;
import com.zenreren.libcommon.BR;

public class FragmentShoutuBindingImpl extends FragmentShoutuBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 4 matches the array size used by mapBindings. setIncludes(0, ...) declares that slot
        // 0, the root, contains the tool bar include, which goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_base_tool_bar_view"},
            new int[] {1},
            new int[] {R.layout.layout_base_tool_bar_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shoutu_web_view, 2);
        sViewsWithIds.put(R.id.shoutu_progress_bar, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // included tool bar binding
    @Nullable
    public final cn.mivavio.dfw.databinding.LayoutBaseToolBarViewBinding toolBar;

    public FragmentShoutuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is root, tool bar, WebView and progress bar. It must agree with the
        // IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentShoutuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (com.tencent.smtt.sdk.WebView) bindings[2]
            );
        // setContainedBinding links the tool bar as a child binding, so it shares this binding's
        // component and rebind scheduling.
        this.toolBar = (cn.mivavio.dfw.databinding.LayoutBaseToolBarViewBinding) bindings[1];
        setContainedBinding(this.toolBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It lies within mask 0x3, so the next
                // executeBindings passes the title to the tool bar even if setTitle was never
                // called.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so its own views are refreshed.
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the tool bar also counts, even when this binding's own flags are clear.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.titleText is accepted. Any other id returns false. A value that is not a String
        // throws ClassCastException.
        if (BR.titleText == variableId) {
            setTitle((java.lang.String) variable);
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
            // Bit 0x1 falls in mask 0x3, which makes the next pass forward this title to the tool
            // bar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The tool bar gets the same lifecycle owner, so both bindings observe data under one
        // lifecycle.
        toolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A title set during execution then
        // schedules another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        if ((dirtyFlags & 0x3L) != 0) {
                // A null title is forwarded as is, because setTitle accepts null.
                toolBar.setTitle(title);
        }
        // The child's bindings run after the title is handed over, so the tool bar shows the new
        // title in the same pass.
        executeBindingsOn(toolBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
