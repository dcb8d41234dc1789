/*
 * Converts between XML strings and JAXB-bound objects, caching one XmlProcessContext per class
 * name in each XmlUtil instance. Both conversions go through ensureContext, which builds a
 * JAXBContext once per class and reuses it. Marshallers and unmarshallers are created per call.
 * Parsing uses a namespace-aware SAX reader with external entities and external DTD loading turned
 * off.
 */
package com.lanroro.sensor.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlUtil {

    private Map<String, XmlProcessContext> xmlProcessContexts = new ConcurrentHashMap<String, XmlProcessContext>();

    @SuppressWarnings({ "unchecked" })
    public <T> T xmlToBean(String xml, Class<T> clazz) throws JAXBException {
        XmlProcessContext ctx = ensureContext(clazz);
        SAXSource source;
        try {
            // parse with external entities and DTDs disabled
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader reader = spf.newSAXParser().getXMLReader();
            source = new SAXSource(reader, new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException e) {
            throw new JAXBException(e);
        }
        // The cast is unchecked, so a root object that isn't a T fails with ClassCastException
        // where the caller uses the result. A null unmarshaller from the context would throw
        // NullPointerException here.
        return (T) (ctx.getUnmarshaller().unmarshal(source));
    }

    public <T> String beanToXml(T bean) throws JAXBException {
        // A null bean returns null rather than throwing; otherwise the bean's runtime class
        // selects the context.
        if (bean == null) {
            return null;
        }
        XmlProcessContext ctx = ensureContext(bean.getClass());
        StringWriter writer = new StringWriter();
        ctx.getMarshaller().marshal(bean, writer);
        return writer.getBuffer().toString();
    }

    @SuppressWarnings({ "rawtypes"})
    private XmlProcessContext ensureContext(Class clazz) throws JAXBException {
        String name = clazz.getName();
        XmlProcessContext ret = xmlProcessContexts.get(name);
        // Double-checked: the unlocked get serves the usual cached case, and the second get under
        // the lock stops two threads from each building a JAXBContext for the same class.
        if (ret == null) {
            synchronized (xmlProcessContexts) {
                ret = xmlProcessContexts.get(name);
                if (ret == null) {
                    ret = createContext(clazz);
                    xmlProcessContexts.put(name, ret);
                }
            }
        }

        return ret;
    }

    @SuppressWarnings("rawtypes")
    private XmlProcessContext createContext(Class clazz) throws JAXBException {
        XmlProcessContext ret = new XmlProcessContext();
        ret.setContext(JAXBContext.newInstance(clazz));
        return ret;
    }

}
