/*
 * Builds the XML request for the payment result query: a Message root holding the shared head for
 * the query transaction code, plus a Body with one FlowNo per payment carrying that payment's bank
 * batch sequence id, serialized in the request's charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.samebank;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayPacker {
    /**
     * Transaction code handed to the shared head builder; it matches the endpoint path set in
     * SameBankPayQueryImpl.configFactory.
     */
    private static final String transCode = "05B2EPayResultQry";

    public QueryPayPacker() {
    }

    public String packQueryPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        Element ebank_root = new Element("Message");
        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(transCode));
        Element body = new Element("Body");  //设置body
        for (int i = 0; i < paymentInfos.length; i++) {
            JDomUtils.addChild(body, "FlowNo", paymentInfos[i].getBankBatchSeqId());
        }
        JDomUtils.addChild(ebank_root, body);
        String encoding = RequestContextUtils.getCharset();
        String requestMessage = JDomUtils.root2String(ebank_root, encoding);
        return requestMessage;

    }
}
