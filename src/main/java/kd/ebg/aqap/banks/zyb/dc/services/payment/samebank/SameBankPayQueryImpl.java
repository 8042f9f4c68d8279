/*
 * Plugs the same-bank payment result query into the framework; it is the class named by
 * SameBankPayImpl.defaultQueryClass. pack hands the request's payments to QueryPayPacker, and
 * parse hands them with the reply to QueryPayParser. configFactory points the connection at the
 * query endpoint with the encoded password in the query string.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.samebank;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.Utils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class SameBankPayQueryImpl extends AbstractQueryPayImpl implements IQueryPay {
    QueryPayPacker queryPayPacker = new QueryPayPacker();
    QueryPayParser queryPayParser = new QueryPayParser();

    public SameBankPayQueryImpl() {
    }

    /**
     * One payment per query: QueryPayPacker could write several FlowNo entries, but QueryPayParser
     * applies a single head code to the whole array.
     */
    public int getBatchSize() {
        return 1;
    }

    public String getDeveloper() {
        return "dev_sample";
    }

    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("行内转账", "SameBankPayQueryImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean match(PaymentInfo info) {
        // Accepts any payment; no filtering is done here.
        return true;
    }

    public String pack(BankPayRequest request) {
        return this.queryPayPacker.packQueryPay(Utils.listToArray(request.getPaymentInfos()));
    }

    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return this.queryPayParser.parseQueryPay(Utils.listToArray(request.getPaymentInfos()), responseStr);
    }

    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // Same GBK encoding of the password as the transfer endpoint, but with SIGDATA=0 and the
        // query transaction path.
        sb.append("/b2e/05B2EPayResultQry.do?").append("userPassword=").append(encodeQueryValue(RequestContextUtils.getParameter().getBankParameter("Password"))).append("&SIGDATA=0");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }

    /**
     * Same as SameBankPayImpl.encodeQueryValue: a null password becomes the text null, and an
     * unsupported charset surfaces as IllegalStateException.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
