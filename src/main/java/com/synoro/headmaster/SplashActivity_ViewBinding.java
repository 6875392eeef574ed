/*
 * Connects the splash screen's two buttons to openHelpActivity and openHomeActivity, and detaches
 * them on unbind. The constructor finds each required view, keeps it in a field and attaches a
 * debouncing listener, so a rapid double tap runs the method once. unbind removes both listeners
 * and references, and it throws if it is called a second time.
 */
package com.synoro.headmaster;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  public View howToView;

  public View letsStartView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btnHowTo, "method 'openHelpActivity'");
    howToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openHelpActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLetsStart, "method 'openHomeActivity'");
    letsStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openHomeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners, so a repeated call fails at the guard above.
    target = null;

    howToView.setOnClickListener(null);
    howToView = null;
    letsStartView.setOnClickListener(null);
    letsStartView = null;
  }
}
