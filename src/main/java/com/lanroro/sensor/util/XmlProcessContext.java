/*
 * Holds one JAXBContext and creates a fresh Marshaller or Unmarshaller from it on each call. The
 * constructor is package-private, so instances are made inside this package, as XmlUtil does.
 */
package com.lanroro.sensor.util;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class XmlProcessContext {
    XmlProcessContext() {

    }
    private JAXBContext context = null;

    public JAXBContext getContext() {
        return context;
    }

    public void setContext(JAXBContext context) {
        this.context = context;
    }

    // marshaller & unmarshaller are NOT ThreadSafe, need to create new instance for every usage
    public Marshaller getMarshaller() {
        // Returns null both when no context is set and when JAXB fails, so callers can't tell the
        // two apart.
        if (context != null) {
            try {
                return context.createMarshaller();
            } catch (JAXBException e) {
                return null;
            }

        }
        return null;
    }

    public Unmarshaller getUnmarshaller() {
        if (context != null) {
            try {
                return context.createUnmarshaller();
            } catch (JAXBException e) {
                return null;
            }

        }
        return null;
    }

}
