/*
 * Builds a title-less Dialog whose whole content is one View; the private constructor leaves
 * Builder.build as the only way to make one.
 */
package com.melnodex.ui.widget.duodialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/** A dialog without a title whose content is the view given to its Builder. */
public class DuoDialog extends Dialog {

    private DuoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public DuoDialog build() {
            DuoDialog dialog = new DuoDialog(context);
            // The feature must be requested before setContentView, because the window refuses
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
