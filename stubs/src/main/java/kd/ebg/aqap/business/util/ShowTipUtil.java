package kd.ebg.aqap.business.util;

import kd.bos.dataentity.resource.ResManager;

/**
 * Stand-in for the gateway platform: the messages shown to the user.
 */
public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String message) {
        return String.format(ResManager.loadKDString("银行返回错误，代码：%1$s，信息：%2$s。", "ShowTipUtil_0", "ebg-aqap-business"),
                code, message);
    }

    public static String getAmountErrorFormatTips() {
        return ResManager.loadKDString("金额格式错误。", "ShowTipUtil_1", "ebg-aqap-business");
    }
}
