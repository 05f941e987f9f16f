/*
 * Stand-in for the SMS verification SDK's event handler: a(event, result, data), result -1 = done.
 */
package cn.smssdk;

public abstract class a_2 {
	public abstract void a(int event, int result, Object data);
}
