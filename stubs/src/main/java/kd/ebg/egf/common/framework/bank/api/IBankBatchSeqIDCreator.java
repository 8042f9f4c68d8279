package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the gateway platform: a bank's own creator of batch serials.
 */
public interface IBankBatchSeqIDCreator {
}
