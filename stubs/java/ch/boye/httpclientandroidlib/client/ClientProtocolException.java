// Stand-in: the HTTP client's protocol error.
package ch.boye.httpclientandroidlib.client;

import java.io.IOException;

public class ClientProtocolException extends IOException {

    public ClientProtocolException(String message) {
        super(message);
    }
}
