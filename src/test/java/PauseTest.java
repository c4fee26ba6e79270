/*
 * Pauses play with the left soft key and checks that the frame timer and the boss stand still
 * while the pause panel shows, and that hiding the canvas also pauses. Leaving to the menu then
 * offers continue (item 7), which resumes the same boss object and stage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {
	@Test
	public void pauseFreezesPlayAndTheMenuContinuesTheSameGame() throws Exception {
		Phone p = Phone.get().menu();
		p.newGame(1);
		p.frames(5);
		p.key(Phone.SOFT_LEFT);
		p.await("pause", 2000, () -> !p.flag("active"));
		// The first sleep lets a frame already under way finish before the timer is read.
		Thread.sleep(100);
		int timer = GameCanvas.getTimer(p.canvas);
		int bossY = p.boss().posY;
		Thread.sleep(500);
		assertEquals(timer, GameCanvas.getTimer(p.canvas));
		assertEquals(bossY, p.boss().posY);
		// The pause panel across the middle of the screen.
		assertEquals(0x2D2C28, p.pixel(5, 100));
		p.key(Phone.SOFT_LEFT);
		p.await("resume", 2000, () -> GameCanvas.getTimer(p.canvas) > timer);

		// Hiding the canvas in play pauses it too.
		Display display = Display.getDisplay(p.midlet);
		display.setCurrent(new Form("call"));
		p.await("pause", 2000, () -> !p.flag("active"));
		display.setCurrent(p.canvas);
		p.key(Phone.SOFT_LEFT);
		p.await("resume", 2000, () -> p.flag("active"));

		Boss boss = p.boss();
		int stage = GameCanvas.getStage(p.canvas);
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);
		final int left = GameCanvas.getTimer(p.canvas);
		// After leaving a game, the menu lands on continue.
		assertEquals(7, p.num("menuIndex"));
		p.key(Phone.SELECT);
		p.awaitScreen(Phone.PLAY, 2000);
		p.await("play to go on", 2000, () -> GameCanvas.getTimer(p.canvas) > left);
		assertSame(boss, p.boss());
		assertEquals(stage, GameCanvas.getStage(p.canvas));
	}
}
