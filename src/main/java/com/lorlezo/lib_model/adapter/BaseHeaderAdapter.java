/*
 * Base for multi-type adapters that mix header rows and data rows. Subclasses register their
 * layouts in addItemTypes, which the constructor calls. FullSpanUtil then makes each TYPE_HEADER
 * row span the full width.
 */
package com.lorlezo.lib_model.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter <T extends MultiItemEntity>
        extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TYPE_HEADER = 0x00000001;
    public static final int TYPE_DATA = 0x00000002;

    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // Called from the constructor, so subclass fields are not yet initialized when
        // addItemTypes runs.
        addItemTypes();
    }

    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching to a grid-type layout is where header rows are set to take the whole span.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Headers get full span again when their holder attaches, covering layouts set per view.
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }
}
