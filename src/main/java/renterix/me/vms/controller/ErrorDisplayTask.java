/*
 * Reports a failed request on the owning controller: a RequestTimeoutException first shows the
 * invite_timeout message, then every exception, with its message, goes to owner.onError2.
 */
package renterix.me.vms.controller;

import jsonrpc.api.client.RequestTimeoutException;

import renterix.me.vms.R;

final class ErrorDisplayTask implements Runnable {
	
	final AbstractController owner;
	final Exception exception;
	final String message;
	
	ErrorDisplayTask(AbstractController owner, Exception exception, String message) {
		this.owner = owner;
		this.exception = exception;
		this.message = message;
	}
	
    @Override
    public final void run() {
    	
    	if (exception instanceof RequestTimeoutException) {
    		owner.showMessage(R.string.invite_timeout);
    	}
    	owner.onError2(exception, message);
    }

}
