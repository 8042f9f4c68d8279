/*
 * Plugs the same-bank transfer into the payment framework. match selects payments whose
 * sub-business type is pay and that go to the same bank. pack and parse turn the request's payment
 * list into an array and delegate to SameBankPacker and SameBankParser. configFactory sets the
 * endpoint and the GBK XML header, and defaultQueryClass names SameBankPayQueryImpl for following
 * up on the result.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.samebank;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.Utils;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class SameBankPayImpl extends AbstractPayImpl implements IPay {
    SameBankPacker sameBankPacker = new SameBankPacker();
    SameBankParser sameBankParser = new SameBankParser();

    public SameBankPayImpl() {
    }

    /**
     * One payment per batch, consistent with the single-payment check in SameBankPacker.packPay.
     */
    public int getBatchSize() {
        return 1;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return SameBankPayQueryImpl.class;
    }

    public String getDeveloper() {
        return "dev_sample";
    }

    public String getBizCode() {
        return "01B2EBankInnerTransfer";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("行内转账", "SameBankPayImpl_0", "ebg-aqap-banks-zyb-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return "pay".equals(paymentInfo.getSubBizType()) && paymentInfo.is2SameBank();
    }

    public String pack(BankPayRequest request) {
        return this.sameBankPacker.packPay(Utils.listToArray(request.getPaymentInfos()));
    }

    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return this.sameBankParser.parsePay(Utils.listToArray(request.getPaymentInfos()), responseStr);
    }

    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // The bank's Password parameter goes into the query string, URL-encoded in GBK to match
        // the declared content charset; this endpoint sends SIGDATA=1, while the query endpoint
        // sends 0.
        sb.append("/b2e/01B2EBankInnerTransfer.do?").append("userPassword=").append(encodeQueryValue(RequestContextUtils.getParameter().getBankParameter("Password"))).append("&SIGDATA=1");
        factory.setUri(sb.toString());
        factory.setHttpHeader("content-type", "text/xml; charset=GBK");
    }

    /**
     * String.valueOf turns a null parameter into the text null instead of throwing; an unsupported
     * charset is rethrown unchecked because configFactory declares no checked exception.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
