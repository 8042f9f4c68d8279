package kd.ebg.aqap.business.balance.atomic;

import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.BalanceUtil;
import kd.ebg.egf.common.framework.bank.api.AbstractBankServiceImpl;
import kd.ebg.egf.common.model.bank.BankAcnt;

/**
 * Stand-in for the gateway platform: the base of a balance service.
 */
public abstract class AbstractBalanceImpl extends AbstractBankServiceImpl<BankBalanceRequest, EBBankBalanceResponse> {

    protected void setBankAcnt(BalanceInfo info, List<BankAcnt> acnts, String accNo) {
        BalanceUtil.setBankAcnt(info, acnts, accNo);
    }

    protected void setCurrentBalance(BalanceInfo info, String balance) {
        BalanceUtil.setCurrentBalance(info, balance);
    }
}
