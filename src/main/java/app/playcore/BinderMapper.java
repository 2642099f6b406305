/*
 * Converts a raw IBinder into the interface object a caller uses.
 */
package app.playcore;

import android.os.IBinder;

public interface BinderMapper {

    public Object asInterface(IBinder binder);


}
