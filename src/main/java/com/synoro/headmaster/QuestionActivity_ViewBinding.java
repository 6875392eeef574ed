/*
 * Wires a QuestionActivity to its layout. The constructor finds each required view by id, casts it
 * to the field's type and stores it on the activity, and attaches debounced click listeners that
 * call fiftyFifty, skipQuestion and restartGame. The binder keeps those three clickable views
 * itself so unbind can detach their listeners. unbind nulls every field the constructor set and
 * can run only once, because it clears target before anything else.
 */
package com.synoro.headmaster;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class QuestionActivity_ViewBinding implements Unbinder {
  public QuestionActivity target;

  /**
   * These three hold the clickable button views so unbind can detach their listeners; each is set
   * in the constructor and nulled in unbind.
   */
  public View viewFiftyFifty;

  public View viewSkip;

  public View viewRestart;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // The window's decor view is the search root, so setContentView must have run or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.ivQuestionPhoto = Utils.findRequiredViewAsType(source, R.id.ivQuestionPhoto, "field 'ivQuestionPhoto'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tvQuestionCount, "field 'tvQuestionCount'", TextView.class);
    target.pbTimer = Utils.findRequiredViewAsType(source, R.id.pbTimer, "field 'pbTimer'", ProgressBar.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tvTimerText, "field 'tvTimerText'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvQ1Index = Utils.findRequiredViewAsType(source, R.id.tvQ1Index, "field 'tvQ1Index'", TextView.class);
    target.tvQ2Index = Utils.findRequiredViewAsType(source, R.id.tvQ2Index, "field 'tvQ2Index'", TextView.class);
    target.tvQ3Index = Utils.findRequiredViewAsType(source, R.id.tvQ3Index, "field 'tvQ3Index'", TextView.class);
    target.tvQ4Index = Utils.findRequiredViewAsType(source, R.id.tvQ4Index, "field 'tvQ4Index'", TextView.class);
    target.rgAnswers = Utils.findRequiredViewAsType(source, R.id.rgAnswers, "field 'rgAnswers'", RadioGroup.class);
    target.rbAnswer1 = Utils.findRequiredViewAsType(source, R.id.rbAnswer1, "field 'rbAnswer1'", RadioButton.class);
    target.rbAnswer2 = Utils.findRequiredViewAsType(source, R.id.rbAnswer2, "field 'rbAnswer2'", RadioButton.class);
    target.rbAnswer3 = Utils.findRequiredViewAsType(source, R.id.rbAnswer3, "field 'rbAnswer3'", RadioButton.class);
    target.rbAnswer4 = Utils.findRequiredViewAsType(source, R.id.rbAnswer4, "field 'rbAnswer4'", RadioButton.class);
    // Click-bound buttons are first found as a plain View, so the same reference can be cast into
    // the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.btnFiftyFifty, "field 'btnFiftyFifty' and method 'fiftyFifty'");
    target.btnFiftyFifty = Utils.castView(view, R.id.btnFiftyFifty, "field 'btnFiftyFifty'", Button.class);
    viewFiftyFifty = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // fiftyFifty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fiftyFifty();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'skipQuestion'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", Button.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipQuestion();
      }
    });
    // Binds the view with id btnRestart into the field restartGame, which shares its name with the
    // method the click calls.
    view = Utils.findRequiredView(source, R.id.btnRestart, "field 'restartGame' and method 'restartGame'");
    target.restartGame = Utils.castView(view, R.id.btnRestart, "field 'restartGame'", Button.class);
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restartGame();
      }
    });
    // btnPrevious, btnExplanation and btnNext are only looked up and stored; this binder attaches
    // no listener to them.
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btnPrevious, "field 'btnPrevious'", Button.class);
    target.btnExplanation = Utils.findRequiredViewAsType(source, R.id.btnExplanation, "field 'btnExplanation'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // Copying target into a local and nulling the field first makes a second unbind throw rather
    // than re-run the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
    target.ivQuestionPhoto = null;
    target.tvQuestion = null;
    target.tvQuestionCount = null;
    target.pbTimer = null;
    target.imgReport = null;
    target.tvTimerText = null;
    target.tvScore = null;
    target.tvQ1Index = null;
    target.tvQ2Index = null;
    target.tvQ3Index = null;
    target.tvQ4Index = null;
    target.rgAnswers = null;
    target.rbAnswer1 = null;
    target.rbAnswer2 = null;
    target.rbAnswer3 = null;
    target.rbAnswer4 = null;
    target.btnFiftyFifty = null;
    target.btnSkip = null;
    target.restartGame = null;
    target.btnPrevious = null;
    target.btnExplanation = null;
    target.btnNext = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures the activity and would otherwise stay reachable through its view.
    viewFiftyFifty.setOnClickListener(null);
    viewFiftyFifty = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
  }
}
