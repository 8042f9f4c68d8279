package kd.ebg.aqap.business.util;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.egf.common.model.bank.BankAcnt;

/**
 * Stand-in for the gateway platform: fills a balance from the bank's text.
 */
public class BalanceUtil {

    /**
     * Takes the account of the request's list with that number.
     */
    public static void setBankAcnt(BalanceInfo info, List<BankAcnt> acnts, String accNo) {
        for (BankAcnt acnt : acnts) {
            if (acnt.getAccNo().equals(accNo)) {
                info.setBankAcnt(acnt);
            }
        }
    }

    public static void setCurrentBalance(BalanceInfo info, String balance) {
        info.setCurrentBalance(new BigDecimal(balance.trim()));
    }

    public static void setAvailableBalance(BalanceInfo info, String balance) {
        info.setAvailableBalance(new BigDecimal(balance.trim()));
    }
}
