/*
 * Enum holding the single constant FitXY, with nothing else declared.
 */
package scripts;

public enum UimageSizeType {
    FitXY
}
