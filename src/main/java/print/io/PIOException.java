/*
 * A checked exception with a message, thrown when the SDK cannot start.
 */
package print.io;

public class PIOException extends Exception {

    public PIOException(String message) {
        super(message);
    }
}
