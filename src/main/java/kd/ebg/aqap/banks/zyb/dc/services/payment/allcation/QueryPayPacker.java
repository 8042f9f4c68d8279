/*
 * Builds the status query request: a Message root with a header made from the result query code
 * alone, and a Body with one FlowNo per payment taken from its bank batch sequence id, serialized
 * with the request context charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.allcation;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayPacker {

    private static final String transCode = "05B2EPayResultQry";

    public String packQueryPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        Element ebank_root = new Element("Message");
        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(transCode));
        Element body = new Element("Body");

        // An empty array leaves Body with no FlowNo, and a batch of one gives exactly one.
        for (int i = 0; i < paymentInfos.length; i++) {
            JDomUtils.addChild(body, "FlowNo", paymentInfos[i].getBankBatchSeqId());
        }
        JDomUtils.addChild(ebank_root, body);
        String encoding = RequestContextUtils.getCharset();
        String requestMessage = JDomUtils.root2String(ebank_root, encoding);
        return requestMessage;
    }
}
