/*
 * Defines a broadcaster that holds observers and passes each state code on to all of them.
 */
package org.selvevel.usercenter;

public interface Subject {
	public void rigisterObserver(Observer obs);
	public void removeObserver(Observer obs);
	public void update(int state);
}
