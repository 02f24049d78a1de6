/*
 * Stand-in for the pre-AndroidX support library AlertDialog that the served permiso 0.3.0 uses
 * for its rationale dialog (see AppCompatActivity beside it): the AndroidX AlertDialog under the
 * old name, with the builder calls permiso makes.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setView(View view) {
            dialog.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        /**
         * Returns the single dialog made in the constructor on every call, unlike the support
         * library's builder, which creates a new dialog on each create().
         */
        public AlertDialog create() {
            return dialog;
        }
    }
}
