/*
 * Sends state codes from LoginService to every registered observer through a single shared
 * instance. The set is backed by ConcurrentHashMap, so observers can register or unregister while
 * an update is iterating; the order of delivery is unspecified.
 */
package org.selvevel.usercenter;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LoginSubjectImpl implements Subject {

	private static LoginSubjectImpl instance;
	private Set<Observer> observers;
	
	private LoginSubjectImpl() {
		observers = Collections.newSetFromMap(new ConcurrentHashMap<Observer, Boolean>());
	}
	
	/**
	 * Creation is synchronized, so concurrent first calls all receive the same instance.
	 */
	public synchronized static LoginSubjectImpl getInstance() {
		if (instance == null){
			instance = new LoginSubjectImpl();
		}
		return instance;
	}
	
	@Override
	public void rigisterObserver(Observer obs) {
		// Registering the same observer twice keeps only one entry.
		observers.add(obs);
	}

	@Override
	public void removeObserver(Observer obs) {
		observers.remove(obs);
	}

	@Override
	public void update(int state) {
		// Each observer is called on the caller's thread, which is the service or native callback
		// thread.
		for (Observer obs : observers){
			obs.update(state);
		}
	}

}
