/*
 * Checks a Chinese poem's text against a tone template and builds an HTML-marked result plus an
 * advice message. Callers load the text in the constructor, may clean it with trim or beChr, then
 * call doChk, which routes to shiChk or ciChk. Both walk the template from shiCi one char at a
 * time while a cursor moves through the text, and look up each char's tone through checkTune(char)
 * in pingShui. After the walk they test whether the rhyme-slot chars share one rhyme group and
 * write checkRes and advice, which getCheckResult and getAdv return.
 */
package functions;

import words.ciLin;
import words.pingShui;
import words.shiCi;

public class geLv {
	/**
	 * Tone codes are bit sums: a level reading adds 1 and an oblique reading adds 2, so a char
	 * with both gives 3 (PINGANDZE) and one with neither gives 0 (UNKNOW); the constructor sets
	 * them.
	 */
	public int PING;
	public int ZE;
	public int PINGANDZE;
	public int UNKNOW;

	/**
	 * Text under check; trim and beChr rewrite it in place, and both check methods read it.
	 */
	private String content;
	/**
	 * advice and checkRes are reset at the start of each check and then hold HTML fragments joined
	 * with "<br />".
	 */
	private String advice = "";
	private String checkRes = "";

	public geLv(String x) {
		PING = 0x01;
		ZE = 0x02;
		PINGANDZE = 0x03;
		UNKNOW = 0x00;
		content = x;
	}

	public String getStr() {
		return content;
	}

	public void trim() {
		content = content.trim();
	}

