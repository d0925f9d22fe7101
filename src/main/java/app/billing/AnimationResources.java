/*
 * Holds the menu item animation resource id in a static field.
 */
package app.billing;

public abstract class AnimationResources {
    public static int menu_item_animation = keum.daniel25.compass.R.anim.menu_item_animation;
}
