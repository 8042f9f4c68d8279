package kd.ebg.egf.common.model.bank;

/**
 * Stand-in for the gateway platform: a company's account registered at the host.
 */
public class BankAcnt {
    private final String accNo;
    private final String accName;
    private final String currency;

    public BankAcnt(String accNo, String accName, String currency) {
        this.accNo = accNo;
        this.accName = accName;
        this.currency = currency;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getAccName() {
        return accName;
    }

    public String getCurrency() {
        return currency;
    }
}
