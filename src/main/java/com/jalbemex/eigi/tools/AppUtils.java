package com.jalbemex.eigi.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.jalbemex.eigi.ActivityMainDark;
import com.jalbemex.eigi.ActivityMainLight;
import com.jalbemex.eigi.R;

/**
 * Small helpers shared by the screens: theme switch, GI levels, links, version and network state.
 */
public class AppUtils {
    /**
     * Link addresses by link id: -1 (or 0) the maker's site, 1 the ad-free version, 2 support,
     * 3 this app's store page, 4 to 6 the social links.
     */
    private static final int[] links = {R.string.link_site, R.string.link_ads_free,
            R.string.link_support, R.string.link_rate, R.string.link_net_1, R.string.link_net_2,
            R.string.link_net_3};

    /** Opens the main screen in the light or the dark theme and closes the calling screen. */
    public static void switchTheme(Activity activity, boolean light) {
        activity.startActivity(new Intent(activity,
                light ? ActivityMainLight.class : ActivityMainDark.class));
        activity.finish();
    }

    /** GI level: 0 for no value, 1 low (up to 55), 2 medium (56 to 69), 3 high (70 and above). */
    public static int categorize(int gi) {
        if (gi <= 0)
            return 0;
        if (gi <= 55)
            return 1;
        return gi < 70 ? 2 : 3;
    }

    public static void openLinkById(Context context, int id) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(links[Math.max(id, 0)]))));
    }

    /** Each child of root whose tag is a link id opens that link when tapped. */
    public static void bindSocialLinks(View root, Activity activity) {
        ViewGroup group = (ViewGroup) root;
        SocialLinkListener listener = new SocialLinkListener(activity);
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i).getTag() != null)
                group.getChildAt(i).setOnClickListener(listener);
    }

    public static String getVersionName(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** With the orientation setting on the screen turns with the device, otherwise it stays portrait. */
    public static void setScreenOrientation(Activity activity, boolean checkOrientation) {
        activity.setRequestedOrientation(checkOrientation
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
