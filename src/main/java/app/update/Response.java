/*
 * The mapper fills status from a reply member of the same name; it stays null when that member is
 * absent.
 */
package app.update;

/**
 * The reply to an update request; only its status is read.
 */
public class Response {

    public enum Status {
        SUCCESS, FAIL
    }

    public Status status;
}
