package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the gateway platform: a bank service that a bank version lists.
 */
public interface IBankService {

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
