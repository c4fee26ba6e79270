/*
 * Runs the game as a MIDlet: the constructor gets the display and builds a GameCanvas, startApp
 * shows that canvas, and destroyApp clears its gameRunning flag.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class M extends MIDlet {
   
   private static Display display;
   private GameCanvas screen;
 
    public M () {
        display = Display.getDisplay(this);
        screen = new GameCanvas(this);
    }

    /**
     * Pausing leaves gameRunning unchanged.
     */
    protected void pauseApp() {

    }

    protected void startApp() 
		throws MIDletStateChangeException {
             display.setCurrent(screen);
    }

    protected void destroyApp(boolean unconditional)
        throws MIDletStateChangeException {
            screen.gameRunning=false;
    }
}
