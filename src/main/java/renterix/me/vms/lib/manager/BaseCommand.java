/*
 * Base for queued requests: run() counts attempts, calls the subclass's execute(), then tells the
 * FailureCallback either that the command completed, passing the holder, or that it failed,
 * passing the exception and the command name.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.util.Logger;

public abstract class BaseCommand<T> implements Runnable {
	/**
	 * From the sixth call to run() on one instance, runCount is 6 and run() returns without
	 * executing or notifying the listener.
	 */
	private static final int MAX_COMMANDS = 5;
	public int runCount = 0;
	public long lastRunTime = 0;
	public FailureCallback listener;
	public ResultHolder<T> callback;
	private String commandName;

	public BaseCommand(FailureCallback listener, ResultHolder<T> callback, String commandName) {
		this.listener = listener;
		this.callback = callback;
		this.commandName = commandName;
	}

	@Override
	public void run() {
		try {
			runCount++;
			Logger.verbose("Command", "Running command counter: " + this.runCount);

			if (this.runCount > MAX_COMMANDS) {
				return;
			}

			// Any exception from execute() goes to the catch, so onCommandComplete fires only
			// after a normal return.
			execute();

			if (listener != null) {
				listener.onCommandComplete(callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("Command", "Running command error: " + (e == null ? null : e
					.getMessage()));

			if (listener != null) {
				// commandName lets the listener tell which request failed.
				listener.onCommandFailed(e, commandName);
			}
		}
	}

	/*
	 * Does the command's actual work.
	 */
	public abstract void execute() throws IOException, ApiException, RpcException,
			StorageException, NetworkException, NoSdCardException;

}
