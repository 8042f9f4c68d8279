package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the gateway platform: marks the service of past days' balances.
 */
public interface IHisBalance extends IBankService {

    /**
     * The earliest day that may be asked, or null for no limit.
     */
    LocalDate limitDate();
}
