/*
 * Receives a PerkEvent each time the billboard's message restarts from the right edge.
 */
package Marcel;

import java.util.EventListener;

public interface PerkListener extends EventListener
{
	public void startedPerking(PerkEvent event);
}
