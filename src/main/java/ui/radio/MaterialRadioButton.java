/*
 * Radio button that, when useMaterialThemeColors is on, sets its button tint to a four-state
 * ColorStateList built from the theme's colorControlActivated, colorOnSurface and colorSurface.
 * The list is built on first use and cached in tintList. onAttachedToWindow applies it again if
 * the flag is set but no tint is present.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;

/** A radio button that can display Material themed colors. */
public final class MaterialRadioButton extends AppCompatRadioButton {

  public static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  /**
   * Each row pairs by index with the colors array in getMaterialThemeColorsTintList, and a
   * negative attribute means that state must be absent.
   */
  public static final int[][] CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public ColorStateList tintList;
  public boolean useMaterialThemeColors;

  /**
   * The flag starts false, so no theme tint is applied until setUseMaterialThemeColors(true) is
   * called.
   */
  public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Checking for a null tint keeps a tint that is already set from being overwritten.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off clears the tint, but the cached tintList is kept for the next time it
      // is turned on.
      setButtonTintList(null);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Once built, the list is returned unchanged even if the theme attributes change later.
    if (tintList == null) {
      int[] colors = new int[4];

      int colorControlActivated =
          MaterialColors.getColor(this, androidx.appcompat.R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      // layer blends the second color over colorSurface at the given alpha: checked and enabled
      // uses the full activated color, unchecked and enabled uses colorOnSurface at 0.54, and both
      // disabled states use it at 0.38.
      colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

      tintList = new ColorStateList(CHECKED_STATES, colors);
    }
    return tintList;
  }
}
