/*
 * One click listener serving several screens: kind picks the action, and data is cast to the
 * object that action needs. Kind 0 exports saved step history from shared preferences to a CSV
 * file and offers it through a share chooser. Kinds 1 and 3 clear a text field or toggle its
 * masking through an icon delegate, 2 forwards to a dropdown delegate, 4 navigates, 6 navigates up
 * from a promotion screen and 7 dismisses a dialog. Any other kind asks the hosting MainActivity,
 * if there is one, to show the premium dialog; every throwable raised in a branch leaves through
 * sneakyThrow.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentKt;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import android.app.Dialog;
import keum.daniel25.compass.HistoryFragment;
import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.utils.AppPromotionFragment;
import kotlin.jvm.internal.Intrinsics;
import endicons.ClearTextIconDelegate;
import endicons.DropdownIconDelegate;
import endicons.PasswordToggleIconDelegate;
import keum.daniel25.compass.CompassUtils;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it must match the runtime type of data, or the cast in that
     * branch throws ClassCastException.
     */
    public final int kind;
    public final Object data;

    public ClickActionListener(Object obj, int kind) {
        this.kind = kind;
        this.data = obj;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.kind) {
                case 0: {
                    HistoryFragment historyFragment = (HistoryFragment) this.data;
                    // With no loaded records, nothing is written and only a short centered
                    // snackbar appears.
                    if (historyFragment.stepDataList.isEmpty()) {
                        View rootView = historyFragment.requireView();
                        String message = historyFragment.getString(StringResIds.no_saved_record);
                        CompassUtils.showMessage(rootView, message, Snackbar.LENGTH_SHORT, Gravity.CENTER);
                    } else {
                        // The file goes in the app-specific Documents directory under the
                        // fragment's fileName; FileWriter truncates, so an earlier export with
                        // that name is replaced.
                        File file = new File(historyFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                                historyFragment.fileName);
                        // try-with-resources closes the writer even when a row throws.
                        try (Writer writer = new FileWriter(file)) {
                            writer.append("Date,Step Count,Calories,Distance\n");
                            // Every stored entry is scanned, but only Integer values are treated
                            // as step counts, so entries of any other type are skipped.
                            Map all = historyFragment.requireContext().getSharedPreferences("step_data_prefs", Context.MODE_PRIVATE).getAll();
                            DateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            // Rows carry a localized date rather than the stored key.
                            DateFormat displayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                            for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
                                String key = (String) entry.getKey();
                                Object value = entry.getValue();
                                if (value instanceof Integer) {
                                    // Calories are 0.03 per step; for example, 1000 steps give
                                    // 30.0.
                                    float calories = (float) (((Number) value).intValue() * 0.03);
                                    int steps = ((Number) value).intValue();
                                    float stepCount;
                                    float factor;
                                    // Intrinsics.areEqual is null-tolerant, so a null unit falls
                                    // into the second branch. With 1000 steps, distance is 0.8 in
                                    // the metric branch and about 0.497 in the other, which scales
                                    // by 0.621371.
                                    if (Intrinsics.areEqual(historyFragment.measurementUnit, "metric")) {
                                        stepCount = steps;
                                        factor = 0.0008F;
                                    } else {
                                        stepCount = steps;
                                        factor = 0.0008F * 0.621371F;
                                    }
                                    float distance = stepCount * factor;
                                    // A key that does not parse throws ParseException. It is not
                                    // an IOException, so it escapes this catch and ends the click;
                                    // the writer is still closed.
                                    Date date = keyFormat.parse(key);
                                    if (date != null) {
                                        key = displayFormat.format(date);
                                    }
                                    // The date is quoted because a medium-format date may contain
                                    // commas; the step value is written as stored, and calories
                                    // and distance as float text.
                                    writer.append("\"" + key + "\"," + value + "," + calories + "," + distance + "\n");
                                }
                            }
                            // The try-with-resources close that follows has no further effect on a
                            // writer already closed here.
                            writer.flush();
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed write clears file, so nothing is shared, and says so.
                            file = null;
                            CompassUtils.showMessage(historyFragment.requireView(), historyFragment.getString(StringResIds.data_save_failed), Snackbar.LENGTH_SHORT, Gravity.CENTER);
                        }
                        // Reached with a file only after a successful write; the URI authority is
                        // the package name plus .fileProvider, and getUriForFile throws
                        // IllegalArgumentException if no declared provider root covers the file.
                        if (file != null) {
                            // Builds the content URI of the exported file under the longest matching provider root.
                            Uri uri = FileProvider.getUriForFile(historyFragment.requireContext(),
                                    historyFragment.requireContext().getPackageName() + ".fileProvider", file);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/csv");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            // Grants the receiving app read access to the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // A chooser is wrapped around the intent so the user picks the
                            // receiving app on every share.
                            historyFragment.startActivity(Intent.createChooser(intent, historyFragment.getString(StringResIds.share_record)));
                        }
                    }
                    return;
                }
                case 1: {
                    ClearTextIconDelegate delegate = (ClearTextIconDelegate) this.data;
                    EditText editText = delegate.editText;
                    // Without an attached field the click does nothing, not even an icon refresh.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        // Runs after the clear so the delegate sees the emptied text.
                        delegate.refreshIconState();
                    }
                    return;
                }
                case 2:
                    ((DropdownIconDelegate) this.data).handleClick();
                    return;
                case 3: {
                    PasswordToggleIconDelegate delegate = (PasswordToggleIconDelegate) this.data;
                    TextView editText = delegate.editText;
                    if (editText != null) {
                        // The selection end is read before the transformation swap and reapplied
                        // after it, so the cursor stays where the user left it.
                        int selectionEnd = editText.getSelectionEnd();
                        TextView current = delegate.editText;
                        // Masked text becomes plain, and anything else, including no
                        // transformation at all, becomes masked.
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            delegate.editText.setTransformationMethod(null);
                        } else {
                            delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // A negative value means there is no selection, so nothing is restored.
                        if (selectionEnd >= 0) {
                            delegate.editText.setSelection(selectionEnd);
                        }
                        delegate.refreshIconState();
                    }
                    return;
                }
                case 4:
                    // The controller is looked up from the clicked view, and data must be a
                    // NavDirections.
                    Navigation.findNavController(view).navigate((NavDirections) this.data);
                    return;
                case 5:
                    ((MaterialDatePicker) this.data).getSelection();
                    throw null;
                case 6: {
                    AppPromotionFragment appPromotionFragment = (AppPromotionFragment) this.data;
                    // Same flag-then-navigate-up sequence as the back-press handler for this
                    // screen.
                    appPromotionFragment.navigateUpOnPause = true;
                    FragmentKt.findNavController(appPromotionFragment).navigateUp();
                    return;
                }
                case 7:
                    ((Dialog) this.data).dismiss();
                    return;
                default: {
                    // getActivity returns null once the fragment is detached; in that case, or
                    // under any other activity type, the click does nothing.
                    FragmentActivity activity = ((Fragment) this.data).getActivity();
                    MainActivity mainActivity;
                    if (activity instanceof MainActivity) {
                        mainActivity = (MainActivity) activity;
                    } else {
                        mainActivity = null;
                    }
                    if (mainActivity != null) {
                        mainActivity.showPremiumDialog();
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Re-raises the original throwable unwrapped, so checked exceptions such as a date
            // ParseException leave onClick as they were thrown.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as a date parse failure) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
