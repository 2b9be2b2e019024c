/*
 * An unchecked SDK error that carries only a message.
 */
package sdk;

public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
