import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {
	/**
	 * Both the player's state and the flag must match, so that neither can lag behind the other.
	 */
	private static void awaitMusic(Phone p, final boolean on) throws Exception {
		p.await("music " + (on ? "on" : "off"), 2000,
				() -> (GameCanvas.player.getState() == Player.STARTED) == on && p.canvas.musicOn == on);
	}

	@Test
	public void menuItemsPauseAndTheRuntimeTurnTheMusicOnAndOff() throws Exception {
		Phone p = Phone.get().menu();
		awaitMusic(p, true);
		p.item(5);
		p.key(Phone.SELECT);
		awaitMusic(p, false);
		// The item flips in place between music off (5) and music on (4).
		assertEquals(4, p.num("menuIndex"));
		p.key(Phone.SELECT);
		awaitMusic(p, true);
		assertEquals(5, p.num("menuIndex"));

		p.newGame(1);
		// Pausing play stops the music, and resuming starts it again.
		p.key(Phone.SOFT_LEFT);
		awaitMusic(p, false);
		p.key(Phone.SOFT_LEFT);
		awaitMusic(p, true);

		// Another screen hides the canvas, as an incoming call would; coming back on the menu
		// brings the music back.
		p.key(Phone.SOFT_RIGHT);
		p.awaitScreen(Phone.MENU, 2000);
		Display display = Display.getDisplay(p.midlet);
		display.setCurrent(new Form("call"));
		awaitMusic(p, false);
		display.setCurrent(p.canvas);
		awaitMusic(p, true);

		// A player the media system could not make is null: turning the music off leaves the game
		// loop running.
		GameCanvas.player = null;
		p.item(5);
		p.key(Phone.SELECT);
		p.await("music off", 2000, () -> !p.canvas.musicOn);
		// menuBlink keeps counting only while the game loop runs.
		final int blink = p.num("menuBlink");
		p.await("the game loop", 2000, () -> p.num("menuBlink") > blink + 5);
	}
}
