/*
 * Fills each row_item row with a movie's title and image, which Picasso loads, and passes taps to
 * the MovieClickListener as adapter positions. The adapter keeps the caller's list, so edits to it
 * appear after the adapter is notified. Movie rows have no long-press handling.
 */
package com.gitlab.talroro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitlab.talroro.panel.Movie;
import com.squareup.picasso.Picasso;

import java.util.List;

import show.yallalive.cooltv.R;

/**
 *
 * Lista de peliculas: titulo e imagen de cada una
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieHolder> {

    public interface MovieClickListener {
        void onItemClick(int position, View v);
    }

    private final List<Movie> films;
    private final Context context;
    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    private MovieClickListener clickListener;

    public MovieAdapter(List<Movie> films, Context context) {
        this.films = films;
        this.context = context;
    }

    public void setOnItemClickListener(MovieClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class MovieHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final ImageView image;

        MovieHolder(View view) {
            super(view);
            // The title goes into R.id.name because movies reuse the channels' row_item layout.
            title = (TextView) view.findViewById(R.id.name);
            image = (ImageView) view.findViewById(R.id.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so it follows moves and
                    // inserts made after binding.
                    clickListener.onItemClick(getAdapterPosition(), v);
                }
            });
        }
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new MovieHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        Movie movie = films.get(position);
        holder.title.setText(movie.getTitle());
        // Picasso cancels any earlier load aimed at this recycled ImageView.
        Picasso.with(context).load(movie.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return films.size();
    }
}
