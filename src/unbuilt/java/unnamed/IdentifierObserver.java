/*
 * Watches a content URI and, on each change, asks the IdentifierClient to refresh the identifier
 * for its stored type and key. If the client is null, it only logs an error.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    private String idKey;
    private IdentifierClient identifierClient;
    private int type;

    public IdentifierObserver(IdentifierClient identifierClient, int type, String aIdKey) {
        // With a null Handler, onChange runs directly on a binder thread, so update is called off
        // the main thread.
        super(null);
        this.identifierClient = identifierClient;
        this.type = type;
        this.idKey = aIdKey;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.identifierClient != null) {
            this.identifierClient.update(this.type, this.idKey);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
