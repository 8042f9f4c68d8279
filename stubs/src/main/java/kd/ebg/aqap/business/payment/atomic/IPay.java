package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the gateway platform: a payment service. The host routes a payment to the one whose
 * match is true, sends at most getBatchSize payments a request and asks for their result through
 * defaultQueryClass.
 */
public interface IPay extends IBankService {

    boolean match(PaymentInfo paymentInfo);

    int getBatchSize();

    Class<? extends IQueryPay> defaultQueryClass();
}
