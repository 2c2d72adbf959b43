/*
 * Receives every state code that LoginSubjectImpl sends, drawn from LoginService's login, top-up
 * or registration constants.
 */
package org.selvevel.usercenter;

public interface Observer {
	public void update(int state);
}
