/*
 * Checks the splash from its first logo: loadProgress below 100 is the first logo, 100 to 199 the
 * second, and 200 or more the third with its load bar, and a select press skips each of the first
 * two. Once the menu appears, it checks the loaded images, the bullet, player and character-select
 * sheets, and that the music plays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashShowsThreeLogosThenTheTitleMenuWithItsImagesAndMusic() throws Exception {
		// This test needs a fresh phone, before any other test has skipped the splash.
		Phone p = Phone.get();
		assertEquals(Phone.SPLASH, p.screen());
		assertTrue("first logo", p.num("loadProgress") < 100);
		assertNotNull(p.get("netImage"));
		assertNotNull(p.get("cpImage"));

		// A key during the first logo skips to the second.
		p.key(Phone.SELECT);
		p.await("second logo", 2000, () -> p.num("loadProgress") >= 100);
		assertTrue("second logo", p.num("loadProgress") < 200);
		p.key(Phone.SELECT);
		p.await("third logo and load bar", 2000, () -> p.num("loadProgress") >= 200);

		p.awaitScreen(Phone.MENU, 8000);
		for (String image : new String[] {"titleImage", "menuImage", "arrowImage", "backgroundImage",
				"hpImage", "keepImage", "statusImage", "bombImage", "bombEffectImage", "bossBlastImage",
				"scoreLabel", "digitImage"}) {
			assertNotNull(image, p.get(image));
		}
		Object[] bullets = (Object[]) p.get("bulletImages");
		for (int i : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14, 15}) {
			assertNotNull("eshot" + i, bullets[i]);
		}
		for (String sheet : new String[] {"playerImages", "charSelectImages"}) {
			Object[] images = (Object[]) p.get(sheet);
			// These sheets are indexed 1 to 5, one entry per character.
			for (int i = 1; i <= 5; i++) {
				assertNotNull(sheet + i, images[i]);
			}
		}
		// Loading passed 255, which turns the music on.
		assertTrue(p.canvas.musicOn);
		p.await("music", 2000, () -> GameCanvas.player.getState() == Player.STARTED);
	}
}
