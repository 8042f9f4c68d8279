/*
 * Builds the XML request for a payment-result query. It uses the shared GLBPacker head with code
 * 05B2EPayResultQry and a Body holding FlowNo, which is the first payment's bank batch sequence
 * id. It serialises the result in the request context charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.otherbank;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayPacker {
    private static final String transCode ="05B2EPayResultQry";//交易码
    public String packQueryPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        Element ebank_root = new Element("Message");
        JDomUtils.addChild(ebank_root,GLBPacker.getHeadPackerData(transCode,paymentInfos));
        // Body is built on its own and attached after the head, so the head comes first in
        // Message.
        Element body = new Element("Body");
        // Only paymentInfos[0] is read, so any further payments in the array are left out of the
        // query.
        JDomUtils.addChild(body,"FlowNo",paymentInfos[0].getBankBatchSeqId());
        JDomUtils.addChild(ebank_root,body);
        String encoding = RequestContextUtils.getCharset();
        String requestMessage = JDomUtils.root2String(ebank_root,encoding);
        return requestMessage;
    }
}
