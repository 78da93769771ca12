/*
 * Fits field a's encode to the StringEncoder interface and adds an equality test on encoded
 * strings. encode(Object) accepts only a String and throws EncoderException for anything else. b
 * reports whether two inputs encode to the same string.
 */
package org.apache.commons.codec.language;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;

public class d_2 implements StringEncoder {

    private final c_2 a = new c_2();

    @Override
    public Object encode(final Object pObject) throws EncoderException {
        if (!(pObject instanceof String)) {
            throw new EncoderException("Parameter supplied to Caverphone encode is not of type java.lang.String");
        }
        return a((String) pObject);
    }

    @Override
    public String encode(final String pString) {
        return a(pString);
    }

    public String a(final String pString) {
        return a.encode(pString);
    }

    public boolean b(final String str1, final String str2) {
        return a(str1).equals(a(str2));
    }

}
