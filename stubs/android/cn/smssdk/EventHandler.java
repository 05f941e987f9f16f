/*
 * Stand-in for the SMS verification SDK's event handler: afterEvent(event, result, data), result -1 = done.
 */
package cn.smssdk;

public abstract class EventHandler {
	public abstract void afterEvent(int event, int result, Object data);
}
