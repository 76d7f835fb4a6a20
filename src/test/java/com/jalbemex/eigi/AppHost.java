package com.jalbemex.eigi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalbemex.eigi.data.GIFoodInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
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

    /** The rows the food list shows. */
    static GIFoodInfo[] rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        GIFoodInfo[] rows = new GIFoodInfo[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = (GIFoodInfo) list.getAdapter().getItem(i);
        return rows;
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
