package com.example.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ComposeTest extends AppTest {
	MainActivity main;

	/** The editor as the add button opens it. */
	compose newWork() {
		main = launch();
		main.findViewById(R.id.indexbtadd).performClick();
		return follow(main, compose.class);
	}

	/** The editor as a tap on the sample whose title starts with name opens it. */
	compose sample(String name) {
		main = launch();
		ListView lv = main.findViewById(R.id.mainlist);
		for (int k = 0; k < lv.getAdapter().getCount(); k++) {
			if (((String) ((Map<?, ?>) lv.getAdapter().getItem(k)).get("title")).startsWith("示例-" + name)) {
				lv.performItemClick(null, k, 0);
			}
		}
		return follow(main, compose.class);
	}

	static String text(compose c, int id) {
		return ((TextView) c.findViewById(id)).getText().toString();
	}

	static void setText(compose c, int id, String s) {
		((TextView) c.findViewById(id)).setText(s);
	}

	@Test
	public void swipesTurnPagesAndBackReturnsToTheEditor() {
		compose c = newWork();
		ViewFlipper fv = c.findViewById(R.id.comfv);
		View editor = c.findViewById(R.id.etcont);
		swipe(editor, 400, 100, 100, 100);
		assertEquals(1, fv.getDisplayedChild());
		assertEquals(View.GONE, c.findViewById(R.id.btdocheck).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.btbk).getVisibility());
		swipe(c.findViewById(R.id.showpcd), 400, 100, 100, 100);
		assertEquals(1, fv.getDisplayedChild());
		key(c, 4);
		assertEquals(0, fv.getDisplayedChild());
		assertEquals(View.VISIBLE, c.findViewById(R.id.btdocheck).getVisibility());
		swipe(editor, 100, 100, 400, 120);
		assertEquals(2, fv.getDisplayedChild());
		swipe(c.findViewById(R.id.selist1), 100, 100, 400, 100);
		assertEquals(2, fv.getDisplayedChild());
		swipe(c.findViewById(R.id.selist1), 400, 100, 100, 100);
		assertEquals(0, fv.getDisplayedChild());
		swipe(editor, 400, 100, 100, 250);
		assertEquals("a mostly upward drag turns no page", 0, fv.getDisplayedChild());
		assertFalse(c.isFinishing());
		key(c, 4);
		assertTrue(c.isFinishing());
	}

	@Test
	public void formListsAndChoosingAForm() {
		compose c = newWork();
		swipe(c.findViewById(R.id.etcont), 100, 100, 400, 100);
		c.findViewById(R.id.selci).performClick();
		ListView ci = c.findViewById(R.id.selist3);
		assertEquals(View.GONE, c.findViewById(R.id.selist1).getVisibility());
		assertEquals(60, ci.getAdapter().getCount());
		assertEquals("十六字令", ci.getAdapter().getItem(0));
		c.findViewById(R.id.automatch).performClick();
		assertEquals(3, ((ListView) c.findViewById(R.id.selist1)).getAdapter().getCount());
		c.findViewById(R.id.selshi).performClick();
		ListView shi = c.findViewById(R.id.selist2);
		assertEquals(View.VISIBLE, shi.getVisibility());
		assertEquals(View.GONE, ci.getVisibility());
		assertEquals(16, shi.getAdapter().getCount());
		shi.performItemClick(null, 14, 0);
		answer(false);
		assertEquals("随笔-碎念", text(c, R.id.method));
		shi.performItemClick(null, 14, 0);
		answer(true);
		assertEquals("五绝（仄起）", text(c, R.id.method));
		assertEquals(0, ((ViewFlipper) c.findViewById(R.id.comfv)).getDisplayedChild());
		assertTrue(text(c, R.id.showpcd).startsWith("五绝（仄起）"));
		assertTrue(text(c, R.id.showpcd).contains("中仄平平仄，\n平平仄仄韵α(平)。"));
	}

	@Test
	public void referencePanels() throws Exception {
		compose c = sample("蝶恋花");
		swipe(c.findViewById(R.id.etcont), 400, 100, 100, 100);
		View menu = c.findViewById(R.id.bttomain1), last = c.findViewById(R.id.btcezi);
		waitFor(menu::isClickable);
		menu.performClick();
		waitFor(() -> last.getVisibility() == View.VISIBLE);
		for (int id : new int[] { R.id.btpingshui, R.id.btcilin, R.id.btdingge, R.id.btcezi }) {
			assertEquals(View.VISIBLE, c.findViewById(id).getVisibility());
		}
		c.findViewById(R.id.btpingshui).performClick();
		String ps = text(c, R.id.showpcd);
		assertTrue(ps.startsWith("上平一东"));
		assertTrue(ps.contains("东同铜桐"));
		assertTrue(ps.contains("入声十七洽"));
		c.findViewById(R.id.btcilin).performClick();
		String cl = text(c, R.id.showpcd);
		assertTrue(cl.startsWith("第一部"));
		assertTrue(cl.contains("平:东同铜"));
		assertTrue(cl.contains("仄:董"));
		assertTrue(cl.contains("第十九部"));
		c.findViewById(R.id.btdingge).performClick();
		assertTrue(text(c, R.id.showpcd).startsWith("蝶恋花"));
		assertTrue(text(c, R.id.showpcd).contains("中仄中平平仄韵α(仄)，"));
		waitFor(menu::isClickable);
		menu.performClick();
		View first = c.findViewById(R.id.btpingshui);
		waitFor(() -> first.getVisibility() == View.GONE);
		assertEquals(View.GONE, last.getVisibility());
	}

	/** Asks the lookup about s and gives what it shows. */
	static String lookup(compose c, String s) throws Exception {
		View last = c.findViewById(R.id.btcezi);
		c.findViewById(R.id.bttomain1).performClick();
		waitFor(() -> last.getVisibility() == View.VISIBLE);
		last.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(s);
		answer(true);
		AlertDialog res = ShadowAlertDialog.getLatestAlertDialog();
		return res == ask ? null : ((TextView) shadowOf(res).getView()).getText().toString().replace('\u00a0', ' ');
	}

	@Test
	public void characterLookup() throws Exception {
		compose c = newWork();
		String res = lookup(c, "东 董");
		assertEquals("东：【上平一东】\n   【第一部(平)】\n董：【上声一董】\n   【第一部(仄)】", res);
		assertEquals(null, lookup(c, "abc，"));
		assertEquals("没有有效汉字", ShadowToast.getTextOfLatestToast());
		assertEquals(null, lookup(c, "一二三四五六七八九"));
		assertEquals("打这么多字进去想把手机卡死嘛？", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkOfFreeFormsAndCounts() {
		compose c = newWork();
		c.findViewById(R.id.btdocheck).performClick();
		assertEquals("随笔-碎念为毛还要格律，，，是不是忘选了？", ShadowToast.getTextOfLatestToast());
		c = sample("登鹳雀楼");
		setText(c, R.id.etcont, "白日依山尽，\n黄河入海");
		c.findViewById(R.id.btdocheck).performClick();
		assertEquals("字数不符！五绝（仄起）应为20字，而您输入了9字.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(c).getNextStartedActivity());
	}

	result check(compose c) {
		c.findViewById(R.id.btdocheck).performClick();
		return follow(c, result.class);
	}

	@Test
	public void checkOfAFittingPoem() {
		result r = check(sample("登鹳雀楼"));
		assertEquals("示例-登鹳雀楼", ((TextView) r.findViewById(R.id.restv1)).getText().toString());
		assertEquals("白日依山尽，\n黄河入海流。【下平十一尤】\n欲穷千里目，\n更上一层楼。【下平十一尤】",
				((TextView) r.findViewById(R.id.restv2)).getText().toString().trim());
		assertEquals("符合格律^_^请继续保持良好。", ((TextView) r.findViewById(R.id.resadv)).getText().toString().trim());
		r.findViewById(R.id.res_btbk).performClick();
		assertTrue(r.isFinishing());
	}

	@Test
	public void checkMarksAWrongToneAndAnUnknownRhyme() {
		compose c = sample("登鹳雀楼");
		setText(c, R.id.etcont, "白天依山尽，黄河入海她。欲穷千里目，更上一层楼。");
		result r = check(c);
		Spanned res = (Spanned) ((TextView) r.findViewById(R.id.restv2)).getText();
		assertTrue(res.toString().startsWith("白天依山尽，\n黄河入海她。【该字不在平水韵中】\n欲穷"));
		ForegroundColorSpan[] marks = res.getSpans(0, res.length(), ForegroundColorSpan.class);
		assertEquals(2, marks.length);
		assertEquals("天", res.subSequence(res.getSpanStart(marks[0]), res.getSpanEnd(marks[0])).toString());
		String adv = ((TextView) r.findViewById(R.id.resadv)).getText().toString();
		assertTrue(adv.contains("不押韵！"));
		assertTrue(adv.contains("“天”应仄，已用绿色标出。"));
		assertTrue(adv.contains("“她”不在平水韵中"));
	}

	@Test
	public void checkOfACiForm() {
		result r = check(sample("蝶恋花"));
		String res = ((TextView) r.findViewById(R.id.restv2)).getText().toString();
		assertTrue(res.startsWith("槛菊愁烟兰泣露，【第四部(仄)】\n罗幕轻寒，\n"));
		assertFalse(((TextView) r.findViewById(R.id.resadv)).getText().toString().contains("不在平水韵中"));
	}

	@Test
	public void leavingTheEditorSavesOnceThenUpdates() {
		ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(list.get()).getNextStartedActivity();
		list.get().findViewById(R.id.indexbtadd).performClick();
		ActivityController<compose> ed = Robolectric.buildActivity(compose.class,
				shadowOf(list.get()).getNextStartedActivity()).setup();
		list.pause();
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2021, Calendar.MARCH, 5).getTimeInMillis());
		setText(ed.get(), R.id.ettitle, "春晓");
		setText(ed.get(), R.id.etcont, "春眠不觉晓");
		ed.pause().resume();
		setText(ed.get(), R.id.etcont, "春眠不觉晓，处处闻啼鸟。");
		ed.get().findViewById(R.id.btbk).performClick();
		assertTrue(ed.get().isFinishing());
		ed.pause();
		list.resume();
		ListView lv = list.get().findViewById(R.id.mainlist);
		assertEquals(5, lv.getAdapter().getCount());
		Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(0);
		assertEquals("春晓", row.get("title"));
		assertEquals("春眠不觉晓，处处闻啼鸟。", row.get("content"));

		list.pause();
		list.get().findViewById(R.id.indexbtadd).performClick();
		Robolectric.buildActivity(compose.class, shadowOf(list.get()).getNextStartedActivity()).setup().pause();
		assertEquals("内容为空，将不予以保存", ShadowToast.getTextOfLatestToast());
		list.resume();
		assertEquals(5, lv.getAdapter().getCount());
	}
}
