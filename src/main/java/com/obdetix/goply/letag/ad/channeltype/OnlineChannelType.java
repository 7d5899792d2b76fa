/*
 * Lists the ad channels by lowercase name, maps each to the manager object that handles its init
 * and showing, and parses configured names into constants. Several constants share
 * OnlineDefaultChannel.
 */
package com.obdetix.goply.letag.ad.channeltype;

import com.obdetix.goply.letag.ad.channeltype.adadmob.OnlineAdMobManager;
import com.obdetix.goply.letag.ad.channeltype.adfacebook.OnlineFacebookManager;

import java.util.Locale;

public enum OnlineChannelType {
    Null("")
    ,vungle("vungle")
    ,unity("unity")
    ,sprinkle("sprinkle")
    ,facebook("facebook")
    ,admob("admob")
    ,applovin("applovin")
    ,mintegral("mintegral")
    ,adcolony("adcolony")
    ,mopub("mopub");

    private String _name = "";
    OnlineChannelType(String name)
    {
        _name = name;
    }
    /**
     * Only facebook and admob have their own managers. Every other constant, including Null, gets
     * the shared default instance.
     */
    public OnlineBaseChannel Manager()
    {
        switch (this)
        {
            case vungle:
                return OnlineDefaultChannel.GetInstance();
            case unity:
                return OnlineDefaultChannel.GetInstance();
            case sprinkle:
                return OnlineDefaultChannel.GetInstance();
            case facebook:
                return OnlineFacebookManager.getInstance();
            case admob:
                return OnlineAdMobManager.getInstance();
        }
        return OnlineDefaultChannel.GetInstance();
    }
    public String GetName()
    {
        return  _name;
    }
    public static OnlineChannelType ParseType(String _type_name)
    {
        OnlineChannelType _type = Null;
        try
        {
            // Lowercases with Locale.ROOT so the lookup does not depend on device language. An
            // unknown name, a null argument or the text "Null" all throw and return Null.
            _type = OnlineChannelType.valueOf(_type_name.toLowerCase(Locale.ROOT));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return _type;
    }
}
