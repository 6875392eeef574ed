// Stand-in for the MaterialStyledDialogs library's MaterialStyledDialog
// (com.github.javiersantos.materialstyleddialogs): its Builder hands every call the app makes on to
// material-dialogs' real MaterialDialog.Builder, so show() shows a MaterialDialog with the same
// title, text, icon, buttons and callbacks. The header style and the scroll setting have no
// MaterialDialog counterpart (its content scrolls on its own): the Builder keeps them.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        public final MaterialDialog.Builder builder;
        public Style style;
        public boolean scrollable;
        public int maxLines;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.title(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            builder.content(description);
            return this;
        }

        public Builder setDescription(@StringRes int description) {
            builder.content(description);
            return this;
        }

        public Builder setIcon(@DrawableRes int icon) {
            builder.iconRes(icon);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setScrollable(boolean scrollable, int maxLines) {
            this.scrollable = scrollable;
            this.maxLines = maxLines;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            builder.negativeText(text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            builder.onNegative(callback);
            return this;
        }

        public MaterialDialog show() {
            return builder.show();
        }
    }
}
