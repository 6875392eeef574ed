/*
 * Binds the views of a QuestionOfTheDayActivity. The constructor looks up the loader, question
 * image, question text, counter, four index labels, the answer group with its four radio buttons
 * and the explanation button, and stores each of them on the activity. unbind nulls the same
 * fields. No click listeners are attached, so unlike the full question screen the binder keeps no
 * view references of its own.
 */
package com.synoro.headmaster;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class QuestionOfTheDayActivity_ViewBinding implements Unbinder {
  public QuestionOfTheDayActivity target;

  @UiThread
  public QuestionOfTheDayActivity_ViewBinding(QuestionOfTheDayActivity target) {
    // The decor view of the activity's window is the search root, so the layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionOfTheDayActivity_ViewBinding(QuestionOfTheDayActivity target, View source) {
    this.target = target;

    // An id missing from the layout, or bound to a view of another class, makes the lookup throw
    // rather than leave the field null.
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.ivQuestionPhoto = Utils.findRequiredViewAsType(source, R.id.ivQuestionPhoto, "field 'ivQuestionPhoto'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tvQuestionCount, "field 'tvQuestionCount'", TextView.class);
    target.tvQ1Index = Utils.findRequiredViewAsType(source, R.id.tvQ1Index, "field 'tvQ1Index'", TextView.class);
    target.tvQ2Index = Utils.findRequiredViewAsType(source, R.id.tvQ2Index, "field 'tvQ2Index'", TextView.class);
    target.tvQ3Index = Utils.findRequiredViewAsType(source, R.id.tvQ3Index, "field 'tvQ3Index'", TextView.class);
    target.tvQ4Index = Utils.findRequiredViewAsType(source, R.id.tvQ4Index, "field 'tvQ4Index'", TextView.class);
    target.rgAnswers = Utils.findRequiredViewAsType(source, R.id.rgAnswers, "field 'rgAnswers'", RadioGroup.class);
    target.rbAnswer1 = Utils.findRequiredViewAsType(source, R.id.rbAnswer1, "field 'rbAnswer1'", RadioButton.class);
    target.rbAnswer2 = Utils.findRequiredViewAsType(source, R.id.rbAnswer2, "field 'rbAnswer2'", RadioButton.class);
    target.rbAnswer3 = Utils.findRequiredViewAsType(source, R.id.rbAnswer3, "field 'rbAnswer3'", RadioButton.class);
    target.rbAnswer4 = Utils.findRequiredViewAsType(source, R.id.rbAnswer4, "field 'rbAnswer4'", RadioButton.class);
    target.btnExplanation = Utils.findRequiredViewAsType(source, R.id.btnExplanation, "field 'btnExplanation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionOfTheDayActivity target = this.target;
    // Because target is cleared before the fields, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
    target.ivQuestionPhoto = null;
    target.tvQuestion = null;
    target.tvQuestionCount = null;
    target.tvQ1Index = null;
    target.tvQ2Index = null;
    target.tvQ3Index = null;
    target.tvQ4Index = null;
    target.rgAnswers = null;
    target.rbAnswer1 = null;
    target.rbAnswer2 = null;
    target.rbAnswer3 = null;
    target.rbAnswer4 = null;
    target.btnExplanation = null;
  }
}
