/*
 * Handles taps in a dialog that offers coordinates, address or location text, choosing the action
 * by kind. Kinds 0 and 1 copy coordinates, 3 and 4 copy an address, and 6 and 7 copy a location,
 * each pair doing the same with its own clipboard message. Kinds 2 and 5 share the text behind a
 * coordinates or address label, and any other kind shares the raw text. Every branch closes the
 * dialog after its action, and all of them call requireContext, so a tap after the fragment has
 * detached throws IllegalStateException.
 */
package keum.daniel25.compass.utils;

import app.billing.StringResIds;

import androidx.core.content.ContextCompat;

import keum.daniel25.compass.CompassUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

public final class ShareClickListener implements View.OnClickListener {
    public final Fragment fragment;

    /**
     * The raw value acted on; copied as is, or shared after a label for kinds 2 and 5.
     */
    public final String text;

    /**
     * Dismissed at the end of every branch, after the copy or the chooser start.
     */
    public final AlertDialog dialog;

    /**
     * Selects the branch in onClick; values outside 0 to 7 reach the default share.
     */
    public final int kind;

    public ShareClickListener(final Fragment fragment, final String text, final AlertDialog dialog, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final Context context;
        switch (this.kind) {
            case 0:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // The message string goes to CompassUtils.copyToClipboard alongside the text; kind
                // 1 below passes the identical resource.
                final String coordinatesMessage = ContextCompat.getString(fragment.requireContext() ,StringResIds.coordinates_copy_clipboard_message);
                Intrinsics.checkNotNullExpressionValue(coordinatesMessage, "getString(...)");
                CompassUtils.copyToClipboard(context, text ,coordinatesMessage);
                dialog.dismiss();
                break;

            case 1:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                final String coordinatesCopyMessage = ContextCompat.getString(fragment.requireContext() ,StringResIds.coordinates_copy_clipboard_message);
                Intrinsics.checkNotNullExpressionValue(coordinatesCopyMessage, "getString(...)");
                CompassUtils.copyToClipboard(context, text ,coordinatesCopyMessage);
                dialog.dismiss();
                break;

            case 2:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // The label is the current_coordinates string joined with ": ", so for text "1.5,
                // 2.5" the shared text is that label, a colon and a space, then "1.5, 2.5".
                final String coordinatesShareText = ContextCompat.getString(fragment.requireContext() ,StringResIds.current_coordinates) + ": " + text;
                final Intent coordinatesIntent = new Intent();
                coordinatesIntent.setAction(Intent.ACTION_SEND);
                coordinatesIntent.putExtra(Intent.EXTRA_TEXT, coordinatesShareText);
                coordinatesIntent.setType("text/plain");
                // createChooser with a null title lets the system use its default chooser title;
                // the chooser is started from the fragment's context.
                context.startActivity(Intent.createChooser(coordinatesIntent, null));
                // The dialog closes only after startActivity returns, so an exception from
                // starting the chooser leaves it open.
                dialog.dismiss();
                break;

            case 3:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Address kinds use the address message, so only the resource id separates them
                // from the coordinate kinds.
                final String addressMessage = ContextCompat.getString(fragment.requireContext() ,StringResIds.address_copy_clipboard_message);
                Intrinsics.checkNotNullExpressionValue(addressMessage, "getString(...)");
                CompassUtils.copyToClipboard(context, text, addressMessage);
                dialog.dismiss();
                break;

            case 4:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                final String addressCopyMessage = ContextCompat.getString(fragment.requireContext() ,StringResIds.address_copy_clipboard_message);
                Intrinsics.checkNotNullExpressionValue(addressCopyMessage, "getString(...)");
                CompassUtils.copyToClipboard(context, text ,addressCopyMessage);
                dialog.dismiss();
                break;

            case 5:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Built like kind 2 but with the current_address label.
                final String addressShareText = ContextCompat.getString(fragment.requireContext() ,StringResIds.current_address) + ": " + text;
                final Intent addressIntent = new Intent();
                addressIntent.setAction(Intent.ACTION_SEND);
                addressIntent.putExtra(Intent.EXTRA_TEXT, addressShareText);
                addressIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(addressIntent, null));
                dialog.dismiss();
                break;

            case 6:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Location kinds 6 and 7 copy with the location message.
                final String locationMessage = ContextCompat.getString(fragment.requireContext() ,StringResIds.location_copy_clipboard_message);
                Intrinsics.checkNotNullExpressionValue(locationMessage, "getString(...)");
                CompassUtils.copyToClipboard(context, text ,locationMessage);
                dialog.dismiss();
                break;

            case 7:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                final String locationCopyMessage = ContextCompat.getString(fragment.requireContext() ,StringResIds.location_copy_clipboard_message);
                Intrinsics.checkNotNullExpressionValue(locationCopyMessage, "getString(...)");
                CompassUtils.copyToClipboard(context, text ,locationCopyMessage);
                dialog.dismiss();
                break;

            // Reached by kind 8 and above or any negative kind; the text is shared with no label
            // added.
            default:
                context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                final Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, text);
                textIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(textIntent, null));
                dialog.dismiss();
                break;
        }
    }
}
