/*
 * Binds ScoresActivity's listScore field to the RecyclerView with id listScore found under a root
 * view, and clears that field again on unbind.
 */
package com.synoro.headmaster;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoresActivity_ViewBinding implements Unbinder {
  public ScoresActivity target;

  @UiThread
  public ScoresActivity_ViewBinding(ScoresActivity target) {
    // Uses the activity window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoresActivity_ViewBinding(ScoresActivity target, View source) {
    this.target = target;

    target.listScore = Utils.findRequiredViewAsType(source, R.id.listScore, "field 'listScore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoresActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listScore = null;
  }
}
