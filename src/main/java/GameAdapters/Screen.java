package GameAdapters;

/**
 * Size of the lock screen in pixels, set by GameAdapter.StartGame().
 */
public class Screen {
    public static double Width;
    public static double Height;
}
