/*
 * Browses characters on the select screen once its reveal ends, with right wrapping from 5 back to
 * 1, then backs out to the menu. It then picks character 3 and follows the loading screen into
 * play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {
	@Test
	public void charactersAreBrowsedAndTheChosenOneStartsItsWorld() throws Exception {
		Phone p = Phone.get().menu();
		p.open(1, Phone.CHAR_SELECT);
		p.await("the reveal", 3000, () -> p.flag("charSelectable"));
		assertTrue(p.num("charAnim") > 18);
		p.walk("selectedChar", Phone.RIGHT, 2, 3, 4, 5, 1);
		p.walk("selectedChar", Phone.LEFT, 5, 4, 3);
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);

		p.key(Phone.SELECT);
		p.awaitScreen(Phone.CHAR_SELECT, 2000);
		p.await("the reveal", 3000, () -> p.flag("charSelectable"));
		p.walk("selectedChar", Phone.RIGHT, 2, 3);
		p.key(Phone.SELECT);
		p.awaitScreen(Phone.LOADING, 2000);
		p.await("the loading bar", 5000, () -> p.num("loadingTimer") >= 50);
		assertEquals(Phone.LOADING, p.screen());
		p.awaitScreen(Phone.PLAY, 2000);
		// The loading bar passes 50 while the loading screen still shows, and play begins with the
		// timer at 61.
		assertEquals(61, p.num("loadingTimer"));

		// Character 3 starts world 3, at stage 1.
		assertEquals(3, p.num("selectedWorld"));
		assertEquals(1, GameCanvas.getStage(p.canvas));
		assertNotNull(p.get("stageImage"));
		// stageTable names boss 4 for world 3's first stage: 30 px wide, palette 4.
		assertEquals(4, p.boss().variant);
		assertEquals(30, p.boss().width);
		assertTrue(p.boss().live);
	}
}
