/*
 * Checks that a login refused by the user centre reaches registered observers and leaves the
 * service without user info. An anonymous Observer pushes every published state into a thread-safe
 * queue. The test registers it on the shared LoginSubjectImpl instance, starts LoginService with a
 * username and password, and drains the queue. It then checks the service's own state and removes
 * the observer.
 */
package org.selvevel.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServiceTest {

	@Test
	public void loginIsRefused() throws Exception {
		// A blocking queue is used because the final state arrives from the request's thread, not
		// the test thread; poll gives that thread up to 5 s per state.
		final BlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
		Observer observer = new Observer() {
			public void update(int state) {
				states.add(state);
			}
		};
		// The observer is registered before the service starts, so the first state it publishes is
		// not lost.
		LoginSubjectImpl.getInstance().rigisterObserver(observer);
		LoginService service = Robolectric.setupService(LoginService.class);
		Intent login = new Intent(LoginService.ACTION_LOGING);
		login.putExtra(LoginService.USERNAME_DATA, "alice");
		login.putExtra(LoginService.PASSWARD_DATA, "secret1");
		service.onStartCommand(login, 0, 1);

		// LOGING is published while the request runs; the refusal comes from the request's thread
		Integer state = states.poll(5, TimeUnit.SECONDS);
		// A null from poll (5 s with no state) ends the loop too, and the assert below then fails
		// on null.
		while (state != null && state == LoginService.LOGING) {
			state = states.poll(5, TimeUnit.SECONDS);
		}
		assertEquals(Integer.valueOf(LoginService.LOGIN_ERROR_USER_OR_PASS), state);
		assertEquals(LoginService.LOGIN_ERROR_USER_OR_PASS, service.getLogiState());
		assertNull(service.getUserInfo());
		// The subject is a single shared instance, so the observer is removed here to keep it from
		// receiving updates in later tests.
		LoginSubjectImpl.getInstance().removeObserver(observer);
	}
}
