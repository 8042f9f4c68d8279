/*
 * Builds the salary batch payment XML. The head comes from GLBPacker with the trans code and all
 * payments, and the Body carries the payer, one Row per payment, and a total amount and count
 * worked out in the same loop. The document is serialized in the request charset.
 */
package kd.ebg.aqap.banks.zyb.dc.services.payment.salary.batch;

import java.math.BigDecimal;

import kd.ebg.aqap.banks.zyb.dc.utils.GLBPacker;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SalaryPacker {
    EBGLogger log = EBGLogger.getInstance().getLogger(SalaryPacker.class);

    private static final String TRANCODE = "05B2EAgentPaySalary";

    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {

        //组成头文件
        Element ebank_root = new Element("Message");

        //System headers
        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(TRANCODE, paymentInfos));

        //Body
        Element Body_root = JDomUtils.addChild(ebank_root, "Body");

        // Payer account and name come only from the first payment, so the array must be non-empty
        // and every row is sent under that payer.
        JDomUtils.addChild(Body_root, "PayerAcNo", paymentInfos[0].getAccNo());
        JDomUtils.addChild(Body_root, "PayerAccountName", paymentInfos[0].getAccName());

        Element List_root = new Element("List");
        // The running total starts at scale 2, so adding 100.00 and 20.5 gives 120.50.
        BigDecimal totalamt = new BigDecimal("0.00");


        for (int i = 0; i < paymentInfos.length; i++) {
            Element Row_root = new Element("Row");
            JDomUtils.addChild(Row_root, "PayeeAcNo", paymentInfos[i].getIncomeAccNo());
            JDomUtils.addChild(Row_root, "PayeeAcName", paymentInfos[i].getIncomeAccName());
            // The amount is written with BigDecimal.toString as given, so 20.5 is sent as "20.5"
            // and is not padded to two decimals.
            JDomUtils.addChild(Row_root, "TrsAmount", paymentInfos[i].getAmount().toString());
            JDomUtils.addChild(Row_root, "Remark", paymentInfos[i].getExplanation());
            JDomUtils.addChild(List_root, Row_root);

            totalamt = totalamt.add(paymentInfos[i].getAmount());
        }

        // Totals are added to Body before the List element, so in the XML they come ahead of the
        // rows.
        JDomUtils.addChild(Body_root, "TotalAmount", String.valueOf(totalamt));
        JDomUtils.addChild(Body_root, "TotalCount", String.valueOf(paymentInfos.length));
        JDomUtils.addChild(Body_root, List_root);

        String charset = RequestContextUtils.getCharset();
        String requestXml = JDomUtils.root2String(ebank_root, charset);


        return requestXml;
    }
}
