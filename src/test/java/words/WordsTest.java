package words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import functions.geLv;

import org.junit.Test;

/** The rhyme tables and the tone rules that the check and the character lookup rest on. */
public class WordsTest {
	@Test
	public void pingShuiLookups() {
		pingShui ps = new pingShui();
		assertEquals("上平一东", ps.name[1]);
		assertEquals("入声十七洽", ps.name[106]);
		assertTrue(ps.isPing('东'));
		assertFalse(ps.isZe('东'));
		assertTrue(ps.isZe('董'));
		assertFalse(ps.isPing('董'));
		assertTrue(ps.isPing('看') && ps.isZe('看'));
		assertFalse(ps.isPing('她') || ps.isZe('她'));
		assertTrue(ps.inIndex('江', 3));
		assertFalse(ps.inIndex('江', 1));
		assertTrue(ps.inIndex('屋', 90));
		assertTrue(ps.inIndex('何', 20));
		assertTrue(ps.inIndex('间', 15) && ps.inIndex('间', 75));
	}

	@Test
	public void ciLinLookups() {
		ciLin cl = new ciLin();
		assertEquals(2, cl.getPingIndex('江'));
		assertEquals(2, cl.getPingIndex('阳'));
		assertEquals(0, cl.getZeIndex('江'));
		assertEquals(15, cl.getZeIndex('屋'));
		assertEquals(1, cl.getIndex('庞'));
		assertTrue(cl.inPingIndex('庞', 2));
		assertTrue(cl.inZeIndex('董', 1));
		for (int k = 2; k <= 19; k++) {
			assertFalse("董 in " + cl.name[k], cl.inIndex('董', k));
		}
	}

	@Test
	public void everyFormHoldsOnlyPatternSymbolsAndItsCount() {
		shiCi sc = new shiCi();
		for (int i = 0; i < sc.sum; i++) {
			String slots = sc.getGelv(i).replaceAll("[，。 ]", "");
			assertTrue(sc.name[i], slots.matches("[中平仄ABCDabcdXx]*"));
			assertEquals(sc.name[i], sc.getAct(i), slots.length());
		}
		assertEquals(48, sc.getIndex("蝶恋花"));
	}

	@Test
	public void toneOfACharacterAndCleaning() {
		geLv g = new geLv("白日，依山 a尽。\n黄河1");
		assertEquals(g.PING, g.checkTune('东'));
		assertEquals(g.ZE, g.checkTune('董'));
		assertEquals(g.PINGANDZE, g.checkTune('看'));
		assertEquals(g.UNKNOW, g.checkTune('她'));
		assertEquals("平仄多未", g.checkTune("东董看她"));
		g.beChr();
		assertEquals("白日依山尽黄河", g.getStr());
	}

	@Test
	public void checkOfATextShorterThanItsForm() {
		shiCi sc = new shiCi();
		geLv shi = new geLv("白日依山尽，黄河入海");
		shi.beChr();
		shi.doChk(sc.getIndex("五绝（仄起）"));
		assertTrue(shi.getCheckResult().contains("黄河入海<font color=\"gray\"> </font>。<i>【该字不在平水韵中】</i>"));
		assertTrue(shi.getAdv().contains("不押韵！"));
		geLv ci = new geLv("槛菊愁烟");
		ci.beChr();
		ci.doChk(sc.getIndex("蝶恋花"));
		assertTrue(ci.getCheckResult().contains("，<i>【不在词林正韵中】</i>"));
		assertTrue(ci.getAdv().contains("不在平水韵中"));
	}
}
