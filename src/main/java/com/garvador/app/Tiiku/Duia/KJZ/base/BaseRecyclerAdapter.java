/*
 * Base list adapter for RecyclerView that keeps its own item list, inflates rows through a shared
 * inflater, and wires click and long-press callbacks before handing each row to a subclass.
 * setItems replaces the whole list and refreshes the view, and getItemCount reads that same list,
 * so the two stay in step. onBindViewHolder attaches both listeners first and then calls bindItem,
 * which each subclass implements to fill in the row's views.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Owned by the adapter: setItems copies elements into it rather than storing the caller's
     * list, so later edits to that list do not show here.
     */
    public List<T> items = new ArrayList<>();
    public LayoutInflater inflater;

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * attachToRoot is false, so parent only supplies layout params and RecyclerView adds the view
     * to the list itself.
     */
    public View createItemView(@LayoutRes int layoutId, @Nullable ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }


    /**
     * Clearing first means nothing from an earlier call remains; a null argument makes addAll
     * throw after the list has already been emptied.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Read once at bind time and captured by both listeners, so a tap reports the position
        // recorded when the row was bound.
        final int layoutPosition = holder.getLayoutPosition();//item的布局位置
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override//点击事件
            @Instrumented
            public void onClick(View v) {
                // Analytics hooks bracket the user callback: enter runs before it and exit after
                // it.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener set the tap is only recorded by the hooks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, layoutPosition);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, layoutPosition);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Subclass binding runs only after the listeners are in place.
        bindItem(holder, position);
    }

    protected abstract void bindItem(VH holder, int position);


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
