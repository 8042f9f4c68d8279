package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the gateway platform: the service of today's details.
 */
public interface IDetail extends IBankService {

    EBBankDetailResponse detail(BankDetailRequest request);
}
