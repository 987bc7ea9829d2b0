/*
 * Checks start-up: after its delay, Welcome starts Home and finishes itself, and Home's TuGua list
 * then fills with entries from the SneezeServer.
 */
package com.zalranex.sneeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalranex.sneeze.fragment.TuGuaPagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends SneezeTestBase {

	@Test
	public void welcomeOpensHomeWithTuGuaRows() throws Exception {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Moves the clock past Welcome's delayed start of Home; without this, no started activity
		// would be recorded.
		advance(2100);
		Intent next = shadowOf(welcome.get()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.get().isFinishing());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		TuGuaPagerFragment tugua = fragment(home, TuGuaPagerFragment.class);
		// 30 is the adapter's full count; idleUntil fails after 10 s if the count is not reached.
		idleUntil(() -> tugua.lvFragment.adapter.getCount() == 30);
	}
}
