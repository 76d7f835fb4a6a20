package com.jalbemex.eigi;

import com.jalbemex.eigi.data.GIFoodInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the Android host. Run only by the README's start command (surefire's
 * default run skips this name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityMain main = AppHost.launch().get();
        // The drawer opens on the first launch; the user closes it to see the list.
        main.onBackPressed();
        AppHost.idle();
        System.out.println(main.getClass().getSimpleName() + ": " + main.getSupportActionBar().getTitle());
        for (GIFoodInfo food : AppHost.rows(main))
            System.out.println("  GI " + food.GI + "  " + food.Name + "  (" + food.Country + ")");
        AppHost.screenshot(main.getWindow().getDecorView(), "startapp");
    }
}
