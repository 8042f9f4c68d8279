package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;

/**
 * Stand-in for the gateway platform: the base of a payment service.
 */
public abstract class AbstractPayImpl extends AbstractBankServiceImpl<BankPayRequest, EBBankPayResponse> implements IPay {
}
