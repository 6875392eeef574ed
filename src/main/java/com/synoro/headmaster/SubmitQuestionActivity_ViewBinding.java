/*
 * Connects the activity's submit button to its submitQuestion handler when ButterKnife.bind runs
 * and removes that connection on unbind.
 */
package com.synoro.headmaster;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the submit button of SubmitQuestionActivity to its click handler
 */
public class SubmitQuestionActivity_ViewBinding implements Unbinder {
  public SubmitQuestionActivity target;

  public View submitQuestionButton;

  @UiThread
  public SubmitQuestionActivity_ViewBinding(SubmitQuestionActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitQuestionActivity_ViewBinding(final SubmitQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmitQuestion, "method 'submitQuestion'");
    submitQuestionButton = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitQuestionActivity target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    submitQuestionButton.setOnClickListener(null);
    submitQuestionButton = null;
  }
}
