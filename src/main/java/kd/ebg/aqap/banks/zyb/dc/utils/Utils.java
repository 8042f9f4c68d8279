package kd.ebg.aqap.banks.zyb.dc.utils;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class Utils {

    /**
     * The same payment objects in an array, so that states set through the array show in the list.
     */
    public static PaymentInfo[] listToArray(List<PaymentInfo> paymentInfos) {
        return paymentInfos.toArray(new PaymentInfo[0]);
    }
}
