package com.example.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.ScrollView;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
	@Test
	public void firstStartOpensIntroAndStoresSamplesThenWelcome() {
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2021, Calendar.MARCH, 5, 9, 7, 3).getTimeInMillis());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(splash.class.getName(), next.getComponent().getClassName());
		ListView lv = main.findViewById(R.id.mainlist);
		assertEquals(4, lv.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(i);
			assertTrue(((String) row.get("title")).startsWith("示例-"));
			assertTrue((String) row.get("utime"), ((String) row.get("utime")).startsWith("2021-03-05 09:07:0"));
		}
		Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(0);
		assertEquals("丞相祠堂何处寻？锦官城外柏森森…", row.get("content"));
		assertEquals("七律（仄起入韵）", row.get("maingelv"));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		next = shadowOf(again).getNextStartedActivity();
		assertEquals(showUp.class.getName(), next.getComponent().getClassName());
		assertEquals(4, ((ListView) again.findViewById(R.id.mainlist)).getAdapter().getCount());
	}

	@Test
	public void secondUpSwipeAtTheBottomOfTheIntroOpensWelcome() {
		splash intro = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), splash.class);
		ScrollView scv = intro.findViewById(R.id.splashscroll);
		swipe(scv, 100, 400, 100, 280);
		swipe(scv, 100, 400, 100, 280);
		assertFalse("not scrolled", intro.isFinishing());
		key(intro, 4);
		assertFalse("back stays", intro.isFinishing());
		scv.scrollTo(0, 100000);
		assertTrue(scv.getScrollY() > 0);
		swipe(scv, 100, 400, 100, 280);
		assertFalse("one swipe", intro.isFinishing());
		assertEquals(null, shadowOf(intro).getNextStartedActivity());
		swipe(scv, 100, 400, 100, 280);
		assertTrue(intro.isFinishing());
		assertEquals(showUp.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void welcomeClosesItselfAfterItsWait() {
		Robolectric.buildActivity(MainActivity.class).setup();
		showUp welcome = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), showUp.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(welcome.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(welcome.isFinishing());
	}
}
