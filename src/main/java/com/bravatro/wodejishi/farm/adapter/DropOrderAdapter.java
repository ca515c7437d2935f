/*
 * Shows a ranking list in a RecyclerView, one row for each entry with its rank, a round avatar,
 * its nickname and its score. The list is taken from the data object once, at construction, and
 * each bind reads one entry by position. Avatar images load through Glide.
 */
package com.bravatro.wodejishi.farm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bravatro.wodejishi.R;
import com.bravatro.wodejishi.remote.model.VmDropRankList;

import java.util.Collections;
import java.util.List;

/**
 * 水滴排行榜: one row a player, with rank, avatar, nickname and score.
 */
public class DropOrderAdapter extends RecyclerView.Adapter<DropOrderAdapter.Holder> {
    public final Context context;
    public final List<VmDropRankList.RankItem> items;

    public DropOrderAdapter(Context context, VmDropRankList data) {
        this.context = context;
        // A null list becomes an immutable empty list, so getItemCount returns 0 instead of
        // throwing.
        this.items = data.list != null ? data.list : Collections.emptyList();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView rank;
        public final ImageView avatar;
        public final TextView nickName;
        public final TextView score;

        public Holder(View view) {
            super(view);
            rank = view.findViewById(R.id.tvRank);
            avatar = view.findViewById(R.id.ivImage);
            nickName = view.findViewById(R.id.tvNickName);
            score = view.findViewById(R.id.tvScore);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's params, and
        // RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_drop_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VmDropRankList.RankItem item = items.get(position);
        // The rank is passed as a String because TextView.setText(int) would read an int as a
        // string resource id.
        holder.rank.setText(String.valueOf(item.rank));
        // Loading into a recycled ImageView replaces any earlier request for it, and the
        // placeholder shows until the photo arrives.
        Glide.with(context).load(item.photo).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.default_avatar)).into(holder.avatar);
        holder.nickName.setText(item.nickName);
        holder.score.setText(String.valueOf(item.score));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
