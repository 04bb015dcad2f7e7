/*
 * Binds activity entries of the mine screen into rows: each row shows a name, an HTML-formatted
 * description and an entry arrow. The arrow is shown only when the entry has an open type.
 */
package com.selmeno.core.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmeno.core.R;
import com.selmeno.core.net.response.MineInfoResponse;

public class MineRecyclerAdapter extends BaseQuickAdapter<MineInfoResponse.ActiveBean, BaseViewHolder> {
    /**
     * No initial data is passed, so the list starts empty until data is set on the adapter.
     */
    public MineRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MineInfoResponse.ActiveBean item) {
        ImageView iv_activeIn = helper.getView(R.id.iv_activeIn);
        TextView tv_activeName = helper.getView(R.id.tv_activeName);
        TextView tv_activeDes = helper.getView(R.id.tv_activeDes);
        // Both branches set visibility so a recycled row does not keep the arrow state of an
        // earlier item.
        if (!TextUtils.isEmpty(item.getOpenType())) {
            iv_activeIn.setVisibility(View.VISIBLE);
        } else {
            iv_activeIn.setVisibility(View.GONE);
        }
        // Appending an empty string turns a null value into the literal text null instead of
        // passing null to setText.
        tv_activeName.setText(item.getActiveName() + "");
        // The description is parsed as HTML, so markup in it renders as formatting rather than
        // showing as raw tags.
        tv_activeDes.setText(Html.fromHtml(item.getActiveDes() + ""));
    }
}
