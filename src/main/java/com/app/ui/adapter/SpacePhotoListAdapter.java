/*
 * RecyclerView adapter that makes an 80dp square ImageView for each cell, with a 6dp right margin
 * and center crop, and has Glide load each Image's URL into it. The list is held by reference and
 * indexed directly by position.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.model.Image;
import com.app.util.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The member's album: one square picture for each photo or video cover.
 */
public class SpacePhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<Image> list;

    public SpacePhotoListAdapter(Context context, RecyclerView recyclerView, List<Image> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<Image> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // ToastUtil.dp turns 80 and 6 into pixels, so the cells keep the same physical size across
        // screen densities.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ToastUtil.dp(80), ToastUtil.dp(80));
        params.rightMargin = ToastUtil.dp(6);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the ImageView
        // itself is the item view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide cancels any earlier load into the same reused ImageView before starting this one,
        // so a recycled cell does not end up showing an older picture.
        Glide.with(context).load(list.get(position).getImageUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
