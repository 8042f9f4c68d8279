package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the gateway platform: marks the service of today's balance.
 */
public interface IBalance extends IBankService {
}
