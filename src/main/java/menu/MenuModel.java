package menu;

/**
 * A menu whose items and mode its callbacks are told about.
 */
public class MenuModel {
}
