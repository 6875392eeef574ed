/*
 * Turns the questions a search returned into clickable title rows. Each bind renders the trimmed
 * title through Utils.fromHtml and sets a new click listener that captures that position's
 * Question. A recycled row therefore opens the question it currently shows, not the one it showed
 * before.
 */
package com.synoro.headmaster.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.R;
import com.synoro.headmaster.SearchedQuestionActivity;
import com.synoro.headmaster.Utils.Utils;

import java.util.List;

/**
 * Lists the titles of the questions a search found. Tapping one opens it in
 * SearchedQuestionActivity with its id in the "questionId" extra.
 */
public class SearchedQuestionsAdapter extends RecyclerView.Adapter<SearchedQuestionsAdapter.ViewHolder> {

    public Context context;
    public List<Question> questions;

    public SearchedQuestionsAdapter(Context context, List<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searched_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the anonymous listener can capture it. The listener set below replaces whatever
        // listener the recycled row carried.
        final Question question = questions.get(position);
        // The title must not be null, since trim runs on it before the HTML conversion.
        holder.tvQuestionTitle.setText(Utils.fromHtml(question.getTitle().trim()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchedQuestionActivity.class);
                // Only the int id is passed; the Question object itself does not travel with the
                // intent.
                intent.putExtra("questionId", question.getId());
                // The context is the application context, which starts activities only in a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each element of questions is one row, so an empty search result shows an empty list.
        return questions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuestionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestionTitle = itemView.findViewById(R.id.tvQuestionTitle);
        }
    }
}
