/*
 * Subclasses supply the row count and a view holder. This class saves the parent so that
 * inflateLayout can build rows, and each holder fills itself from its position.
 */
package com.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows bind themselves by position. Taps that a row passes to performItemClick
 * reach the listener that the adapter's user sets.
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {
    /**
     * Set by onCreateViewHolder. inflateLayout reads it, so a call to inflateLayout before any row
     * is created finds it null.
     */
    private ViewGroup parent;
    private OnItemClickListener onItemClickListener;

    public abstract BaseViewHolder getViewHolder();

    public abstract int getDataCount();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same kind of holder.
        this.parent = parent;
        return getViewHolder();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public View inflateLayout(int layoutId) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void performItemClick(int position, View view) {
        // With no listener set, the tap is dropped.
        if (onItemClickListener != null) onItemClickListener.onItemClick(position, view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(int position);

        @Override
        public void onClick(View v) {
        }
    }
}
