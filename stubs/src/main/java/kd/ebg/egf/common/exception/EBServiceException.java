package kd.ebg.egf.common.exception;

/**
 * Stand-in for the gateway platform: the unchecked error that a bank service reports to the user.
 */
public class EBServiceException extends RuntimeException {

    public EBServiceException(String message) {
        super(message);
    }

    public EBServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
