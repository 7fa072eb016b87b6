/*
 * Builds and animates a lock screen layer. Inicial() loads the display preferences and cuts the
 * front image into left and right strips, each carrying a chain piece. It then calls
 * CreateWidgets(), which builds the clock, date, title and battery widgets under the main rect.
 * All state is static, so Inicial() must run before UpdateWidgets() or FixBateryLevelWidth(),
 * because both use the widgets it creates. UpdateWidgets(y) slides and fades each visible widget
 * once y passes that widget's top, using lockerLayer's duration and transition type, and resets it
 * when y is above that top. An update listener on HoursMinutes rewrites the time and date text.
 */
package Layers;

import Config.Config;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;

import Media.Media;

import Resource.Resources;

import Shapes.ULabel;
import Shapes.Uimage;
import Shapes.UimagePart;
import Shapes.Urect;

import Transition.Transition;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.cymelia.balloonzipperlockscreen.Constants;
import com.cymelia.balloonzipperlockscreen.MainActivity;
import com.cymelia.balloonzipperlockscreen.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class actionLayer {
    /**
     * Labels grouped under TimeHolder; their text is rewritten by the update listener attached to
     * HoursMinutes in CreateWidgets().
     */
    public static ULabel HoursMinutes;
    public static ULabel Seconds;
    public static ULabel Date;

    public static ULabel TitleLabel;

    /**
     * Container for the three time labels; CreateWidgets() sets its left to a hundredth and its
     * top to a quarter of the screen width.
     */
    public static Urect TimeHolder;

    /**
     * Battery container whose cover and level each have a shadow copy, added to the holder first
     * and drawn 2 units lower and, at rest, 2 units to the right.
     */
    public static Urect BateryHolder;
    public static Uimage BateryCover;
    public static Uimage BateryCoverShadow;
    public static UimagePart BateryLevel;
    public static UimagePart BateryLevelShadow;
    public static ULabel BateryLabel;

    public static Urect TitleHolder;

    /**
     * Settings read once from preferences in Inicial(); a font index of 0, 1 or 2 picks
     * Media.font1, font2 or font3, and any other value leaves that label's font unset.
     */
    public static boolean timeFormat12;
    public static int titleFontInt;
    public static int timeFontInt;
    public static int dateFontInt;
    public static int batteryFontInt;

    /**
     * Visibility flags from preferences; UpdateWidgets() sets the alpha of each hidden widget to 0
     * on every call rather than removing it.
     */
    public static boolean showTime;
    public static boolean showDate;
    public static boolean showBattery;
    public static boolean showTitle;


    /**
     * Fraction of the main alpha given to the battery shadows, copied from Config.shadowFactor in
     * Inicial().
     */
    private static float shadowAFactor;

    /**
     * Every preference read uses MainActivity.main as its context, so that activity must already
     * exist. The strips are built before CreateWidgets() runs.
     */
    public static void Inicial() {

        shadowAFactor = Config.shadowFactor;

        showTime      = UserDataAdapter.LoadPrefBool("ShowTime", Constants.SHOW_TIME_DEFVAL,MainActivity.main);
        showDate      = UserDataAdapter.LoadPrefBool("ShowDate", Constants.SHOW_DATE_DEFVAL,MainActivity.main);
        showBattery   = UserDataAdapter.LoadPrefBool("ShowBattery", Constants.SHOW_BATTERY_DEFVAL,MainActivity.main);
        timeFormat12  = UserDataAdapter.LoadPrefBool("12hrs", Constants.TIME_FORMAT_DEFVAL,MainActivity.main);
        titleFontInt   = UserDataAdapter.LoadPrefInt("TitleFont", Constants.TITLE_FONT_DEFVAL,MainActivity.main);
        timeFontInt    = UserDataAdapter.LoadPrefInt("TimeFont", Constants.TIME_FONT_DEFVAL,MainActivity.main);
        dateFontInt    = UserDataAdapter.LoadPrefInt("DateFont", Constants.DATE_FONT_DEFVAL,MainActivity.main);
        batteryFontInt = UserDataAdapter.LoadPrefInt("BatteryFont", Constants.BATTERY_FONT_DEFVAL,MainActivity.main);


        // With count 30 on a 1080-wide screen, space2 is 36 and space is 12. The left strips
        // therefore start 12 left of the screen edge, and the right strips start 12 past the
        // centre.
        space2 = Screen.Width / count;
        space = Screen.Width / (count * 3);
        left = new ArrayList<UimagePart>();
        right = new ArrayList<UimagePart>();
        Bitmap img = Media.FrontImage;

        // Each strip maps one count-th of the bitmap height onto one count-th of the screen
        // height. Each half of the image is stretched across half the screen.
        double width = Screen.Width / 2.0;
        double height = Screen.Height / count;

        double iwidth = img.getWidth() / 2;
        double iheight = img.getHeight() / count;

        // Left half of the front image, cut into horizontal strips, each with a chain link
        for (int i = 0; i < count; i++) {
            Urect imgPart = new Urect(0,
                    i * iheight,
                    iwidth, iheight);
            // The strip is drawn one unit taller than its pitch, so consecutive left strips
            // overlap by one unit.
            UimagePart prt = new UimagePart(-space,
                    i * height,
                    width, height + 1, imgPart, Media.FrontImage);

            left.add(prt);

            GameAdapter.GetMainRect().AddChild(prt);

            // The chain is twice as wide as it is tall. Its left edge is set so that it ends
            // space+space2 past the strip's width. For example, with strip width 540, height 64,
            // space 12 and space2 36, the chain is 128 wide and its left is 540-128+48 = 460.
            Uimage chain = new Uimage(0, 0, height * 2, height, Media.ChainLeft);
            chain.setLeft(prt.Width() - chain.Width() + space+space2);
            GameAdapter.GetMainRect().AddChild(chain);
            prt.AddChild(chain);


        }

        // Right half, offset by half a strip so the chain links interlock
        for (int i = 0; i < count + 1; i++) {
            // Source strip i starts half a strip above i*iheight, so the first strip reaches above
            // the image top. The extra strip, number count, covers the half strip left at the
            // bottom.
            Urect imgPart = new Urect(iwidth,
                    i * iheight - iheight / 2.0,
                    iwidth, iheight);
            // Screen strips use the same half-strip upward shift as their source rects, so the
            // right half stays aligned with the image.
            UimagePart prt = new UimagePart(width + space,
                    i * height - height / 2.0,
                    width, height, imgPart, Media.FrontImage);

            right.add(prt);
            GameAdapter.GetMainRect().AddChild(prt);


            // The right chain's left is set to space+space2 in the negative direction, mirroring
            // the offset used for the left chains.
            Uimage chain = new Uimage(0, 0, height * 2, height, Media.ChainRight);
            chain.setLeft(-space-space2);
            GameAdapter.GetMainRect().AddChild(chain);
            prt.AddChild(chain);
        }
        CreateWidgets();
    }

    private static void CreateWidgets() {

        // Day/month/year formatter stored in the static field curFormater.
        curFormater = new SimpleDateFormat("dd/MM/yyyy");


        // All widget positions and text sizes are fractions of Screen.Width, so the layout scales
        // with screen width only.
        TimeHolder = new Urect(Screen.Width / 100.0, Screen.Width / 4.0, 0, 0);

        HoursMinutes = new ULabel(Screen.Width / 50.0, 0, 0, Screen.Width / 4.0, "");
        // Seconds starts with placeholder text that the update listener replaces.
        Seconds = new ULabel(Screen.Width / 36.0, Screen.Width / 10.0, 0, Screen.Width / 4.0, "10:05");
        Date = new ULabel(Screen.Width / 36.0, Screen.Width / 6.0, 0, Screen.Width / 4.0, "");

        TitleHolder = new Urect(Screen.Width / 50.0, 0, 0, 0);

        TitleLabel = new ULabel(Screen.Width / 50.0, Screen.Width / 6.0, 0, 0, Constants.TITLE_TEXT_DEFVAL);

        HoursMinutes.SetTextSize(Screen.Width / 6.6);
        // Hours and seconds both read the TimeColor preference and fall back to the title default
        // colour.
        HoursMinutes.setColor(UserDataAdapter.LoadPrefInt("TimeColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        HoursMinutes.setTextAlign(Paint.Align.LEFT);
        switch (timeFontInt)
        {
            case 0:HoursMinutes.setFont(Media.font1);break;
            case 1:HoursMinutes.setFont(Media.font2);break;
            case 2:HoursMinutes.setFont(Media.font3);break;
        }


        Seconds.SetTextSize(Screen.Width / 10.0);
        Seconds.setTextAlign(Paint.Align.LEFT);
        Seconds.setColor(UserDataAdapter.LoadPrefInt("TimeColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        switch (timeFontInt)
        {
            case 0:Seconds.setFont(Media.font1);break;
            case 1:Seconds.setFont(Media.font2);break;
            case 2:Seconds.setFont(Media.font3);break;
        }

        Date.SetTextSize(Screen.Width / 16.0);
        Date.setColor(UserDataAdapter.LoadPrefInt("DateColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        Date.setTextAlign(Paint.Align.LEFT);
        switch (dateFontInt)
        {
            case 0:Date.setFont(Media.font1);break;
            case 1:Date.setFont(Media.font2);break;
            case 2:Date.setFont(Media.font3);break;
        }


        TitleLabel.SetTextSize(Screen.Width / 16.0);
        TitleLabel.setColor(UserDataAdapter.LoadPrefInt("TitleColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        TitleLabel.setTextAlign(Paint.Align.LEFT);
        switch (titleFontInt)
        {
            case 0:TitleLabel.setFont(Media.font1);break;
            case 1:TitleLabel.setFont(Media.font2);break;
            case 2:TitleLabel.setFont(Media.font3);break;
        }
        // The title text comes from the TitleTxt preference, replacing the default passed to the
        // constructor.
        TitleLabel.setText(UserDataAdapter.LoadPrefString("TitleTxt",Constants.TITLE_TEXT_DEFVAL,MainActivity.main));

        TimeHolder.AddChild(HoursMinutes);

        TimeHolder.AddChild(Seconds);

        TimeHolder.AddChild(Date);

        TitleHolder.AddChild(TitleLabel);

        GameAdapter.GetMainRect().AddChild(TimeHolder);

        GameAdapter.GetMainRect().AddChild(TitleHolder);

        // Each time HoursMinutes updates, the clock reads the current time and rewrites the hours,
        // seconds and date labels.
        HoursMinutes.OnUpdateListner(new Urect.UpdateListner() {
            @Override
            public void Update(Urect Curentobj) {
                // Each field is padded to two digits, so a time of 9:05:07 gives "09", "05" and
                // "07".
                c = Calendar.getInstance();
                String h = ""+c.getTime().getHours();
                String m = ""+c.getTime().getMinutes();
                String s = ""+c.getTime().getSeconds();
                if (m.length()<2) m="0"+m;
                if (h.length()<2) h="0"+h;
                if (s.length()<2) s="0"+s;

                if (timeFormat12)
                {
                    Seconds.setText(s);
                    // In 12-hour mode hours 13 to 23 are reduced by 12, so 15 becomes "03".
                    // Hour 0 shows as "12" and 12 stays "12". No AM/PM marker is set.
                    if (Integer.parseInt(h)>12)
                    {
                        int nh = Integer.parseInt(h)-12;
                        String nhstring = Integer.toString(nh);
                        if (nhstring.length()<2) nhstring="0"+nhstring;
                        HoursMinutes.setText(nhstring+":"+m);
                    }
                    else {
                        HoursMinutes.setText((h.equals("00") ? "12" : h) + ":" + m);
                    }
                }
                else
                {
                    // In 24-hour mode the padded hour is shown as is, for example "09:05".
                    HoursMinutes.setText(h+":"+m);
                    Seconds.setText(s);
                }


                // The date uses day, abbreviated month name and four-digit year in the default
                // locale, taken from a separate Calendar read.
                DateFormat df = new SimpleDateFormat("d MMM yyyy");
                String dateStr = df.format(Calendar.getInstance().getTime());

                Date.setText(dateStr);
            }
        });

        // The battery is 0.35 of the screen width; on a 1080-wide screen that is 378, and the
        // cover is half as tall.
        baterryWidth = Screen.Width * 0.350;

        BateryHolder = new Urect(0, Screen.Width*0.8, Screen.Width / 2.0, 0);
        GameAdapter.GetMainRect().AddChild(BateryHolder);

        BateryCover = new Uimage(0, 0, baterryWidth, baterryWidth / 2, Resources.CreateBitmap(R.drawable.batterycover));
        BateryCover.setTint(UserDataAdapter.LoadPrefInt("BatteryColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        // The shadow copy uses the same cover bitmap tinted with the shadow colour and sits 2
        // units lower.
        BateryCoverShadow = new Uimage(0, 2, baterryWidth, baterryWidth / 2, Resources.CreateBitmap(R.drawable.batterycover));
        BateryCoverShadow.setTint(Constants.SHADOW_COLOR_DEFVAL);
        BateryHolder.AddChild(BateryCoverShadow);
        BateryHolder.AddChild(BateryCover);



        // The level image initially shows the whole bitmap; FixBateryLevelWidth() later narrows
        // both its source and destination widths.
        Bitmap im = Resources.CreateBitmap(R.drawable.batterylovel);
        Urect imgrect = new Urect(0, 0, im.getWidth(), im.getHeight());
        BateryLevel = new UimagePart(0, 0, BateryCover.Width(), BateryCover.Height(), imgrect, im);
        BateryLevel.setTint(UserDataAdapter.LoadPrefInt("BatteryColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        BateryLevelShadow = new UimagePart(0, 2, BateryCover.Width(), BateryCover.Height(), imgrect, im);
        BateryLevelShadow.setTint(Constants.SHADOW_COLOR_DEFVAL);
        BateryHolder.AddChild(BateryLevelShadow);
        BateryHolder.AddChild(BateryLevel);

        // The percentage label is placed at the level image's relative bottom, below the battery
        // graphic, with the cover's width and height.
        BateryLabel = new ULabel(0, BateryLevel.getRelativeBottom(), BateryCover.Width(), BateryCover.Height(), "50%");
        BateryLabel.setColor(UserDataAdapter.LoadPrefInt("BatteryColor", Constants.TITLE_COLOR_DEFVAL,MainActivity.main));
        BateryLabel.SetTextSize(Screen.Width / 8.0);
        switch (batteryFontInt)
        {
            case 0:BateryLabel.setFont(Media.font1);break;
            case 1:BateryLabel.setFont(Media.font2);break;
            case 2:BateryLabel.setFont(Media.font3);break;
        }
        BateryHolder.AddChild(BateryLabel);
    }

    /**
     * y acts as a progress value. For each widget, once y reaches its top, y minus that top is
     * used as elapsed time for the transition. Below that point the widget is reset to its resting
     * left and full alpha. The title branch has no visibility check.
     */
    public static void UpdateWidgets(double y) {


            if (y >= TitleLabel.getTop()) {
                double CurentTime = y - TitleLabel.getTop();
                double F_pos = Screen.Width * 0.020;
                double T_pos = -Screen.Width * 0.5;

                double Duration = lockerLayer.Duration;
                // Position moves from its resting left toward minus half the screen width over
                // Duration. Past Duration it is left at the last value set.
                if (CurentTime < Duration) {
                    double newX = Transition.GetValue(lockerLayer.transitiontype, CurentTime, F_pos, T_pos, Duration);
                    TitleLabel.setLeft(newX);
                }
                // Alpha is computed over Duration/1.4 but only updated while elapsed time is under
                // half of Duration, so the fade stops partway and keeps that value.
                if (CurentTime < Duration/2) {
                    double newA = Transition.GetValue(lockerLayer.transitiontype, CurentTime, 255, 0, Duration / 1.4);
                    TitleLabel.setAlpha(newA);
                }
            } else {
                TitleLabel.setLeft(Screen.Width / 50.0);
                TitleLabel.setAlpha(255);
            }
        if (showTime) {
            if (y >= HoursMinutes.getTop()) {
                double CurentTime = y - HoursMinutes.getTop();
                double F_pos = Screen.Width * 0.020;
                double T_pos = -Screen.Width * 0.5;

                double Duration = lockerLayer.Duration;
                if (CurentTime < Duration) {
                    double newX = Transition.GetValue(lockerLayer.transitiontype, CurentTime, F_pos, T_pos, Duration);
                    HoursMinutes.setLeft(newX);
                }
                if (CurentTime < Duration/2) {
                    double newA = Transition.GetValue(lockerLayer.transitiontype, CurentTime, 255, 0, Duration / 1.4);
                    HoursMinutes.setAlpha(newA);
                }
            } else {
                HoursMinutes.setLeft(Screen.Width / 50.0);
                HoursMinutes.setAlpha(255);
            }
            if (y >= Seconds.getTop()) {
                double CurentTime = y - Seconds.getTop();
                double F_pos = Screen.Width * 0.027;
                double T_pos = -Screen.Width * 0.5;

                double Duration = lockerLayer.Duration;
                if (CurentTime < Duration) {
                    double newX = Transition.GetValue(lockerLayer.transitiontype, CurentTime, F_pos, T_pos, Duration);
                    Seconds.setLeft(newX);
                    // This alpha update is nested inside the position check. Since 0.5*Duration is
                    // below Duration, it has the same effect as the separate checks used for the
                    // title. Duration*0.71 is about Duration/1.4.
                    if (CurentTime < 0.5*Duration) {
                        double newA = Transition.GetValue(lockerLayer.transitiontype, CurentTime, 255, 0, Duration * 0.71);
                        Seconds.setAlpha(newA);
                    }
                }
            } else {
                Seconds.setLeft(Screen.Width * 0.027);
                Seconds.setAlpha(255);
            }
        }
        else
        {
            // When time is hidden, only alpha is zeroed; positions keep their last values.
            HoursMinutes.setAlpha(0);
            Seconds.setAlpha(0);
        }
        if (showDate) {
            if (y >= Date.getTop()) {
                double CurentTime = y - Date.getTop();
                double F_pos = Screen.Width * 0.027;
                double T_pos = -Screen.Width * 0.5;

                double Duration = lockerLayer.Duration;
                if (CurentTime < Duration) {
                    double newX = Transition.GetValue(lockerLayer.transitiontype, CurentTime, F_pos, T_pos, Duration);
                    Date.setLeft(newX);
                    if (CurentTime < 0.5*Duration) {
                        double newA = Transition.GetValue(lockerLayer.transitiontype, CurentTime, 255, 0, Duration * 0.71);
                        Date.setAlpha(newA);
                    }
                }
            } else {
                Date.setLeft(Screen.Width * 0.027);
                Date.setAlpha(255);
            }
        }
        else
        {
            Date.setAlpha(0);
        }

            // The cover, level and their shadows share one trigger, based on BateryCover's top.
            // The label is triggered separately from its own top.
            if (showBattery) {
                if (y >= BateryCover.getTop()) {
                    double CurentTime = y - BateryCover.getTop();
                    double F_pos = Screen.Width * 0.027;
                    double T_pos = -Screen.Width * 0.5;

                    double Duration = lockerLayer.Duration;
                    if (CurentTime < Duration) {
                        double newX = Transition.GetValue(lockerLayer.transitiontype, CurentTime, F_pos, T_pos, Duration);
                        BateryCover.setLeft(newX);
                        // Shadows follow the main parts with a fixed 2-unit horizontal offset
                        // throughout the slide.
                        BateryCoverShadow.setLeft(2 + newX);
                        BateryLevel.setLeft(newX);
                        BateryLevelShadow.setLeft(2 + newX);
                        if (CurentTime < Duration/2) {
                            double newA = Transition.GetValue(lockerLayer.transitiontype, CurentTime, 255, 0, Duration * 0.71);
                            // Shadow alpha is the main alpha scaled by Config.shadowFactor, read
                            // once in Inicial().
                            double newAShadow = newA * shadowAFactor;
                            BateryCover.setAlpha(newA);
                            BateryCoverShadow.setAlpha(newAShadow);
                            BateryLevel.setAlpha(newA);
                            BateryLevelShadow.setAlpha(newAShadow);
                        }
                    }
                } else {
                    BateryCover.setLeft(Screen.Width * 0.027);
                    BateryCover.setAlpha(255);
                    BateryCoverShadow.setLeft((Screen.Width * 0.027) + 2);
                    // At rest the shadows get 255 times shadowAFactor rather than full alpha.
                    BateryCoverShadow.setAlpha(255 * shadowAFactor);
                    BateryLevel.setLeft(Screen.Width * 0.027);
                    BateryLevel.setAlpha(255);
                    BateryLevelShadow.setLeft((Screen.Width * 0.027) + 2);
                    BateryLevelShadow.setAlpha(255 * shadowAFactor);
                }
                if (y >= BateryLabel.getTop()) {
                    double CurentTime = y - BateryLabel.getTop();
                    double F_pos = Screen.Width * 0.027;
                    double T_pos = -Screen.Width * 0.5;

                    double Duration = lockerLayer.Duration;
                    if (CurentTime < Duration) {
                        double newX = Transition.GetValue(lockerLayer.transitiontype, CurentTime, F_pos, T_pos, Duration);
                        BateryLabel.setLeft(newX);
                        if (CurentTime < Duration/2) {
                            double newA = Transition.GetValue(lockerLayer.transitiontype, CurentTime, 255, 0, Duration * 0.71);
                            BateryLabel.setAlpha(newA);
                        }
                    }
                } else {
                    BateryLabel.setLeft(Screen.Width * 0.027);
                    BateryLabel.setAlpha(255);
                }
            }
            else
            {
                // Hiding the battery zeroes all five parts every call.
                BateryLabel.setAlpha(0);
                BateryLevel.setAlpha(0);
                BateryLevelShadow.setAlpha(0);
                BateryCover.setAlpha(0);
                BateryCoverShadow.setAlpha(0);
            }


    }

    /**
     * Holds the Calendar from the latest listener call.
     */
    static Calendar c;
    /**
     * Battery width on screen, set in CreateWidgets() and used by FixBateryLevelWidth() to scale
     * the level image.
     */
    static double baterryWidth;
    /**
     * Number of left strips; the right side has one more. Changing it also changes space, space2
     * and the strip sizes.
     */
    public static int count = 30;
    public static double space;
    public static double space2;
    /**
     * Strips in top-to-bottom order, filled by Inicial().
     */
    public static List<UimagePart> left;
    public static List<UimagePart> right;
    static public Date d;

    public static SimpleDateFormat curFormater;

    /**
     * level is a percentage; the label shows it truncated to an integer. The image keeps a fixed
     * 3% stub and scales the other 97% by level/100, so 0 still shows a sliver and 100 shows the
     * full width. The source rect and on-screen width use the same fractions, so the image is
     * cropped rather than squeezed.
     */
    public static void FixBateryLevelWidth(double level){
        double lv = level/100;
        BateryLabel.setText(((int)level)+"%");
        // For example, at level 50 with baterryWidth 378, the drawn width is 378*0.97*0.5 +
        // 378*0.03 = 194.67, and the source width is the same fraction of the bitmap.
        BateryLevel.ImageRect.setWidth((BateryLevel.getImage().getWidth()*0.97*lv) + (BateryLevel.getImage().getWidth()*0.03));
        BateryLevel.setWidth((baterryWidth*0.97*lv) + (baterryWidth*0.03));

        // The shadow's crop uses BateryLevel's bitmap width, which is the same bitmap it was built
        // from, so the shadow stays the same width as the level.
        BateryLevelShadow.ImageRect.setWidth((BateryLevel.getImage().getWidth()*0.97*lv) + (BateryLevel.getImage().getWidth()*0.03));
        BateryLevelShadow.setWidth((baterryWidth*0.97*lv) + (baterryWidth*0.03));
    }



}
