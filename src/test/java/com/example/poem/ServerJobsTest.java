package com.example.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PoetryServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	PoetryServer server;

	@Before
	public void startServer() throws Exception {
		server = new PoetryServer(80, "1.2", "http://poems.example/poem-1.2.apk");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void suggestionReachesServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.indexbt3).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		sugg s = Robolectric.buildActivity(sugg.class, i).setup().get();
		((EditText) s.findViewById(R.id.suggtext)).setText("好诗\n再来");
		s.findViewById(R.id.suggsub).performClick();
		waitFor(() -> s.isFinishing());
		assertEquals("已成功提交", ShadowToast.getTextOfLatestToast());
		assertEquals("好诗<br />再来", server.suggestions.get(0));
		assertTrue(s.isFinishing());
	}
}
