/*
 * Builds the XML request that asks the bank for the state of a salary batch that was already sent.
 * It holds the shared GLBPacker head for the batch query code and a Body that carries only the
 * batch's flow number, and it is serialized in the request charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayPacker {


    private static final String transCode = "05B2EBankBatchTransQry";


    public String packQueryPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        //组成头文件
        Element ebank_root = new Element("Message");

        //System headers
        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(transCode));

        //Body
        Element Body_root = new Element("Body");
        // The whole batch is identified by the first element's bank batch sequence id, so the
        // array must hold at least one payment.
        JDomUtils.addChild(Body_root, "FlowNo", paymentInfos[0].getBankBatchSeqId());
        JDomUtils.addChild(ebank_root, Body_root);

        String charset = RequestContextUtils.getCharset();
        return JDomUtils.root2String(ebank_root, charset);
    }
}
