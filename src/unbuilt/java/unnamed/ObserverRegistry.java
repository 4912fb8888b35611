/*
 * Abstract base whose observer register and unregister methods are final, so subclasses cannot
 * override them.
 */
package unnamed;

import android.database.DataSetObserver;

public abstract class ObserverRegistry {

    public final void registerObserver(DataSetObserver dataSetObserver) {
        throw null;
    }

    public final void unregisterObserver(DataSetObserver dataSetObserver) {
        throw null;
    }
}
