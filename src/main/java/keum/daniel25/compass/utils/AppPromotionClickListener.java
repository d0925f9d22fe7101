package keum.daniel25.compass.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens url through a VIEW intent restricted to the com.android.vending package; both kind values
 * do the same. If that package is missing, nothing opens and the screen stays.
 */
public final class AppPromotionClickListener implements View.OnClickListener {
    public final String url;
    public final AppPromotionFragment fragment;
    public final int kind;

    public AppPromotionClickListener(String url, AppPromotionFragment fragment, int kind) {
        this.kind = kind;
        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage("com.android.vending");
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: nothing to open.
        }
    }
}
