/*
 * Fills each row_item row with a channel's name and image, which Picasso loads. Taps and long
 * presses on a row go to the ChannelClickListener as the row's adapter position. The adapter keeps
 * the caller's list rather than a copy, so later changes to that list appear once the adapter is
 * notified.
 */
package com.gitlab.talroro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitlab.talroro.panel.Channel;
import com.squareup.picasso.Picasso;

import java.util.List;

import show.yallalive.cooltv.R;

/**
 *
 * Lista de canales: nombre e imagen de cada uno
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    public interface ChannelClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }

    private final List<Channel> channels;
    private final Context context;
    /**
     * Must be set before rows are tapped, because the holders call it without checking.
     */
    private ChannelClickListener clickListener;

    public ChannelAdapter(List<Channel> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    public void setOnItemClickListener(ChannelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        final TextView name;
        final ImageView image;

        ChannelHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            image = (ImageView) view.findViewById(R.id.image);
            view.setOnClickListener(this);
            // The holder itself handles both gestures, so each row view needs only one listener
            // object.
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row is gone from the
            // data but not yet from the layout.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onItemLongClick(getAdapterPosition(), v);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve.
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.name.setText(channel.getName());
        // Picasso loads the image asynchronously and drops an earlier request for the same
        // recycled ImageView.
        Picasso.with(context).load(channel.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
