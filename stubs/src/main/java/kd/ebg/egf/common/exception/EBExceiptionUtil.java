package kd.ebg.egf.common.exception;

/**
 * Stand-in for the gateway platform: builds the service errors.
 */
public class EBExceiptionUtil {

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }

    public static EBServiceException serviceException(String message, Throwable cause) {
        return new EBServiceException(message, cause);
    }
}
