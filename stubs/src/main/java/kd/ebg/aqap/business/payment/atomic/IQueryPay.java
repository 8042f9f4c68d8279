package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the gateway platform: a payment result query.
 */
public interface IQueryPay extends IBankService {

    boolean match(PaymentInfo paymentInfo);

    int getBatchSize();
}
