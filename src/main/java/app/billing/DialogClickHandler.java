/*
 * Routes a dialog button click to one of several static handlers on the compass, map and
 * step-counter fragments, picked by the selector given at construction, while some selectors only
 * dismiss the dialog.
 */
package app.billing;

import android.content.DialogInterface;

import keum.daniel25.compass.ClassicCompassFragment;
import keum.daniel25.compass.DigitalCompassFragment;
import keum.daniel25.compass.MapFragment;
import keum.daniel25.compass.StepCounterFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int selector;

    public DialogClickHandler(int selector) {
        this.selector = selector;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // selector picks the dialog callback this listener stands for
        switch (this.selector) {
            // The dialog and button index are passed on unchanged, so each handler decides for
            // itself what the which value means.
            case 0:
                ClassicCompassFragment.onDialogClick(dialogInterface, which);
                return;
            // Selectors 1, 3 and any value outside 0 to 7 only dismiss the dialog.
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                DigitalCompassFragment.onDialogClick(dialogInterface, which);
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                MapFragment.onDialogClick(dialogInterface, which);
                return;
            // Selectors 5 to 7 give the step counter separate positive, negative and neutral
            // handlers.
            case 5:
                StepCounterFragment.onPositiveDialogClick(dialogInterface, which);
                return;
            case 6:
                StepCounterFragment.onNegativeDialogClick(dialogInterface, which);
                return;
            case 7:
                StepCounterFragment.onNeutralDialogClick(dialogInterface, which);
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
