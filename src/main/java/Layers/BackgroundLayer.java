package Layers;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;

import Media.Media;

import Shapes.Uimage;

/**
 * The background photo, made first so that everything else is drawn over it.
 */
public class BackgroundLayer {
    public static Uimage bg;

    public static void Inicial() {
        bg = new Uimage(0, 0, Screen.Width, Screen.Height, Media.bgImage);
        GameAdapter.GetMainRect().AddChild(bg);
    }
}
