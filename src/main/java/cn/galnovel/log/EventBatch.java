/*
 * Holds one upload batch: its JSON text and the row ids it covers.
 */
package cn.galnovel.log;

import java.util.ArrayList;

public class EventBatch
{
	public String json;
	
	public ArrayList<String> ids = new ArrayList<String>();
}
