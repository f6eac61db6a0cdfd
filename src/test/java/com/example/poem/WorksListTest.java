package com.example.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WorksListTest extends AppTest {
	static int image(MainActivity main) {
		return shadowOf(((ImageButton) main.findViewById(R.id.showmenu)).getDrawable()).getCreatedFromResId();
	}

	static Object title(ListView lv, int row) {
		return ((Map<?, ?>) lv.getAdapter().getItem(row)).get("title");
	}

	@Test
	public void menuButtonKeyAndListTouch() {
		MainActivity main = launch();
		View menu = main.findViewById(R.id.mymenu);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		main.findViewById(R.id.showmenu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(R.drawable.menu_up, image(main));
		main.findViewById(R.id.showmenu).performClick();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals(R.drawable.menu, image(main));
		key(main, 82);
		assertEquals(View.VISIBLE, menu.getVisibility());
		key(main, 82);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		key(main, 82);
		swipe(main.findViewById(R.id.mainlist), 10, 10, 10, 10);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals(R.drawable.menu, image(main));
	}

	@Test
	public void backClosesMenuThenAsksForASecondBack() {
		MainActivity main = launch();
		key(main, 82);
		key(main, 4);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.mymenu).getVisibility());
		assertEquals(null, ShadowToast.getLatestToast());
		key(main, 4);
		assertEquals("再按一次退出瑜伽诗词", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		key(main, 4);
		assertTrue(main.isFinishing());
	}

	@Test
	public void addOpensANewWork() {
		MainActivity main = launch();
		main.findViewById(R.id.indexbtadd).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(compose.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("index", -1));
	}

	@Test
	public void tapOpensThatRowsWork() {
		MainActivity main = launch();
		ListView lv = main.findViewById(R.id.mainlist);
		lv.performItemClick(null, 1, 0);
		compose c = follow(main, compose.class);
		assertEquals(title(lv, 1), ((TextView) c.findViewById(R.id.ettitle)).getText().toString());
		assertEquals("白日依山尽，\n黄河入海流。\n欲穷千里目，\n更上一层楼", ((TextView) c.findViewById(R.id.etcont)).getText().toString());
		assertEquals("五绝（仄起）", ((TextView) c.findViewById(R.id.method)).getText().toString());
	}

	@Test
	public void longPressAsksThenDeletesThatRow() {
		MainActivity main = launch();
		ListView lv = main.findViewById(R.id.mainlist);
		idle();
		Object first = title(lv, 0), second = title(lv, 1), third = title(lv, 2), last = title(lv, 3);
		View row = lv.getChildAt(1);
		int y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
		idle();
		assertEquals("a long press opens no work", null, shadowOf(main).getNextStartedActivity());
		answer(false);
		assertEquals(4, lv.getAdapter().getCount());
		lv.showContextMenuForChild(lv.getChildAt(1));
		answer(true);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals(first, title(lv, 0));
		assertEquals(third, title(lv, 1));
		assertEquals(last, title(lv, 2));
		assertFalse(second.equals(title(lv, 1)));
	}

	@Test
	public void firstMenuButtonOpensTheIntro() {
		MainActivity main = launch();
		main.findViewById(R.id.indexbt1).performClick();
		assertEquals(splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitButtonAsks() {
		MainActivity main = launch();
		main.findViewById(R.id.indexbt5).performClick();
		answer(false);
		assertFalse(main.isFinishing());
		main.findViewById(R.id.indexbt5).performClick();
		answer(true);
		assertTrue(main.isFinishing());
	}
}
