/*
 * Selects the easing curve in Transition.GetValue; Special4 takes its linear default.
 */
package Transition;

public enum Transition_Type {
    easeOutQuad, easeOutbounce, easeinOutbounce, Special4
}
