package Animations;

import Shapes.Urect;

import Transition.Transition_Type;

/**
 * Moves a rect to (toX, toY), relative to its parent, from its place when the move starts or from
 * the given (fromX, fromY).
 */
public class Deplace extends Animation {
    double fromX, fromY, toX, toY;
    boolean started;

    public Deplace(Urect rect, double toX, double toY, double duration, Transition_Type type, double delay) {
        super(rect, duration, type, delay);
        this.toX = toX;
        this.toY = toY;
    }

    public Deplace(Urect rect, double fromX, double fromY, double toX, double toY, double duration,
                   Transition_Type type, double delay) {
        this(rect, toX, toY, duration, type, delay);
        this.fromX = fromX;
        this.fromY = fromY;
        started = true;
    }

    @Override
    void apply(double t) {
        if (!started) {
            fromX = rect.X;
            fromY = rect.Y;
            started = true;
        }
        rect.setLeft(value(t, fromX, toX));
        rect.setTop(value(t, fromY, toY));
    }
}
