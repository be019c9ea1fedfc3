/*
 * Checked AppException subtype that carries only a detail message.
 */
package app.billing;

public class ApiException extends AppException {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
