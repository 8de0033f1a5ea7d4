package games.my.mrgs.support.internal;

import android.content.DialogInterface;

/**
 * Closes the support widget's error dialog.
 */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
