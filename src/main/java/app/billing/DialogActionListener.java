/*
 * Dialog button handler chosen by kind: 0 deletes the step entry keyed by data from the
 * step_data_prefs preferences and reloads the history list. Any other kind passes the fragment,
 * the data list and the click details to StepCounterFragment.onRationaleConfirmed.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import java.util.List;

import keum.daniel25.compass.HistoryFragment;
import keum.daniel25.compass.StepCounterFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final Object data;

    public DialogActionListener(Fragment fragment, Object obj, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                HistoryFragment historyFragment = (HistoryFragment) this.fragment;
                SharedPreferences.Editor edit = historyFragment.requireContext().getSharedPreferences("step_data_prefs", Context.MODE_PRIVATE).edit();
                edit.remove((String) this.data);
                // apply writes to disk asynchronously, but the in-memory preferences already lack
                // the key, so the reload that follows no longer sees the entry.
                edit.apply();
                historyFragment.loadStepData();
                break;
            default:
                // The dialog and the pressed button are passed through so the callee can tell
                // which choice was made.
                StepCounterFragment.onRationaleConfirmed((StepCounterFragment) this.fragment, (List) this.data, dialogInterface, which);
                break;
        }
    }
}
