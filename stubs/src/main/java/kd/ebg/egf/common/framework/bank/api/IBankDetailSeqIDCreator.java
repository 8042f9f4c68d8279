package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the gateway platform: a bank's own creator of detail serials.
 */
public interface IBankDetailSeqIDCreator {
}
