/*
 * Drives the step history screen through the app's own menus and checks it against days written
 * straight into the step data preferences. saveDays stores three days out of date order, and
 * openHistory reaches the list and lays it out so that rows exist. row reads one text view from a
 * laid-out row. The tests cover the order, the unit conversion, deleting after a confirmation,
 * sharing the CSV through the file provider, and the message shown when nothing is saved.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.IdResources;
import app.billing.StringResIds;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The history job, from the app's start: Home -> step counter -> history, on days saved before. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity openHistory() {
        MainActivity main = CompassScreens.open(IdResources.menu_step_counter);
        CompassScreens.tapRow(main, IdResources.historyButton);
        RecyclerView list = main.findViewById(IdResources.stepDataRecyclerView);
        // Without a measure and layout pass, the RecyclerView creates no child views and
        // getChildAt returns null. The 1000 by 2000 area leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return main;
    }

    private void saveDays() {
        // The days are written out of order, so the newest-first order checked later has to come
        // from the screen and not from insertion order.
        app.getSharedPreferences("step_data_prefs", 0).edit()
                .putInt("2026-03-01", 1000).putInt("2026-03-03", 2500).putInt("2026-03-02", 10).commit();
    }

    private static String row(RecyclerView list, int position, int id) {
        // Positions count laid-out children, so this works only while every row fits on screen,
        // which openHistory's layout ensures for three days.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void savedDaysNewestFirstInTheChosenUnitAndDeleteAfterConfirmation() {
        saveDays();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("measurement_unit", "imperial").commit();
        MainActivity main = openHistory();
        RecyclerView list = main.findViewById(IdResources.stepDataRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2026-03-03", row(list, 0, IdResources.dateTextView));
        assertEquals("2026-03-01", row(list, 2, IdResources.dateTextView));
        assertEquals("2500", row(list, 0, IdResources.stepCountTextView));
        // The expected numbers work out to 0.03 calories and about 0.000497 miles per step: 2500
        // steps give 75.0 and 1.2425, which is shown as 1.24.
        assertEquals("75.0", row(list, 0, IdResources.caloriesTextView));
        assertEquals("1.24", row(list, 0, IdResources.distanceTextView));
        // The column header (the screen's own distanceTextView, above the list) names the unit.
        assertEquals("mile", ((TextView) main.findViewById(IdResources.distanceTextView)).getText().toString());

        // Row 0 is the newest day, so this delete targets that day's key.
        list.getChildAt(0).findViewById(IdResources.deleteImageView).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted to the main looper before the preferences and the
        // adapter are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences("step_data_prefs", 0).contains("2026-03-03"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheCsvThroughTheFileProvider() throws Exception {
        saveDays();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("measurement_unit", "imperial").commit();
        MainActivity main = openHistory();
        main.findViewById(IdResources.share_record_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + app.getPackageName() + ".fileProvider/documents/step_data_history.csv", uri.toString());
        String csv = new String(Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "step_data_history.csv").toPath()), StandardCharsets.UTF_8);
        String[] lines = csv.split("\n");
        assertEquals("Date,Step Count,Calories,Distance", lines[0]);
        // One header line plus one line per saved day. At the same rates as on screen, 1000 steps
        // give 30.0 calories and 0.497 miles.
        assertEquals(4, lines.length);
        assertTrue(csv, csv.contains(",1000,30.0,0.497"));
    }

    @Test
    public void withNothingSavedItSaysSo() {
        MainActivity main = openHistory();
        // Drains the main looper so that anything the screen posts on opening is shown before the
        // text is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppStart.findText(main.getWindow().getDecorView(), main.getString(StringResIds.no_saved_record)));
    }
}
