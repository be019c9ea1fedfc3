/*
 * Base checked exception here, holding only a detail message.
 */
package app.billing;

public class AppException extends Exception {
    public AppException(String detailMessage) {
        super(detailMessage);
    }
}