	public void beChr() {
		// Keeps only chars from 0x4E00 through 0x9FBB, in order; the unused tail of csres stays
		// char 0, which trim strips because it is below space, so a 5-char input with 3 kept chars
		// gives a 3-char string.
		char[] cs = content.toCharArray();
		char[] csres = new char[cs.length];
		int count = 0;
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] >= 0x4E00 && cs[i] <= 0x9FBB) {
				csres[count] = cs[i];
				count++;
			}
		}
		content = new String(csres).trim();
	}

	public int checkTune(char w) {
		// Returns a sum of tone bits: 1 if pingShui lists w as level, plus 2 if it lists it as
		// oblique, giving 0 to 3.
		int res = 0;
		pingShui ps = new pingShui();
		if (ps.isPing(w) == true)
			res++;
		if (ps.isZe(w) == true)
			res = res + 2;

		return res;

	}

	public String checkTune(String s) {
		if (s != "") {
			// Replaces every char with one fixed label char per tone code from checkTune(char), so
			// the result has the same length as s.
			char[] tp = s.toCharArray();
			for (int i = 0; i < tp.length; i++) {
				// The tone is looked up once, before the char is replaced by its label.
				int tune = checkTune(tp[i]);
				if (tune == UNKNOW) {
					tp[i] = (char) 0x672A;
				} else if (tune == PING) {
					tp[i] = (char) 0x5E73;
				} else if (tune == ZE) {
					tp[i] = (char) 0x4EC4;
				} else if (tune == PINGANDZE) {
					tp[i] = (char) 0x591A;
				}

			}
			return new String(tp);
		} else {
			return "";
		}
	}

	public String getAdv() {
		return advice;
	}

	public String getCheckResult() {
		return checkRes;
	}

	public void doChk(int type) {
		// Types below 16 use the shi template and pingShui rhyme groups; 16 and above use the ci
		// template and ciLin groups.
		if (type <16) {
			shiChk(type);
		}else{
			ciChk(type);
		}

	}

	public void ciChk(int type) {
		advice = "";
		checkRes = "";
		if (content != "") {
			String res = "";
			shiCi sc = new shiCi();
			String gelv = sc.getGelv(type);
			char[] content = this.content.toCharArray();
			char[] gl = gelv.trim().toCharArray();
			// i walks the template and cur walks the text; cur advances only on slot chars, so
			// template punctuation consumes no text.
			int cur = 0;
			int i = 0;

			String pbutz = "";
			String zbutp = "";
			String selfj = "";
			String unkn = "";
			String[] yunzi = new String[8];
			String[] Xyunzi = new String[2];
			int q;

			for (q = 0; q < yunzi.length; q++) {
				yunzi[q] = "";
			}
			Xyunzi[0] = "";
			Xyunzi[1] = "";
			char w = 0x20;
			for (i = 0; i < gl.length; i++) {
				w = 0x20;
				// Once the text runs out, a space stands in for the missing char, so a short poem
				// still walks the whole template.
				if (cur < content.length) {
					w = content[cur];
				}
				char g = gl[i];

				// This template char copies the text char with no tone test.
				if (g == 0x4E2D) {
					res = res + String.valueOf(w);
					cur++;
				}

				char[] ABCDabcd = new char[8];
				ABCDabcd[0] = 'A';
				ABCDabcd[1] = 'B';
				ABCDabcd[2] = 'C';
				ABCDabcd[3] = 'D';
				ABCDabcd[4] = 'a';
				ABCDabcd[5] = 'b';
				ABCDabcd[6] = 'c';
				ABCDabcd[7] = 'd';

				// Level slots: 0x5E73 and the rhyme letters A-D and X. An oblique char is flagged
				// red; unknown is gray and both-tone purple, so one char lands in at most one
				// list.
				if (g == 0x5E73 || g == 'A' || g == 'B' || g == 'C' || g == 'D'
						|| g == 'X') {
					int cht = checkTune(w);
					if (cht == ZE) {
						res = res + "<font color=\"red\">" + String.valueOf(w)
								+ "</font>";
						if (pbutz != "") {
							pbutz = pbutz + "、";
						}
						pbutz = pbutz + "“" + String.valueOf(w) + "”";
					}
					if (cht == UNKNOW) {
						res = res + "<font color=\"gray\">" + String.valueOf(w)
								+ "</font>";
						if (unkn != "") {
							unkn = unkn + "、";
						}
						unkn = unkn + "“" + String.valueOf(w) + "”";
					}
					if (cht == PINGANDZE) {
						res = res + "<font color=\"purple\">"
								+ String.valueOf(w) + "</font>";
						if (selfj != "") {
							selfj = selfj + "、";
						}
						selfj = selfj + "“" + String.valueOf(w) + "”";
					}
					if (cht == PING) {
						res = res + String.valueOf(w);
					}
					cur++;
				}

				// Oblique slots: 0x4EC4 and the lower-case rhyme letters a-d and x; here a level
				// char is the error and is flagged green.
				if (g == 0x4EC4 || g == 'a' || g == 'b' || g == 'c' || g == 'd'
						|| g == 'x') {
					int cht = checkTune(w);
					if (cht == PING) {
						res = res + "<font color=\"green\">" + String.valueOf(w)
								+ "</font>";
						if (zbutp != "") {
							zbutp = zbutp + "、";
						}
						zbutp = zbutp + "“" + String.valueOf(w) + "”";
					}
					if (cht == UNKNOW) {
						res = res + "<font color=\"gray\">" + String.valueOf(w)
								+ "</font>";
						if (unkn != "") {
							unkn = unkn + "、";
						}
						unkn = unkn + "“" + String.valueOf(w) + "”";
					}
					if (cht == PINGANDZE) {
						res = res + "<font color=\"purple\">"
								+ String.valueOf(w) + "</font>";
						if (selfj != "") {
							selfj = selfj + "、";
						}
						selfj = selfj + "“" + String.valueOf(w) + "”";
					}
					if (cht == ZE) {
						res = res + String.valueOf(w);
					}
					cur++;
				}

				// At template punctuation the matching mark is copied and a line break added; if
				// the slot just before is a rhyme letter, the ciLin groups holding that char are
				// listed.
				if (g == 0xFF0C || g == 0x3002) {
					ciLin cl = new ciLin();
					if (g == 0xFF0C) {
						res = res + "，";
					}
					if (g == 0x3002) {
						res = res + "。";
					}

					char[] newABC = new char[10];
					newABC[0] = 'A';
					newABC[1] = 'B';
					newABC[2] = 'C';
					newABC[3] = 'D';
					newABC[4] = 'a';
					newABC[5] = 'b';
					newABC[6] = 'c';
					newABC[7] = 'd';
					newABC[8] = 'X';
					newABC[9] = 'x';

					for (q = 0; q < newABC.length; q++) {
						// Reads gl[i - 1], so the template must not start with punctuation; a
						// slot past the end of the text stands for the space filled in above.
						if (gl[i - 1] == newABC[q]) {
							char wod = cur - 1 < content.length ? content[cur - 1] : 0x20;
							String yunres = "";

							// Scans ciLin groups 1 to 19, tagging each with level or oblique by
							// which index holds the char; level is tested first, so a group
							// listing the char under both is tagged level only.
							for (int k = 1; k < 20; k++) {
								if (cl.inPingIndex(wod, k) == true) {
									if (yunres != "") {
										yunres = yunres + "、";
									}
									yunres = yunres + cl.name[k] + "(平)";
								} else if (cl.inZeIndex(wod, k) == true) {
									if (yunres != "") {
										yunres = yunres + "、";
									}
									yunres = yunres + cl.name[k] + "(仄)";
								}
							}
							if (yunres != "") {
								res = res + "<i>【" + yunres + "】" + "</i>";
							} else {
								res = res + "<i>【不在词林正韵中】" + "</i>";
							}
						}
					}
					res = res + "<br />";
				}

				// collect rhyme characters per rhyme group letter
				for (q = 0; q < ABCDabcd.length; q++) {
					if (g == ABCDabcd[q]) {
						yunzi[q] = yunzi[q] + String.valueOf(w);
					}
				}
				if (g == 'X') {
					Xyunzi[0] = Xyunzi[0] + String.valueOf(w);
				}
				if (g == 'x') {
					Xyunzi[1] = Xyunzi[1] + String.valueOf(w);
				}

			}
			checkRes = res;

			boolean isyayun = true;
			boolean[] isityayun = new boolean[8];
			// A letter's chars rhyme if one ciLin group holds them all; isyayun is the AND over
			// all eight letters, and a letter with no collected chars counts as rhyming.
			for (int h = 0; h < yunzi.length; h++) {

				isityayun[h] = false;
				yunzi[h] = yunzi[h].trim();
				if (yunzi[h] != "") {
					char[] yunbu = yunzi[h].toCharArray();
					ciLin cl = new ciLin();
					boolean ifinit;
					for (q = 1; q < 20; q++) {
						ifinit = true;
						for (int qq = 0; qq < yunbu.length; qq++) {
							// (8 + 1) / 2 is 4 in integer division, so h 0 to 3 (A-D) must share a
							// level group and h 4 to 7 (a-d) an oblique group.
							if (h < ((isityayun.length + 1) / 2)) {
								if (ifinit == true
										&& cl.inPingIndex(yunbu[qq], q) == true) {
									ifinit = true;
								} else {
									ifinit = false;
								}
							} else {
								if (ifinit == true
										&& cl.inZeIndex(yunbu[qq], q) == true) {
									ifinit = true;
								} else {
									ifinit = false;
								}
							}
						}
						isityayun[h] = isityayun[h] || ifinit;
						if (isityayun[h] == true) {
							break;
						}
					}
				} else {
					isityayun[h] = true;
				}

				if (isyayun == true && isityayun[h] == true) {
					isyayun = true;
				} else {
					isyayun = false;
				}
			}

			boolean isXyayun = false;
			// X and x must rhyme across tones: one group y must hold every X char in its level
			// index and every x char in its oblique index; if either side is empty the test
			// passes.
			if (Xyunzi[0].trim() != "" && Xyunzi[1].trim() != "") {
				char[] charX = Xyunzi[0].toCharArray();
				char[] charx = Xyunzi[1].toCharArray();
				ciLin cl = new ciLin();
				boolean tb;
				for (int y = 1; y < 20; y++) {
					tb = true;
					for (int q0 = 0; q0 < charX.length; q0++) {
						if (tb == true && cl.inPingIndex(charX[q0], y) == true) {
							tb = true;
						} else {
							tb = false;
						}
					}

					for (int q1 = 0; q1 < charx.length; q1++) {
						if (tb == true && cl.inZeIndex(charx[q1], y) == true) {
							tb = true;
						} else {
							tb = false;
						}
					}
					// This branch sets isXyayun to isXyayun OR tb, so the first group that matches
					// ends the scan.
					if (isXyayun == false && tb == false) {
						isXyayun = false;
					} else {
						isXyayun = true;
					}
					if (isXyayun == true) {
						break;
					}
				}

			} else {
				isXyayun = true;
			}
			if (isyayun == true && isXyayun == true) {
				isyayun = true;
			} else {
				isyayun = false;
			}

			// Advice order: not-rhyming, then the all-clear only when no tone errors and rhyme
			// holds, then red, green, gray and purple lists.
			if (isyayun == false) {
				advice = advice + "不押韵！<br />";
			}

			if (pbutz == "" && zbutp == "" && isyayun == true) {
				advice = advice + "符合格律^_^请继续保持。<br />";
			}
			if (pbutz != "") {
				advice = advice + pbutz + "应平，已用红色标出。<br />";
			}

			if (zbutp != "") {
				advice = advice + zbutp + "应仄，已用绿色标出。<br />";
			}
			if (unkn != "") {
				advice = advice + unkn + "不在平水韵中，已用灰色标出。<br />";
			}
			if (selfj != "") {
				advice = advice + selfj + "有平有仄，已用紫色标出，请自行判断。";
			}
		}
	}

	public void shiChk(int type) {
		advice = "";
		checkRes = "";
		if (content != "") {
			String res = "";
			shiCi sc = new shiCi();
			String gelv = sc.getGelv(type);
			char[] content = this.content.toCharArray();
			char[] gl = gelv.trim().toCharArray();
			int cur = 0;
			int i = 0;

			String pbutz = "";
			String zbutp = "";
			String selfj = "";
			String unkn = "";
			// Only the letter A marks rhyme slots in this template; their chars collect here for
			// the rhyme test.
			String yunzi = "";
			char w = 0x20;
			for (i = 0; i < gl.length; i++) {
				w = 0x20;
				if (cur < content.length) {
					w = content[cur];
				}
				char g = gl[i];

				if (g == 0x4E2D) {
					res = res + String.valueOf(w);
					cur++;
				}

				// Level slot; the flagging and color rules match ciChk.
				if (g == 0x5E73 || g == 'A') {
					int cht = checkTune(w);
					if (cht == ZE) {
						res = res + "<font color=\"red\">" + String.valueOf(w)
								+ "</font>";
						if (pbutz != "") {
							pbutz = pbutz + "、";
						}
						pbutz = pbutz + "“" + String.valueOf(w) + "”";
					}
					if (cht == UNKNOW) {
						res = res + "<font color=\"gray\">" + String.valueOf(w)
								+ "</font>";
						if (unkn != "") {
							unkn = unkn + "、";
						}
						unkn = unkn + "“" + String.valueOf(w) + "”";
					}
					if (cht == PINGANDZE) {
						res = res + "<font color=\"purple\">"
								+ String.valueOf(w) + "</font>";
						if (selfj != "") {
							selfj = selfj + "、";
						}
						selfj = selfj + "“" + String.valueOf(w) + "”";
					}
					if (cht == PING) {
						res = res + String.valueOf(w);
					}
					cur++;
				}

				if (g == 0x4EC4) {
					int cht = checkTune(w);
					if (cht == PING) {
						res = res + "<font color=\"green\">" + String.valueOf(w)
								+ "</font>";
						if (zbutp != "") {
							zbutp = zbutp + "、";
						}
						zbutp = zbutp + "“" + String.valueOf(w) + "”";
					}
					if (cht == UNKNOW) {
						res = res + "<font color=\"gray\">" + String.valueOf(w)
								+ "</font>";
						if (unkn != "") {
							unkn = unkn + "、";
						}
						unkn = unkn + "“" + String.valueOf(w) + "”";
					}
					if (cht == PINGANDZE) {
						res = res + "<font color=\"purple\">"
								+ String.valueOf(w) + "</font>";
						if (selfj != "") {
							selfj = selfj + "、";
						}
						selfj = selfj + "“" + String.valueOf(w) + "”";
					}
					if (cht == ZE) {
						res = res + String.valueOf(w);
					}
					cur++;
				}

				if (g == 0xFF0C || g == 0x3002) {
					if (g == 0xFF0C) {
						res = res + "，";
					}
					if (g == 0x3002) {
						res = res + "。";
					}
					// After an A slot the rhyme char's pingShui groups 1 to 106 are listed before
					// the break; any other slot just gets the break.
					if (gl[i - 1] == 'A') {
						pingShui pps = new pingShui();
						// A rhyme slot past the end of the text reads as a space, matching the
						// padding above.
						char wod = cur - 1 < content.length ? content[cur - 1] : 0x20;
						String yunres = "";
						for (int k = 1; k < 107; k++) {
							if (pps.inIndex(wod, k) == true) {
								if (yunres != "") {
									yunres = yunres + "、";
								}
								yunres = yunres + pps.name[k];
							}
						}
						if (yunres != "") {
							res = res + "<i>【" + yunres + "】"
									+ "</i><br />";
						} else {
							res = res + "<i>【该字不在平水韵中】</i><br />";
						}
					} else {
						res = res + "<br />";
					}
				}

				if (g == 'A') {
					yunzi = yunzi + String.valueOf(w);
				}
			}
			checkRes = res;

			boolean isyayun = false;
			char[] yunbu = yunzi.toCharArray();
			pingShui pps = new pingShui();
			// Every A char must sit in one pingShui group among 1 to 30; with no A chars the inner
			// loop never runs, so group 1 passes and the poem counts as rhyming.
			for (int q = 1; q < 31; q++) {
				boolean ifinit = true;
				for (int qq = 0; qq < yunbu.length; qq++) {
					if (ifinit == true && pps.inIndex(yunbu[qq], q) == true) {
						ifinit = true;
					} else {
						ifinit = false;
					}
				}
				// Same OR as in ciChk: the first group holding every rhyme char stops the scan.
				if (isyayun == false && ifinit == false) {
					isyayun = false;
				} else {
					isyayun = true;
				}
				if (isyayun == true) {
					break;
				}
			}

			if (isyayun == false) {
				advice = advice + "不押韵！<br />";
			}

			if (pbutz == "" && zbutp == "" && isyayun == true) {
				advice = advice + "符合格律^_^请继续保持良好。<br />";
			}
			if (pbutz != "") {
				advice = advice + pbutz + "应平，已用红色标出。<br />";
			}

			if (zbutp != "") {
				advice = advice + zbutp + "应仄，已用绿色标出。<br />";
			}
			if (unkn != "") {
				advice = advice + unkn + "不在平水韵中，已用灰色标出。<br />";
			}
			if (selfj != "") {
				advice = advice + selfj + "有平有仄，已用紫色标出，请自行判断。";
			}
		}
	}

}
