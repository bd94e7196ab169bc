package Marcel;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Scrolls msg leftward on its own thread and fires a PerkEvent each time the text restarts from
 * the right edge.
 */
public class CentralPerk extends Canvas implements Runnable
{
	private String msg;
	private int x, y;
	private int width, height;
	private volatile int rate = 100;
	// fixed at its value from before rate became volatile, so billboards saved earlier still load
	private static final long serialVersionUID = 1673136055506697738L;

	public CentralPerk()
	{ this("Coffee: 10 kurus"); }

	public CentralPerk(String msg)
	{ this(msg, 200, 200); }

	public CentralPerk(String msg, int width, int height)
	{ this.msg = msg;  this.width = width;  this.height = height;
		initMoving(); }

	public void addNotify()
	{
		super.addNotify();
		setSize(getPreferredSize());
	}

	public Dimension preferredSize()
	{ return getPreferredSize(); }
	public Dimension getPreferredSize()
	{ return new Dimension(width, height); }

	public void paint(Graphics g)
	{
		Dimension size = getSize();
    		// x starts at 0, so the first paint jumps to the right edge, centres vertically and
    		// notifies listeners; later paints move one pixel left.
    		if(x <= 0){
			x = size.width;
			y = size.height/2;
			notifyPerked();
		} else
			x--;
		g.drawString(msg, x, y);
	}

	public void setMessage(String msg)
	{
		if(this.msg != msg){
			String oldValue = this.msg;
			this.msg = msg;
			repaint();
			changes.firePropertyChange("message", oldValue, this.msg);
		}
	}
	public String getMessage()
	{ return msg; }
   
	/**
	 * rate is the sleep in milliseconds between repaints; 100 gives about ten one-pixel steps per
	 * second.
	 */
	public void setMovingRate(int rate)
	{
		if(this.rate != rate){
			Integer oldValue = new Integer(this.rate);
			this.rate = rate;
			changes.firePropertyChange("movingRate", oldValue, new Integer(this.rate));
		}
	}
	public int getMovingRate()
	{ return rate; }

	public void start()
	{ startMoving(); }

	public void stop()
	{ stopMoving(); }

  	private transient Thread  mover;
  	private boolean stopped = false;

  	private void initMoving(){
    		mover = new Thread(this);
    		mover.setDaemon(true);
    		mover.start();
  	}

  	public void run(){
    		try {
      			while(true) {
       			// lock monitor while checking suspension flag
				synchronized(this) {
      				// Parks the mover while stopped or disabled; startMoving and setEnabled notify
      				// to wake it.
      				while( (stopped || !isEnabled()) ) 
						wait();
				}

				// no need to run loop in synchronized block cos unsynchronized 
				// methods will be possibly called from other Threads
				repaint();
				Thread.sleep(rate);
      			}
    		}
	    	catch (InterruptedException e) {  return;  }
    	}

  	// can be called from other Threads
  	public synchronized void setEnabled(boolean enabled){
    		super.setEnabled(enabled);
    		notify();
  	}

  	// can be called from other Threads
  	public synchronized void startMoving(){
    		stopped = false;
    		notify();
  	}

  	// can be called from other Threads
  	public synchronized void stopMoving(){
    			// No notify here: the mover finishes its current sleep, repaints once more, then
    			// parks on the next check.
    			stopped = true;
  		}
	
	//PropertyChangeSupport allows us to start firing property change
    	//events without our Bean sub-classing a heavy ancestor.
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);
	
  	public void addPropertyChangeListener(PropertyChangeListener listener){
  		changes.addPropertyChangeListener(listener);
  	}

  	public void removePropertyChangeListener(PropertyChangeListener listener){
      		changes.removePropertyChangeListener(listener);
  	}

	
	//Vector of PerkListeners
	private Vector perkListeners = new Vector();


	//Public registration service
	public synchronized void addPerkListener(PerkListener listener)
	{ perkListeners.addElement(listener); }
	public synchronized void removePerkListener(PerkListener listener)
	{ perkListeners.removeElement(listener); }

	//Protected notification service
	protected void notifyPerked()
	{
		Vector targets;
		PerkEvent event = new PerkEvent(this, this.msg);

		synchronized(this) {
			// Copied under the lock so listeners may add or remove themselves during a callback;
			// callbacks run outside the lock.
			targets = (Vector)perkListeners.clone();
		}
		for(int i=0; i < targets.size(); i++)
			((PerkListener)targets.elementAt(i)).startedPerking(event); 
	}

   	
	//Serialize the billboard
   	private void writeObject(ObjectOutputStream out)throws IOException{
	  	out.defaultWriteObject();
   	}
	
   	//Deserialize the billboard and restart its mover thread
   	private void readObject(ObjectInputStream in)
		throws ClassNotFoundException, IOException{
	  	in.defaultReadObject();
	  	// mover is transient, so a fresh thread must be started once fields are read.
	  	initMoving();
	 
   	}
}
