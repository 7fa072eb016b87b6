package Animations;

import Shapes.Urect;

import Transition.Transition;
import Transition.Transition_Type;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a rect eased from one value to another over duration ms after delay ms. The frame loop
 * steps every running animation through StepAll(); the last step sets the target exactly.
 */
public abstract class Animation {
    static final List<Animation> running = new ArrayList<Animation>();

    final Urect rect;
    final double duration, delay;
    final Transition_Type type;
    final long start = SystemClock.uptimeMillis();

    Animation(Urect rect, double duration, Transition_Type type, double delay) {
        this.rect = rect;
        this.duration = duration;
        this.type = type;
        this.delay = delay;
        running.add(this);
    }

    public void remove() {
        running.remove(this);
    }

    double value(double t, double from, double to) {
        return t >= duration ? to : Transition.GetValue(type, t, from, to, duration);
    }

    abstract void apply(double t);

    public static void StepAll() {
        long now = SystemClock.uptimeMillis();
        for (Animation a : new ArrayList<Animation>(running)) {
            double t = now - a.start - a.delay;
            if (t < 0)
                continue;
            a.apply(t);
            if (t >= a.duration)
                a.remove();
        }
    }
}
