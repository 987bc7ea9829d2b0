/*
 * Walks the real start-up path and keeps an image of the result. Welcome's delayed start of Home
 * is run by moving the clock, Home is built from the intent Welcome sent, and the window is drawn
 * once the TuGua list has rows and has had time to settle.
 */
package com.zalranex.sneeze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalranex.sneeze.fragment.TuGuaPagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example: does the host's part of starting the app. It launches WelcomeActivity with
 * the server replacement up, runs the main looper until Home shows the TuGua rows, saves the window
 * as target/start.png and prints the activity showing. Run: mvn test -Dtest=StartExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample extends SneezeTestBase {

	@Test
	public void start() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Welcome starts Home from a delayed post; 2100 ms is enough for it here, and with too
		// little time getNextStartedActivity returns null and building Home fails.
		advance(2100);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				shadowOf(welcome).getNextStartedActivity()).setup().get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		idleUntil(() -> tugua.lvFragment.adapter.getCount() > 0);
		// Fifty rounds of 20 ms real sleep and 20 ms of looper time, one second of each in all,
		// let work that the rows started on other threads and on the looper finish before drawing.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			advance(20);
		}
		View decor = home.getWindow().getDecorView();
		// NATIVE graphics mode makes draw() render real pixels; the bitmap takes the decor's
		// laid-out size, set by the 360 by 640 dp qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative, so a target folder must exist under the working directory, as it
		// does after a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing: " + home.getClass().getSimpleName() + " with "
				+ tugua.lvFragment.adapter.getCount() + " TuGua rows; window saved as target/start.png");
	}
}
