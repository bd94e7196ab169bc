/*
 * Carries the billboard's message, or null, to perk listeners along with the event's source.
 */
package Marcel;

import java.util.EventObject;

public class PerkEvent extends EventObject
{
	private String msg;
	
	public PerkEvent(Object source)
	{ this(source, null); }

	public PerkEvent(Object source, String msg)
	{ super(source); this.msg = msg; }

	public String getMessage()
	{ return msg; }
}
