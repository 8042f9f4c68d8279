package kd.ebg.aqap.common.entity.biz.status;

/**
 * Stand-in for the gateway platform: the states of a payment.
 */
public enum PaymentState {
    SUBMITED, SUCCESS, FAIL, UNKNOWN
}
