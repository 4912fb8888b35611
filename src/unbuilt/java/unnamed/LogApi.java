/*
 * Declares collecting logs for a tag and sending one log request.
 */
package unnamed;

import org.json.JSONException;

public interface LogApi {

    boolean logCollect(String tag) throws JSONException;

    LogResponse send(LogRequest logRequest) throws InterruptedException;
}
