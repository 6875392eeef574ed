/*
 * Binds a list of Score rows to RecyclerView rows, inflating item_score for each and filling it
 * with the category name and the score. The list passed in is read directly on every bind and
 * count, so edits to it appear only after the adapter is notified.
 */
package com.synoro.headmaster.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synoro.headmaster.Model.Score;
import com.synoro.headmaster.R;

import java.util.List;

/**
 * Lists the saved best scores: the category name and its score.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {

    /**
     * Used only to fetch the R.string.score pattern in onBindViewHolder. Row inflation goes
     * through activity instead.
     */
    public Context context;
    public List<Score> scores;
    public Activity activity;

    public ScoreAdapter(Context context, List<Score> scores, Activity activity) {
        this.context = context;
        this.scores = scores;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through the activity, whose context Calligraphy wraps, so the rows get the
        // app's font.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Score score = scores.get(position);
        holder.tvCategoryName.setText(score.getCategoryName());
        // String.format fills the score pattern with a float, so the pattern must use a float
        // conversion such as %f or %.1f. A %d here would throw. The number is formatted in the
        // device's default locale.
        holder.tvScore.setText(String.format(context.getString(R.string.score), score.getScore()));
    }

    @Override
    public int getItemCount() {
        // The count follows the list size at call time, so an empty list shows no rows. The list
        // itself must not be null.
        return scores.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCategoryName;
        public TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvScore = itemView.findViewById(R.id.tvScore);
        }
    }
}
