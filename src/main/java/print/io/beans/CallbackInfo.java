/*
 * An empty bean handed to onOrderComplete; it declares no fields.
 */
package print.io.beans;

public class CallbackInfo {
}
