/*
 * A host app implements this to hear about cart size changes and completed orders.
 */
package print.io;

import print.io.beans.CallbackInfo;

public interface PIOCallback {

    void onCartChange(int count);

    void onOrderComplete(CallbackInfo info);
}
