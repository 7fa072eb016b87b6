/*
 * Reads the app's display name from string resources and its package name through the application
 * context, given any Context.
 */
package Data;

import android.content.Context;

import com.cymelia.balloonzipperlockscreen.R;

public class DataColector
{
    public static String GetAppName(Context ctx)
    {
        return ctx.getString(R.string.app_name);
    }
    
    public static String GetPackageName(Context ctx)
    {
        return ctx.getApplicationContext().getPackageName();
    }
}
