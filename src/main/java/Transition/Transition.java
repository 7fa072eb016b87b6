package Transition;

/**
 * Easing curves: the value between from and to at time t of duration. t is held inside 0..duration,
 * so a time past the end gives to.
 */
public class Transition {

    public static double GetValue(Transition_Type type, double t, double from, double to, double duration) {
        double p = Math.max(0, Math.min(1, t / duration));
        double change = to - from;
        switch (type) {
            case easeOutQuad:
                return from - change * p * (p - 2);
            case easeOutbounce:
                return from + change * bounceOut(p);
            case easeinOutbounce:
                if (p < 0.5)
                    return from + change * (1 - bounceOut(1 - p * 2)) * 0.5;
                return from + change * (bounceOut(p * 2 - 1) * 0.5 + 0.5);
            default:
                return from + change * p;
        }
    }

    private static double bounceOut(double p) {
        if (p < 1 / 2.75) {
            return 7.5625 * p * p;
        } else if (p < 2 / 2.75) {
            p -= 1.5 / 2.75;
            return 7.5625 * p * p + 0.75;
        } else if (p < 2.5 / 2.75) {
            p -= 2.25 / 2.75;
            return 7.5625 * p * p + 0.9375;
        }
        p -= 2.625 / 2.75;
        return 7.5625 * p * p + 0.984375;
    }
}
