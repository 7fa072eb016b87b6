/*
 * Reads and writes typed values in one private SharedPreferences file named by
 * Config.DataFileName, caching the handle in a shared static field. Each load reopens the file
 * from the given context and stores it there; each save reuses that handle, opening it from
 * MainActivity.main only if no load has run yet. Read failures fall back to the default.
 */
package Data;

import Config.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymelia.balloonzipperlockscreen.MainActivity;

public class UserDataAdapter
{
/**
 * Null until the first load or save sets it.
 */
public static SharedPreferences Tpdata;
    
    public static int LoadPref(String pref, Context ctx)
    {
        Tpdata = ctx.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        int res = 0;
        // Ints here are stored as text: "12" gives 12, while a missing key or non-numeric text
        // such as "abc" gives 0.
        try {res = Integer.parseInt(Tpdata.getString(pref, "0"));}catch(Exception ex){}
        return res;
    }
    
    public static void SavePref(String pref, String DataToSave)
    {
        if(Tpdata == null)
        {
            Tpdata = MainActivity.main.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        }
        
        SharedPreferences.Editor editor = Tpdata.edit();
        editor.putString(pref, DataToSave);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }
    
    public static boolean LoadPrefBool(String pref, Boolean def, Context ctx)
    {
        Tpdata = ctx.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        boolean res = def;
        try {res = Tpdata.getBoolean(pref, def);}catch(Exception ex){}
        return res;
    }

	public static void SavePrefBool(String pref, Boolean DataToSave)
    {
        if(Tpdata == null)
        {
            Tpdata = MainActivity.main.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        }
        
    	SharedPreferences.Editor editor = Tpdata.edit();
    	editor.putBoolean(pref, DataToSave);
    	editor.commit();
    }

	public static int LoadPrefInt(String pref, int def, Context ctx)
    {
        Tpdata = ctx.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        int res = def;
        // A key stored with another type makes getInt throw ClassCastException; the catch returns
        // the default instead.
        try{res = Tpdata.getInt(pref, res);}catch(Exception ex){}
        return res;
    }

	public static void SavePrefInt(String pref, int DataToSave)
    {
        if(Tpdata == null)
        {
            Tpdata = MainActivity.main.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        }
        
    	SharedPreferences.Editor editor = Tpdata.edit();
    	editor.putInt(pref, DataToSave);
    	editor.commit();
    }

	public static String LoadPrefString(String pref, String def, Context ctx)
    {
        Tpdata = ctx.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        String res = def;
        try{res = Tpdata.getString(pref, def);}catch(Exception ex){}
        return res;
    }

	public static void SavePrefString(String pref, String DataToSave)
    {
        if(Tpdata == null)
        {
            Tpdata = MainActivity.main.getSharedPreferences(Config.DataFileName, Context.MODE_PRIVATE);
        }
        
    	SharedPreferences.Editor editor = Tpdata.edit();
    	// Uses the same string storage as SavePref, so LoadPref can parse numeric text saved here.
    	editor.putString(pref, DataToSave);
    	editor.commit();
    }		
    
}
