/*
 * Immutable pair of a target address and a JSON body; both fields are set once and never changed.
 */
package app.update;

/**
 * One update request: the address it goes to and the body, which ApiClient sends as JSON.
 */
public class Request {
    public final String url;
    public final Object body;

    public Request(String url, Object body) {
        this.url = url;
        this.body = body;
    }
}
