package kd.ebg.aqap.business.balance.bank;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gateway platform: the balances that a balance service parsed.
 */
public class EBBankBalanceResponse {
    private List<BalanceInfo> balances = new ArrayList<>();

    public EBBankBalanceResponse() {
    }

    public EBBankBalanceResponse(List<BalanceInfo> balances) {
        this.balances = balances;
    }

    public List<BalanceInfo> getBalances() {
        return balances;
    }

    public void setBalances(List<BalanceInfo> balances) {
        this.balances = balances;
    }
}
