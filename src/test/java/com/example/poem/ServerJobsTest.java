package com.example.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PoetryServer;

/** The jobs that reach the app's server, here its stand-in in stubs/. */
public class ServerJobsTest extends AppTest {
	static final String APK = "http://poems.example/poem-1.2.apk";
	PoetryServer server;
	long launched;

	void serve(String newest) throws Exception {
		server = new PoetryServer(80, newest, APK);
	}

	@Override
	MainActivity launch() {
		launched = System.currentTimeMillis();
		return super.launch();
	}

	/** Lets this test's start-up update check reach this test's stand-in before it stops. */
	@After
	public void stopServer() throws Exception {
		Thread.sleep(Math.max(0, launched + 3200 - System.currentTimeMillis()));
		if (server != null) {
			server.stop();
		}
	}

	static String url(MainActivity main) {
		return shadowOf((WebView) main.findViewById(R.id.web)).getLastLoadedUrl();
	}

	@Test
	public void suggestionIsSentAsTyped() throws Exception {
		serve("1.1");
		MainActivity main = launch();
		main.findViewById(R.id.indexbt3).performClick();
		sugg s = follow(main, sugg.class);
		EditText et = s.findViewById(R.id.suggtext);
		et.setText(" \n ");
		s.findViewById(R.id.suggsub).performClick();
		assertEquals("没有内容", ShadowToast.getTextOfLatestToast());
		et.setText("好诗\n再来<b>");
		s.findViewById(R.id.suggsub).performClick();
		waitFor(s::isFinishing);
		assertEquals("已成功提交", ShadowToast.getTextOfLatestToast());
		assertEquals("[好诗<br />再来|b|]", server.suggestions.toString());
	}

	@Test
	public void suggestionWithoutTheServerStaysAndCanBeSentLater() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.indexbt3).performClick();
		sugg s = follow(main, sugg.class);
		((EditText) s.findViewById(R.id.suggtext)).setText("好诗");
		s.findViewById(R.id.suggsub).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有连接到网络", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
		serve("1.1");
		Thread.sleep(100);
		s.findViewById(R.id.suggsub).performClick();
		waitFor(s::isFinishing);
		assertEquals("[好诗]", server.suggestions.toString());
	}

	@Test
	public void updateNoticeAtStart() throws Exception {
		serve("1.2");
		launch();
		idle();
		assertEquals(null, ShadowToast.getLatestToast());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(System.currentTimeMillis() - launched >= 2500);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("1.2"));
	}

	@Test
	public void noNoticeWhenCurrent() throws Exception {
		serve("1.1");
		launch();
		Thread.sleep(3200);
		idle();
		assertEquals(null, ShadowToast.getLatestToast());
	}

	@Test
	public void updateButtonOffersTheDownload() throws Exception {
		serve("1.2");
		MainActivity main = launch();
		main.findViewById(R.id.indexbt4).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		answer(true);
		assertEquals(APK, url(main));
	}

	@Test
	public void updateButtonWhenCurrent() throws Exception {
		serve("1.1");
		MainActivity main = launch();
		main.findViewById(R.id.indexbt4).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有发现更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void websiteButtonLoadsTheSite() {
		MainActivity main = launch();
		main.findViewById(R.id.indexbt2).performClick();
		assertEquals("http://poems.example", url(main));
	}
}
