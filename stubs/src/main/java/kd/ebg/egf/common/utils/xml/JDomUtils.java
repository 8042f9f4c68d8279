package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the gateway platform: JDOM helpers for the bank messages.
 */
public class JDomUtils {

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    /**
     * A null text leaves the new element empty.
     */
    public static Element addChild(Element parent, String name, String text) {
        Element child = addChild(parent, name);
        if (text != null) {
            child.setText(text);
        }
        return child;
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }

    /**
     * The whole document as text, its declaration naming the charset it is to be sent in.
     */
    public static String root2String(Element root, String charset) {
        Format format = Format.getCompactFormat().setEncoding(charset);
        return new XMLOutputter(format).outputString(new Document(root));
    }

    /**
     * The text was already decoded with the charset, so the declaration's encoding is not read.
     */
    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException("报文解析失败：" + e.getMessage(), e);
        }
    }
}
