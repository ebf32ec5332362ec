/*
 * Lets Callback instances be registered to receive values of type T.
 */
package application;

public interface HasCallback<T>
{
	public void addCallback(Callback<T> callback);
}
