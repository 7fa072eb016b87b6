package Animations;

import Shapes.Urect;

import Transition.Transition_Type;

/**
 * Fades a rect's alpha (0..255) from one value to another.
 */
public class Fade extends Animation {
    final double from, to;

    public Fade(Urect rect, double from, double to, double duration, Transition_Type type) {
        super(rect, duration, type, 0);
        this.from = from;
        this.to = to;
    }

    @Override
    void apply(double t) {
        rect.setAlpha(value(t, from, to));
    }
}
