/*
 * Receives single values of type T through send.
 */
package application;

public interface Callback<T> 
{
	public void send(T value);
}
