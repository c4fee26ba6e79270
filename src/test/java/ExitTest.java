import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheLoopTheMusicAndTheMidlet() throws Exception {
		Phone p = Phone.get().menu();
		p.await("music", 2000, () -> GameCanvas.player.getState() == Player.STARTED);
		// The thread is kept before exit so that its end can still be checked.
		final Thread loop = (Thread) p.get("thread");
		// Item 6 is exit.
		p.item(6);
		// The MIDlet ends on the press; its release goes to the launcher.
		p.press(Phone.SELECT);
		// The loop thread must finish, not just stop drawing.
		p.await("the game loop to end", 2000, () -> !loop.isAlive());
		assertFalse(p.canvas.gameRunning);
		assertFalse(p.canvas.musicOn);
		// notifyDestroyed hands the phone back to the emulator's launcher.
		p.await("the MIDlet to end", 2000, () -> MIDletBridge.getCurrentMIDlet() != p.midlet);
		assertNotSame(Player.STARTED, GameCanvas.player.getState());
	}
}
