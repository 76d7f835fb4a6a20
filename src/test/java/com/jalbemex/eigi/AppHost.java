package com.jalbemex.eigi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbemex.eigi.data.GIFoodInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Plays the Android host under Robolectric: starts the app as a launcher does and runs its service. */
final class AppHost {
    private AppHost() {
    }

    /** Starts ActivityStarter and follows it to the main screen it opens. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends ActivityMain> launch() throws Exception {
        Activity starter = Robolectric.buildActivity(ActivityStarter.class).setup().get();
        Intent next = shadowOf(starter).getNextStartedActivity();
        Class<? extends ActivityMain> cls = (Class<? extends ActivityMain>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends ActivityMain> main = Robolectric.buildActivity(cls, next).setup();
        runService();
        return main;
    }

    /** Runs the EIGIService that the main screen started, until its food import has ended. */
    static void runService() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null)
            return;
        Robolectric.buildService(EIGIService.class, service).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 30000;
        while (EIGIService.started) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("the food import did not end");
            Thread.sleep(10);
        }
        idle();
    }

    /** Runs the main looper, with a second of clock for animations and delayed posts. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The screen shown in the main screen's container. */
    static Fragment shown(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a view of the activity by id, then runs the loopers. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource a view shows. */
    static int drawableRes(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The texts of the snackbars shown in the activity. */
    static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getId() == android.support.design.R.id.snackbar_text)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The rows the food list shows. */
    static GIFoodInfo[] rows(Activity activity) {
        return items(activity).toArray(new GIFoodInfo[0]);
    }

    /** The items of the screen's list. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(Activity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<T> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            items.add((T) list.getAdapter().getItem(i));
        return items;
    }

    /** Taps the row at position of the screen's list. */
    static void tapRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        list.performItemClick(null, position, 0);
        idle();
    }

    /** Draws the view into target/<name>.png. */
    static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawer moves advance when a frame is drawn, so one frame is drawn first to let them settle.
        view.draw(new Canvas(bitmap));
        view.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
